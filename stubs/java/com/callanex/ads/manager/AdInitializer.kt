// Stand-in for the ad module: it loads no ad and reports no fill.
package com.callanex.ads.manager

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.facebook.ads.NativeAd

object AdInitializer {

    /**
     * The Audience Network's code for "no ad to show".
     */
    private const val NO_FILL = 1001

    fun loadAd(activity: Activity, placement: String, scene: String, callback: AdCallback?) {
        callback?.onError(NO_FILL, "no fill")
    }

    fun showAd(scene: String) {
    }

    fun getNativeAd(context: Context, flag: Boolean): NativeAd? = null

    fun loadBanner(activity: Activity, listener: AdListener) {
        listener.onAdFailed(NO_FILL, "no fill")
    }

    fun showBanner(ad: Any, container: ViewGroup) {
    }
}
