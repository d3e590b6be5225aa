/*
 * Exposes device, SIM, locale, screen, network and app-version values as read-only properties.
 * Each value is computed once, on first read, through a Kotlin lazy delegate and then kept for the
 * life of the process. Values come from a same-named helper in another package. The ones needing a
 * Context use WallpaperApp's application context, so they must not be read before
 * WallpaperApp.onCreate sets its instance. Otherwise the lateinit access throws, and lazy retries
 * on the next read.
 */
package com.prisanex.wau.api

import com.prisanex.wau.app.WallpaperApp

object DeviceInfo {

    /**
     * Default lazy is synchronized, so concurrent first reads compute each value only once.
     */
    private val androidIdLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getAndroidId(WallpaperApp.getAppContext())
    }
    private val brandLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getBrand()
    }

    private val modelLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getModel()
    }
    private val lanLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getLocaleId()
    }
    private val mccLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getSimMcc(WallpaperApp.getAppContext())
    }
    private val mncLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getSimMnc(WallpaperApp.getAppContext())
    }
    private val osvLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getOsVersion()
    }
    private val vgaLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getScreenResolution(WallpaperApp.getAppContext())
    }
    private val appLanLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getLocaleTag()
    }

    private val appVersionLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getVersionName()
    }

    /**
     * Cached on first read, so a later change of network type is not reflected here.
     */
    private val netLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getNetworkTypeCode(WallpaperApp.getAppContext())
    }
    private val apiLevelLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getSdkVersion()
    }

    val lan: String
        get() = lanLazy.value
    val net: Int
        get() = netLazy.value

    /**
     * Nullable, unlike the other properties, so callers must handle a missing SIM value.
     */
    val mcc: String?
        get() = mccLazy.value
    val mnc: String?
        get() = mncLazy.value

    val vga: String
        get() = vgaLazy.value
    val brand: String
        get() = brandLazy.value
    val model: String
        get() = modelLazy.value
    val osv: String
        get() = osvLazy.value
    val apiLevel: String
        get() = apiLevelLazy.value
    val appLan: String
        get() = appLanLazy.value

    val appVersion: String
    get() = appVersionLazy.value
    val androidId: String
    get() = androidIdLazy.value
}
