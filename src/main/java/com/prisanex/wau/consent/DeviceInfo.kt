/*
 * Each getter reads its value fresh from Build, Locale, Settings, TelephonyManager or the package
 * manager, and nothing is cached. The SIM getters share simOperator, which passes on only operator
 * codes of five or more characters.
 */
package com.prisanex.wau.consent

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.prisanex.wau.app.WallpaperApp
import com.prisanex.wau.system.getConnectivityManager
import com.prisanex.wau.system.getTelephonyManager
import java.util.Locale

/**
 * Device, locale and network facts sent with content requests. The getters without a context read
 * WallpaperApp's, so they need WallpaperApp.onCreate to have run.
 */
object DeviceInfo {

    /**
     * "" when the system has none.
     */
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL

    /**
     * For example "en_US".
     */
    fun getLocaleId(): String = Locale.getDefault().toString()

    /**
     * For example "en-US".
     */
    fun getLocaleTag(): String = Locale.getDefault().toLanguageTag()

    /**
     * The first three digits of the SIM operator code ("310" of "310260"); null without a SIM.
     */
    fun getSimMcc(context: Context): String? {
        val operator = simOperator(context) ?: return null
        // simOperator returns only codes of at least five characters, so the first three
        // characters are always there.
        return operator.substring(0, 3)
    }

    /**
     * The digits after the MCC ("260" of "310260"); null without a SIM.
     */
    fun getSimMnc(context: Context): String? {
        val operator = simOperator(context) ?: return null
        // Gives two or three digits, for example "26" of "31026".
        return operator.substring(3)
    }

    private fun simOperator(context: Context): String? {
        val operator = context.getTelephonyManager().simOperator
        // Without a SIM the system gives an empty string, which this length check turns into null.
        return if (operator != null && operator.length >= 5) operator else null
    }

    fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * For example "28".
     */
    fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    /**
     * Screen width and height in pixels, for example "1080x1920".
     */
    fun getScreenResolution(context: Context): String {
        val metrics = context.resources.displayMetrics
        // The sizes follow the current orientation, so a phone turned sideways gives "1920x1080".
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    /**
     * The app's version name, for example "1.0.2.7"; "" when the manifest gives none.
     */
    fun getVersionName(): String {
        val context = WallpaperApp.getAppContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * The active network's ConnectivityManager type (TYPE_MOBILE 0, TYPE_WIFI 1, ...), or -1 when
     * not connected.
     */
    @Suppress("DEPRECATION")
    fun getNetworkTypeCode(context: Context): Int {
        val info = context.getConnectivityManager().activeNetworkInfo
        // A network that exists but is not connected also gives -1.
        return if (info != null && info.isConnected) info.type else -1
    }

    /**
     * Two-letter language code in lower case, for example "en".
     */
    fun getSimpleLanguage2(): String = Locale.getDefault().language

    /**
     * Two-letter country code in upper case, for example "US"; "" when the locale has none.
     */
    fun getCountry2(): String = Locale.getDefault().country

    /**
     * The SIM's two-letter country code in upper case, for example "US"; "" without a SIM.
     */
    fun getSimCountryIso2(): String {
        val iso = WallpaperApp.getAppContext().getTelephonyManager().simCountryIso
        // Locale.ROOT keeps the result independent of the device language, so "ti" becomes "TI"
        // even under a Turkish locale.
        return iso?.uppercase(Locale.ROOT) ?: ""
    }
}
