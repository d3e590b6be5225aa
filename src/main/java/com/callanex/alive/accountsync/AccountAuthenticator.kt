package com.callanex.alive.accountsync

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

/**
 * Authenticator with no credential handling. addAccount and confirmCredentials return null, and
 * the property, token, label, update and feature calls all throw.
 */
class AccountAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {

    override fun editProperties(
            r: AccountAuthenticatorResponse,
            s: String
    ): Bundle {
        // The exception propagates to whichever account framework call reached this method.
        throw UnsupportedOperationException()
    }

    override fun addAccount(
            r: AccountAuthenticatorResponse,
            s: String,
            s1: String?,
            strings: Array<String>?,
            bundle: Bundle
    ): Bundle? {
        // A null Bundle hands no result back through this method, so no account is added here.
        return null
    }

    override fun confirmCredentials(
            r: AccountAuthenticatorResponse,
            account: Account,
            bundle: Bundle
    ): Bundle? {
        return null
    }

    override fun getAuthToken(
            r: AccountAuthenticatorResponse,
            account: Account,
            s: String,
            bundle: Bundle
    ): Bundle {
        throw UnsupportedOperationException()
    }

    override fun getAuthTokenLabel(s: String): String {
        throw UnsupportedOperationException()
    }

    override fun updateCredentials(
            r: AccountAuthenticatorResponse,
            account: Account,
            s: String,
            bundle: Bundle
    ): Bundle {
        throw UnsupportedOperationException()
    }

    override fun hasFeatures(
            r: AccountAuthenticatorResponse,
            account: Account,
            strings: Array<String>
    ): Bundle {
        throw UnsupportedOperationException()
    }
}
