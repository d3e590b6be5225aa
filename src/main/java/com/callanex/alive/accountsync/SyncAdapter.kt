/*
 * Runs each time the system performs a sync for this adapter. It only starts KeepAliveService and
 * logs the call; it moves no data and leaves syncResult untouched.
 */
package com.callanex.alive.accountsync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.SyncResult
import android.os.Bundle
import android.util.Log
import com.callanex.alive.KeepAliveService

class SyncAdapter(
        context: Context,
        autoInitialize: Boolean
) : AbstractThreadedSyncAdapter(context, autoInitialize) {

    private var resolver: ContentResolver = context.contentResolver

    override fun onPerformSync(
            account: Account,
            extras: Bundle,
            authority: String,
            provider: ContentProviderClient,
            syncResult: SyncResult
    ) {
        // Uses the adapter's own context, so the service is started from inside the sync thread
        // for every sync pass.
        KeepAliveService.start(context,null)
        Log.d("ctr_alive", "account syc onPerformSync()")
    }
}
