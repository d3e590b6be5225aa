/*
 * Gives any Context typed getters for two system managers, so call sites need no cast.
 */
package com.prisanex.wau.system

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * The cast to a non-null type throws if the service is missing.
 */
fun Context.getTelephonyManager(): TelephonyManager {
    return getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
}

/**
 * As with the telephony getter, a missing service makes the cast throw.
 */
fun Context.getConnectivityManager(): ConnectivityManager {
    return getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
