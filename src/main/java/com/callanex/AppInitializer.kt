package com.callanex

import android.content.Context

/**
 * Holds the application context for the module's helpers (SharedPrefs). ServiceLauncher.init sets
 * it; reading it earlier throws UninitializedPropertyAccessException.
 */
object AppInitializer {

    private lateinit var appContext: Context

    @JvmStatic
    fun getAppContext(): Context = appContext

    internal fun setAppContext(context: Context) {
        appContext = context.applicationContext
    }
}
