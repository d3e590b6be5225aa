package com.callanex.alive

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.callanex.ServiceLauncher

/**
 * Started on each account sync: starts the launcher's service again, then stops.
 */
class KeepAliveService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ServiceLauncher.startKeptService(this)
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * intent, when given, is sent to this service (its component is set here).
         */
        fun start(context: Context, intent: Intent?) {
            val startIntent = (intent ?: Intent()).setClass(context, KeepAliveService::class.java)
            ServiceLauncher.startService(context, startIntent)
        }
    }
}
