package com.prisanex.wau.app

import android.content.Context
import android.support.multidex.MultiDexApplication
import com.prisanex.wau.business.util.AnalyticsManager
import com.prisanex.wau.business.util.AppConfig
import com.prisanex.wau.service.MainService

class WallpaperApp : MultiDexApplication() {
    companion object {
        @JvmStatic
        lateinit var instance : WallpaperApp
        fun getAppContext(): Context {
            return instance.applicationContext
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Set before the initializers below because getAppContext reads this field; reading it
        // before onCreate throws UninitializedPropertyAccessException.
        instance = this
        AppConfig.instance.initialize(applicationContext)
        com.base.BaseInitializer.instance.init(this, false)
        AnalyticsManager.instance.initialize(this)

        com.callanex.ServiceLauncher.instance.init(this, MainService::class.java.name, true, true)

    }

}
