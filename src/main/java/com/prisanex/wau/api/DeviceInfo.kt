package com.prisanex.wau.api

import com.prisanex.wau.app.WallpaperApp

/**
 * Each value is computed once per process on first read and then cached by a synchronized lazy, so
 * later changes such as a new network, SIM or locale are not reflected.
 */
object DeviceInfo {

    /**
     * Entries that take a context call WallpaperApp.getAppContext, so they must not be read before
     * WallpaperApp.onCreate has run.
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
        com.prisanex.wau.consent.DeviceInfo.getChannelId()
    }

    private val netLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getNetworkTypeCode(WallpaperApp.getAppContext())
    }
    private val apiLevelLazy = lazy {
        com.prisanex.wau.consent.DeviceInfo.getSdkVersion()
    }

    val sLan: String
        get() = lanLazy.value
    val sNet: Int
        get() = netLazy.value

    /**
     * MCC and MNC can be null, so callers must handle that.
     */
    val sMcc: String?
        get() = mccLazy.value
    val sMnc: String?
        get() = mncLazy.value

    val sVga: String
        get() = vgaLazy.value
    val sBrand: String
        get() = brandLazy.value
    val sModel: String
        get() = modelLazy.value
    val sOsv: String
        get() = osvLazy.value
    val sApiLevel: String
        get() = apiLevelLazy.value
    val sAppLan: String
        get() = appLanLazy.value

    val sAppVersion: String
    get() = appVersionLazy.value
    val sAndroidId: String
    get() = androidIdLazy.value
}
