/*
 * Covers the two screens shown after a wallpaper is set: the finished screen with its
 * recommendation cards, and the rate-us screen. finished launches the finished screen for a scene
 * name through its start helper and builds a live activity from the captured intent. cards and
 * title read the card row, and opened clicks a card's button and returns the intent it fires.
 * setUp empties the stored wallpapers, because the card list depends on how many are stored.
 */
package com.prisanex.wau.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.download.WallpaperDbStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class AfterSetTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.start()
        // Every test starts with zero stored records, so the counts used below are exact.
        WallpaperDbStore.loadAll().forEach { WallpaperDbStore.deleteRecord(it) }
    }

    private fun finished(scene: String): SetFinishedActivity {
        // The helper only queues the intent; building the activity from it delivers the extras
        // exactly as the helper set them.
        SetFinishedActivity.start(app, scene)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(SetFinishedActivity::class.java, intent).setup().get()
    }

    private fun cards(activity: SetFinishedActivity): List<View> {
        val recommend = activity.findViewById<LinearLayout>(R.id.recommend)
        return (0 until recommend.childCount).map { recommend.getChildAt(it) }
    }

    private fun title(card: View) = card.findViewById<TextView>(R.id.cardTitle).text.toString()

    private fun opened(activity: SetFinishedActivity, card: View): Intent {
        card.findViewById<Button>(R.id.cardButton).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun staticSceneOffersVideoAnd3dCardsAndCloses() {
        val activity = finished("scene_insert_static_set")
        // In this scene the native ad container stays gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nativeContainer).visibility)
        val cards = cards(activity)
        // For the static scene the cards are video, then 3D, in that order.
        assertEquals(listOf(app.getString(R.string.recommend_video_title), app.getString(R.string.recommend_3d_title)), cards.map(::title))
        val video = opened(activity, cards[0])
        assertEquals(MainActivity::class.java.name, video.component!!.className)
        // Each card opens the main screen at a section: 2 for videos and 0 for 3D.
        assertEquals(2, video.getIntExtra("navigation_position", -1))
        assertEquals(0, opened(activity, cards[1]).getIntExtra("navigation_position", -1))

        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherScenesGetTheLockCardAndTenStoredAddTheCleanUp() {
        // Nine stored wallpapers are one short of the ten that add the clean-up card.
        repeat(9) { WallpaperDbStore.saveWallpaper(Wallpaper()) }
        val nine = cards(finished("s_3d_success"))
        assertEquals(listOf(app.getString(R.string.recommend_lock_title)), nine.map(::title))

        WallpaperDbStore.saveWallpaper(Wallpaper())
        val activity = finished("s_v_success")
        val ten = cards(activity)
        assertEquals(listOf(app.getString(R.string.recommend_lock_title), app.getString(R.string.recommend_clear_title)), ten.map(::title))
        // The lock card opens the static section at position 1, and the clean-up card opens the
        // download list.
        assertEquals(1, opened(activity, ten[0]).getIntExtra("navigation_position", -1))
        assertEquals(DownloadActivity::class.java.name, opened(activity, ten[1]).component!!.className)
    }

    private fun rate(stars: Float): RateUsActivity {
        val activity = Robolectric.buildActivity(RateUsActivity::class.java).setup().get()
        // Setting the rating and clicking the button runs the same handler that a user's tap
        // would.
        activity.findViewById<RatingBar>(R.id.ratingbar).rating = stars
        activity.findViewById<Button>(R.id.btnRating).performClick()
        return activity
    }

    @Test
    fun goodRatingOpensTheStorePage() {
        // Four stars is enough to open the store page.
        val activity = rate(4f)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent carries a market link for this app's id and is pinned to a single
        // package.
        assertEquals(Uri.parse("market://details?id=com.prisanex.wau"), store.data)
        assertEquals("com.android.vending", store.`package`)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lowRatingAndHomeOnlyClose() {
        // Three stars opens nothing and only closes the screen, so the cut-off lies between three
        // and four stars.
        val low = rate(3f)
        assertNull(shadowOf(low).nextStartedActivity)
        assertTrue(low.isFinishing)

        val home = Robolectric.buildActivity(RateUsActivity::class.java).setup().get()
        assertFalse(home.isFinishing)
        // The up button arrives as the home item and also finishes the screen.
        home.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(home.isFinishing)
    }
}
