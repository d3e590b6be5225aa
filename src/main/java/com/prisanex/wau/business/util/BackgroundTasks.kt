/*
 * Every main-thread call goes through one Handler on the main looper, and every background call
 * goes through one cached pool.
 */
package com.prisanex.wau.business.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs blocks on the main thread or on a shared pool of worker threads.
 */
object BackgroundTasks {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The cached pool makes a new thread when none is idle and lets idle threads end after a
     * minute, so it has no fixed thread limit.
     */
    private val workers: ExecutorService = Executors.newCachedThreadPool()

    /**
     * With background false the block is posted to the main thread, so it runs after the current
     * main-thread work even when called there; with background true it runs on a worker thread.
     */
    @JvmStatic
    @JvmOverloads
    fun execute(background: Boolean = false, block: () -> Unit) {
        if (background) workers.execute(block) else post(block)
    }

    @JvmStatic
    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) {
        // Removes only a runnable posted as this same instance that has not run yet.
        mainHandler.removeCallbacks(runnable)
    }
}
