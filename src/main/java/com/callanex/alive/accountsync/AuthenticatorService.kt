package com.callanex.alive.accountsync

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Hands AccountAuthenticator's binder to the system, which needs it for the app's account type.
 */
class AuthenticatorService : Service() {

    private lateinit var authenticator: AccountAuthenticator

    override fun onCreate() {
        super.onCreate()
        authenticator = AccountAuthenticator(this)
    }

    override fun onBind(intent: Intent): IBinder? = authenticator.iBinder
}
