// Stand-in for the ad module: it loads no ad and reports no fill.
package com.callanex.ads

import android.content.Context
import com.facebook.ads.NativeAd

class AdInfo {

    fun isLoaded(): Boolean = false

    fun getNativeAd(context: Context): NativeAd? = null
}
