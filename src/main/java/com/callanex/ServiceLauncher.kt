package com.callanex

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

/**
 * Starts the app's long-running service and keeps it going: a periodic account sync
 * (alive.accountsync) starts KeepAliveService, which starts the service again.
 */
object ServiceLauncher {

    private const val TAG = "ServiceLauncher"
    private const val ACCOUNT_TYPE = "com.prisanex.wau.account"
    private const val AUTHORITY = "com.prisanex.wau.provider"
    private const val SYNC_INTERVAL_SECONDS = 15 * 60L

    private var serviceClassName: String? = null

    /**
     * serviceClassName is the service to keep running; syncKeepAlive sets up the account and its
     * periodic sync; startNow starts the service at once.
     */
    fun init(app: Application, serviceClassName: String, syncKeepAlive: Boolean, startNow: Boolean) {
        AppInitializer.setAppContext(app)
        this.serviceClassName = serviceClassName
        if (syncKeepAlive) {
            setUpAccountSync(app)
        }
        if (startNow) {
            startKeptService(app)
        }
    }

    /**
     * Starts the service named in init; does nothing before init.
     */
    fun startKeptService(context: Context) {
        val name = serviceClassName ?: return
        startService(context, Intent().setClassName(context, name))
    }

    /**
     * From Android 8 an app in the background may not start services; the refusal is logged and
     * the next sync tries again.
     */
    internal fun startService(context: Context, intent: Intent) {
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            Log.w(TAG, "cannot start ${intent.component}", e)
        }
    }

    /**
     * Adds the app's account once, then lets the system sync it every SYNC_INTERVAL_SECONDS.
     */
    private fun setUpAccountSync(context: Context) {
        val manager = AccountManager.get(context)
        var account = manager.getAccountsByType(ACCOUNT_TYPE).firstOrNull()
        if (account == null) {
            // Named after the app, as the system's account list shows it.
            val name = context.applicationInfo.loadLabel(context.packageManager).toString()
            account = Account(name, ACCOUNT_TYPE)
            manager.addAccountExplicitly(account, null, null)
        }
        ContentResolver.setIsSyncable(account, AUTHORITY, 1)
        ContentResolver.setSyncAutomatically(account, AUTHORITY, true)
        ContentResolver.addPeriodicSync(account, AUTHORITY, Bundle.EMPTY, SYNC_INTERVAL_SECONDS)
    }
}
