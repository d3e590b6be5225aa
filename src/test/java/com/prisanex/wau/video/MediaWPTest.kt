/*
 * Tests the media wallpaper service against Robolectric's shadow MediaPlayer, capturing every
 * player created. The installed engine plays the stored file muted and starts and pauses with
 * visibility. A preview engine plays a bundled resource and releases its player on destroy without
 * touching the installed one. Applying a new file while the engine runs swaps the player without
 * any activity. attach and resetController are top-level helpers for this package's engine tests.
 */
package com.prisanex.wau.video

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.service.wallpaper.WallpaperService
import com.callanex.util.SharedPrefs
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.business.MediaWP
import com.prisanex.wau.business.WallpaperController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

/** Gives the engine what the system's attach would: its wrapper, which tells preview from installed. */
fun attach(engine: WallpaperService.Engine, preview: Boolean): WallpaperService.Engine {
    // Builds the system's engine wrapper without running a constructor (Unsafe.allocateInstance),
    // sets only its mIsPreview flag and stores it in the engine. The engine's preview check then
    // reads that flag; the wrapper's other fields stay at default values.
    val wrapperClass = Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper")
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val wrapper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, wrapperClass)
    wrapperClass.getDeclaredField("mIsPreview").apply { isAccessible = true }.setBoolean(wrapper, preview)
    WallpaperService.Engine::class.java.getDeclaredField("mIWallpaperEngine").apply { isAccessible = true }.set(engine, wrapper)
    return engine
}

/** Clears what WallpaperController kept from an earlier test. */
fun resetController() {
    // The controller keeps these as static state across tests.
    WallpaperController.setRefreshTarget(null)
    WallpaperController.setMediaEngine(null)
    WallpaperController.setMediaRunning(false)
}

@RunWith(RobolectricTestRunner::class)
class MediaWPTest {
    /**
     * Every MediaPlayer built during the test, in creation order; players maps them to shadows on
     * each read.
     */
    private val created = ArrayList<MediaPlayer>()
    private val players get() = created.map { shadowOf(it) }

    @Before
    fun setUp() {
        TestSupport.start()
        resetController()
        // The listener is installed before any engine exists, so no player is missed.
        ShadowMediaPlayer.setCreateListener { player, _ -> created.add(player) }
    }

    /**
     * Registers the source with a 1000 ms duration and no preparation delay, so the shadow player
     * can prepare it.
     */
    private fun playable(source: DataSource) = ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(1000, 0))

    @Test
    fun enginePlaysStoredFileFollowsVisibilityAndReloads() {
        val service = Robolectric.buildService(MediaWP::class.java).create().get()
        playable(DataSource.toDataSource(service, Uri.parse("/media/a.mp4")))
        playable(DataSource.toDataSource(service, Uri.parse("/media/b.mp4")))
        SharedPrefs.putString("pref_filepath_resource", "/media/a.mp4")
        // With the resource pref at -1, the engine takes the stored file path, as the first
        // assertion shows.
        SharedPrefs.putInt("pref_local_resource", -1)

        val engine = attach(service.onCreateEngine(), false)
        engine.onCreate(engine.surfaceHolder)
        engine.onSurfaceCreated(engine.surfaceHolder)
        val first = players.single()
        assertEquals(DataSource.toDataSource(service, Uri.parse("/media/a.mp4")), first.dataSource)
        // Both channels are at volume 0: the wallpaper plays muted.
        assertEquals(0f, first.leftVolume)
        assertEquals(0f, first.rightVolume)
        engine.onVisibilityChanged(true)
        assertEquals(State.STARTED, first.state)
        engine.onVisibilityChanged(false)
        assertEquals(State.PAUSED, first.state)

        // a preview of a bundled resource comes and goes without touching the installed engine
        val resource = R.string.app_name
        playable(DataSource.toDataSource("android.resource://${service.packageName}/$resource"))
        SharedPrefs.putInt("pref_local_resource", resource)
        val preview = attach(service.onCreateEngine(), true)
        preview.onCreate(preview.surfaceHolder)
        preview.onSurfaceCreated(preview.surfaceHolder)
        assertEquals(resource, players.last().sourceResId)
        preview.onVisibilityChanged(true)
        assertEquals(State.STARTED, players.last().state)
        // Destroying the preview ends only its own player; the installed engine's player is
        // checked later.
        preview.onDestroy()
        assertEquals(State.END, players.last().state)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With the installed engine running, no chooser starts; the old player is ended and a new
        // one is made for b.mp4.
        WallpaperController.applyMediaWallpaper(activity, 100, "/media/b.mp4")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(State.END, first.state)
        assertEquals(DataSource.toDataSource(service, Uri.parse("/media/b.mp4")), players.last().dataSource)
        engine.onVisibilityChanged(true)
        assertEquals(State.STARTED, players.last().state)
        // The new player loops.
        assertTrue(created.last().isLooping)
    }
}
