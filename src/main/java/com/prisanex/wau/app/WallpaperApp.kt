/*
 * Application subclass that publishes itself through a static instance at process start, then runs
 * the app's startup initializers in a fixed order.
 */
package com.prisanex.wau.app

import android.content.Context
import android.support.multidex.MultiDexApplication
import com.base.BaseInitializer
import com.callanex.ServiceLauncher
import com.prisanex.wau.business.util.AnalyticsManager
import com.prisanex.wau.business.util.AppConfig
import com.prisanex.wau.service.MainService

class WallpaperApp : MultiDexApplication() {
    companion object {
        @JvmStatic
        lateinit var instance : WallpaperApp
        /**
         * Throws if called before onCreate has assigned instance.
         */
        fun getAppContext(): Context {
            return instance.applicationContext
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the initializers so any of them that calls getAppContext finds it set.
        instance = this
        AppConfig.initialize(applicationContext)
        BaseInitializer.instance.init(this, false)
        AnalyticsManager.initialize(this)

        ServiceLauncher.init(this, MainService::class.java.name, true, true)

    }

}
