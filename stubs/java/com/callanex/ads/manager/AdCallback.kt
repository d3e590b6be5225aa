// Stand-in for the ad module: it loads no ad and reports no fill.
package com.callanex.ads.manager

interface AdCallback {
    fun onShown()
    fun onClosed()
    fun onLoaded(ads: Any, placeId: String)
    fun onError(errorCode: Int, errorMsg: String)
}
