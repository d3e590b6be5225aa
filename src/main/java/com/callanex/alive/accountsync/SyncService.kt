/*
 * Hosts a single SyncAdapter shared across the process and hands its binder to the system when
 * bound.
 */
package com.callanex.alive.accountsync

import android.app.Service
import android.content.Intent
import android.os.IBinder

class SyncService : Service() {
    override fun onCreate() {
        // The lock plus null check build only one adapter, even if onCreate runs again.
        synchronized(LOCK) {
            if (syncAdapter == null) {
                syncAdapter = SyncAdapter(applicationContext,true)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // Relies on onCreate running before onBind; otherwise the !! throws.
        return syncAdapter!!.syncAdapterBinder
    }

    companion object {
        private var syncAdapter: SyncAdapter? = null
        private val LOCK = Any()
    }
}
