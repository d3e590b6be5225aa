// Stand-in for the ad module's remote ad config: there is nothing to fetch.
package com.callanex.config

object ConfigLoader {

    fun refresh() {
    }
}
