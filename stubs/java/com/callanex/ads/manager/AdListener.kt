// Stand-in for the ad module: it loads no ad and reports no fill.
package com.callanex.ads.manager

interface AdListener {
    fun onAdLoaded(ads: Any, placeId: String)
    fun onAdFailed(code: Int, errorMsg: String)
}
