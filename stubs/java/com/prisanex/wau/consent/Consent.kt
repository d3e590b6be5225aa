// Stand-in for the ad SDK's consent state: nothing asks for consent, so it is never pending.
package com.prisanex.wau.consent

object Consent {

    fun isPending(): Boolean = false
}
