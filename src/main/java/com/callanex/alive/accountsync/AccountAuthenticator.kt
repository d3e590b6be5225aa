/*
 * Supplies the account authenticator the system binds for this account type, with no real
 * behaviour behind it. Adding an account and confirming credentials both return null, and every
 * other operation throws UnsupportedOperationException. No method here creates, checks or stores
 * credentials, and none ever calls the response object.
 */
package com.callanex.alive.accountsync

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

class AccountAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {

    override fun editProperties(
            response: AccountAuthenticatorResponse,
            accountType: String
    ): Bundle {
        // Every call throws, so callers that edit properties get the exception instead of a
        // bundle.
        throw UnsupportedOperationException()
    }

    override fun addAccount(
            response: AccountAuthenticatorResponse,
            accountType: String,
            authTokenType: String?,
            requiredFeatures: Array<String>?,
            options: Bundle
    ): Bundle? {
        // A null result sends no bundle back, and since the response is never called, nothing is
        // added through this path.
        return null
    }

    override fun confirmCredentials(
            response: AccountAuthenticatorResponse,
            account: Account,
            options: Bundle
    ): Bundle? {
        return null
    }

    override fun getAuthToken(
            response: AccountAuthenticatorResponse,
            account: Account,
            authTokenType: String,
            options: Bundle
    ): Bundle {
        // Token requests always fail, so no auth token can be issued for this account type.
        throw UnsupportedOperationException()
    }

    override fun getAuthTokenLabel(authTokenType: String): String {
        throw UnsupportedOperationException()
    }

    override fun updateCredentials(
            response: AccountAuthenticatorResponse,
            account: Account,
            authTokenType: String,
            options: Bundle
    ): Bundle {
        throw UnsupportedOperationException()
    }

    override fun hasFeatures(
            response: AccountAuthenticatorResponse,
            account: Account,
            features: Array<String>
    ): Bundle {
        throw UnsupportedOperationException()
    }
}
