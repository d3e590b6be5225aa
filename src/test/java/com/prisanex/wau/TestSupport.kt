/*
 * Brings every test to a known starting point and gives it a way to wait for background work.
 * start has to run in each test's setup, because state held in singletons outlives each test's
 * application.
 */
package com.prisanex.wau

import android.os.Looper
import com.callanex.util.SharedPrefs
import com.prisanex.wau.cache.LayerCache
import com.prisanex.wau.download.DownloadTracker
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer

/**
 * Shared by the tests: the stub content server, and waiting for the app's worker threads.
 */
object TestSupport {

    /**
     * Starts the stub server once for the run (pointing the app at it) and clears what the app's
     * singletons kept from an earlier test's application.
     */
    fun start(): String {
        val address = ContentServer.startOnce()
        // The cache is private, so it is cleared through reflection; otherwise entries cached
        // against an earlier application would be reused.
        val cache = SharedPrefs::class.java.getDeclaredField("cache")
        cache.isAccessible = true
        (cache.get(SharedPrefs) as MutableMap<*, *>).clear()
        DownloadTracker.downloadListener.clear()
        LayerCache.layers = null
        return address
    }

    /**
     * Runs the main looper until the condition holds, failing after the given seconds.
     */
    fun waitUntil(seconds: Long = 10, condition: () -> Boolean) {
        // The deadline uses wall-clock time because the awaited work runs on real threads, not
        // only on the looper.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            // The looper is drained before each check so results posted back to the main thread
            // are seen. The check comes before the timeout test, so a condition met right at the
            // deadline still passes.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out after $seconds s")
            Thread.sleep(20)
        }
    }
}
