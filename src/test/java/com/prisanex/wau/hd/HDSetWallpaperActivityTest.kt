/*
 * Drives HDSetWallpaperActivity from opening through a chosen screen to the wallpaper actually
 * set. It opens on the second wallpaper of a list fetched from the stub server, taps set, and
 * picks a screen in the dialog. WallpaperRecorder stands in for WallpaperManager.setBitmap and
 * stores each bitmap under its which flag in a shared map that setUp clears. The single test runs
 * three passes in order: download and set the system screen; set the lock screen from the stored
 * file; then corrupt that file and expect a failure message with nothing set.
 */
package com.prisanex.wau.hd

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.activity.SetFinishedActivity
import com.prisanex.wau.activity.hd.HDSetWallpaperActivity
import com.prisanex.wau.app.WallpaperApp
import com.prisanex.wau.bean.hd.WallPapersInfo
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.download.WallpaperDbStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Robolectric's own WallpaperManager shadow needs an SDK 36 class, missing under SDK 35. */
@Implements(WallpaperManager::class)
class WallpaperRecorder {
    /**
     * Replaces the four-argument setBitmap and returns a non-zero value. A zero result would tell
     * WallpaperManager callers that setting failed.
     */
    @Implementation
    protected fun setBitmap(bitmap: Bitmap?, crop: Rect?, allowBackup: Boolean, which: Int): Int {
        set[which] = bitmap
        return 1
    }

    companion object {
        /**
         * The map lives in the companion, so it outlives each test instance. It has to be cleared
         * before every check of its contents.
         */
        val set = HashMap<Int, Bitmap?>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WallpaperRecorder::class])
class HDSetWallpaperActivityTest {
    /**
     * Base address of the stub server, as returned by TestSupport.start().
     */
    private lateinit var server: String

    @Before
    fun setUp() {
        server = TestSupport.start()
        WallpaperRecorder.set.clear()
        // A file that is not a picture decodes to null, as on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
    }

    /** Opens the screen on the second wallpaper, taps "set" and picks [screen] in the dialog. */
    private fun setSecond(list: ArrayList<Wallpaper>, screen: Int, opens: Boolean = true): HDSetWallpaperActivity {
        val app = WallpaperApp.instance
        // start only records the intent under Robolectric. The intent is taken from
        // nextStartedActivity and the activity is built from it by hand.
        HDSetWallpaperActivity.start(app, list, 1)
        val activity = Robolectric.buildActivity(HDSetWallpaperActivity::class.java,
                shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vp_wallpaper).currentItem)
        // The dialog shown before the tap is remembered, so the wait needs a new dialog rather
        // than one left from an earlier pass.
        val before = ShadowDialog.getLatestDialog()
        activity.findViewById<View>(R.id.tv_set).performClick()
        TestSupport.waitUntil { ShadowDialog.getLatestDialog().let { it != before && it.isShowing } }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, screen, 0)
        // When no activity is expected to start, waiting for one would never end, so the wait is
        // skipped.
        if (opens) TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    @Test
    fun setsTheChosenWallpaperAfterDownloadingIt() {
        val json = URL("$server/v3/list/get?pos=101&count=2").readText()
        val list = ArrayList(GsonHolder.fromJson(json, WallPapersInfo::class.java).wallpapers)
        // Item 0 must set only FLAG_SYSTEM, and the screen must then start SetFinishedActivity and
        // finish.
        val activity = setSecond(list, 0)
        val finished = shadowOf(activity).nextStartedActivity
        assertEquals(SetFinishedActivity::class.java.name, finished.component!!.className)
        assertTrue(finished.getStringExtra("finished_wallpaper_scene")!!.contains("scene_insert_static"))
        assertTrue(activity.isFinishing)
        assertEquals(setOf(WallpaperManager.FLAG_SYSTEM), WallpaperRecorder.set.keys)
        assertNotNull(WallpaperRecorder.set[WallpaperManager.FLAG_SYSTEM])

        // last() takes the newest stored record for this image, since earlier saves may leave
        // others. Its smallImageUrl is the path of the downloaded file, which must not be empty.
        val stored = WallpaperDbStore.loadAll().filterIsInstance<Wallpaper>().last { it.largeImageUrl == list[1].largeImageUrl }
        assertTrue(File(stored.smallImageUrl).length() > 0)

        // Again from the local copy, for the lock screen.
        setSecond(list, 1)
        // The map is not cleared here, so only the new lock-screen entry is checked.
        assertNotNull(WallpaperRecorder.set[WallpaperManager.FLAG_LOCK])

        // A local copy that does not decode sets nothing: a message shows and the button is back.
        File(stored.smallImageUrl).writeText("not a picture")
        WallpaperRecorder.set.clear()
        // A failed set starts no activity, so opens is false.
        val failed = setSecond(list, 2, opens = false)
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == failed.getString(R.string.set_wallpaper_failed) }
        // The set button must be visible again and the activity must stay open, so the user can
        // retry.
        assertTrue(failed.findViewById<View>(R.id.tv_set).isShown)
        assertTrue(WallpaperRecorder.set.isEmpty())
        assertFalse(failed.isFinishing)
    }
}
