/*
 * record reads the stored count, adds one and writes it back. The counts survive restarts, but the
 * once-per-run set does not.
 */
package com.prisanex.wau.business.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * Counts app events on the device; no analytics service is used. Each event's count is kept in the
 * preferences file "analytics" and logged.
 */
object AnalyticsManager {

    private const val TAG = "AnalyticsManager"

    private lateinit var prefs: SharedPreferences
    /**
     * Held in memory only, so it is empty again whenever the process starts.
     */
    private val recordedThisRun = HashSet<String>()

    /**
     * Must run before the first record (WallpaperApp.onCreate).
     */
    fun initialize(context: Context) {
        prefs = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
    }

    /**
     * Adds one to the event's count. With oncePerRun only the first record in this process counts,
     * for example a screen that may be opened again.
     */
    fun record(event: String, oncePerRun: Boolean) {
        // add returns false when the event is already in the set, which skips a second record.
        if (oncePerRun && !recordedThisRun.add(event)) return
        val count = prefs.getInt(event, 0) + 1
        // apply writes the file in the background, but the new value can be read at once.
        prefs.edit().putInt(event, count).apply()
        Log.i(TAG, "$event: $count")
    }
}
