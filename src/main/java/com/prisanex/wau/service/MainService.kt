/*
 * Keeps a started service alive with no per-command work: each start only asks to be sticky, and
 * binding returns no binder.
 */
package com.prisanex.wau.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The app's long-running service, started by ServiceLauncher; the system restarts it after it is
 * killed.
 */
class MainService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null
}
