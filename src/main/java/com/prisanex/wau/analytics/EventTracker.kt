/*
 * Each method puts one string into a new Bundle under its own key, taken from its argument.
 * logDownload joins the item name and success flag with an underscore, e.g. "sky_true".
 */
package com.prisanex.wau.analytics

import android.os.Bundle

object EventTracker {
    fun logError(error: String) {
        Bundle().putString("Wallpaper_Error", error)
    }

    fun logNetwork(net: String) {
        Bundle().putString("Wallpaper_Network", net)
    }

    fun logSetting(itemName: String) {
        Bundle().putString("Wallpaper_Setting", itemName)
    }

    fun logDownload(itemName: String, success: Boolean) {
        Bundle().putString("Wallpaper_Download", "${itemName}_$success")
    }

    fun logDetail(itemName: String) {
        Bundle().putString("Wallpaper_Detail", itemName)
    }

    fun logType(itemName: String) {
        Bundle().putString("Wallpaper_Type", itemName)
    }
}
