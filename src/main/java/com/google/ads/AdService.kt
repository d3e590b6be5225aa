/*
 * Runs one static call when the service is created; binding is always refused, since onBind
 * returns null.
 */
package com.google.ads

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AdService : Service() {

    override fun onCreate() {
        super.onCreate()
        com.google.ads.b.b_3.b()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
