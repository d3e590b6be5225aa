/*
 * Checks under Robolectric that the app's long-running service keeps coming back, and that ad
 * slots collapse when nothing loads. The first test follows the chain from app start, through the
 * sync account set up for automatic periodic sync, to a sync run that starts the keep-alive
 * service, which in turn starts the main service again. The second binds an entry that carries ad
 * info in the video adapter and expects an empty row of zero height. setUp resets singleton state
 * and points the app at the stub server.
 */
package com.callanex

import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.callanex.ads.AdInfo
import com.callanex.alive.KeepAliveService
import com.callanex.alive.accountsync.AuthProvider
import com.callanex.alive.accountsync.AuthenticatorService
import com.callanex.alive.accountsync.SyncAdapter
import com.callanex.alive.accountsync.SyncService
import com.google.ads.AdService
import com.google.ads.NetworkAudienceActivity
import com.prisanex.wau.TestSupport
import com.prisanex.wau.adapter.NativeAdViewHolder
import com.prisanex.wau.adapter.VedioAdapter
import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.service.MainService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {
    private val app = RuntimeEnvironment.getApplication()
    private val authority = "com.prisanex.wau.provider"

    @Before
    fun setUp() {
        TestSupport.start()
    }

    @Test
    fun appStartsItsServiceAndEachSyncStartsItAgain() {
        // App start must have queued the main service first. nextStartedService removes each
        // intent from the queue, so later checks only see starts that happen afterwards.
        assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // single() fails the test if there is no account of this type, or more than one.
        val account = AccountManager.get(app).getAccountsByType("com.prisanex.wau.account").single()
        assertTrue(ContentResolver.getSyncAutomatically(account, authority))
        // Exactly one periodic sync must be scheduled for this account and authority.
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, authority).size)
        assertNotNull(Robolectric.buildService(AuthenticatorService::class.java).create().get().onBind(Intent()))

        assertNotNull(Robolectric.buildService(SyncService::class.java).create().get().onBind(Intent()))
        // The provider has to be registered under the authority before a client can be acquired
        // for it.
        Robolectric.buildContentProvider(AuthProvider::class.java).create(authority)
        val client = app.contentResolver.acquireContentProviderClient(authority)!!
        // Calls the adapter the way the sync framework would; the service it starts is the next
        // one on the queue.
        SyncAdapter(app, true).onPerformSync(account, Bundle(), authority, client, SyncResult())
        val keepAlive = shadowOf(app).nextStartedService
        assertEquals(KeepAliveService::class.java.name, keepAlive.component!!.className)

        // Starting the keep-alive service with the captured intent must in turn start the main
        // service.
        Robolectric.buildService(KeepAliveService::class.java, keepAlive).create().startCommand(0, 1)
        assertEquals(MainService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun adsLoadNothingAndTheirSlotsHide() {
        // Creating and destroying the ad service, and setting up the ad activity, must finish
        // without errors.
        Robolectric.buildService(AdService::class.java).create().destroy()
        Robolectric.buildActivity(NetworkAudienceActivity::class.java).setup()

        val adapter = VedioAdapter(app)
        adapter.addAll(listOf(EntriesBean(), EntriesBean().apply { setAdInfo(AdInfo()) }))
        // Position 1 holds the entry with ad info, so its view type selects the ad holder.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertTrue(holder is NativeAdViewHolder)
        // An ad slot that loads nothing takes no space: the row is gone and has zero height.
        assertEquals(View.GONE, holder.itemView.visibility)
        assertEquals(0, holder.itemView.layoutParams.height)
    }
}
