/*
 * Tests the 3D detail screen on the stubbed recent feed. One test opens the pager on model 1,
 * waits for its preview atlases, and renders the previews through HeadlessGl. It then downloads
 * all layers with progress, cancels a download to a socket that never answers, sets the wallpaper
 * through the chooser and checks the finished screen. The other test checks where ad slots fall
 * for a start position, and the page margin for each aspect ratio. Activities are never destroyed,
 * so tearDown resets the shared refresh target and LayerCache.ratio.
 */
package com.prisanex.wau.threed

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.activity.SetFinishedActivity
import com.prisanex.wau.activity.ThreeDDetailActivity
import com.prisanex.wau.adapter.PreviewPagerAdapter
import com.prisanex.wau.app.WallpaperApp
import com.prisanex.wau.bean.network.ModelGroup
import com.prisanex.wau.bean.network.WPModel
import com.prisanex.wau.business.LiveWallpaper
import com.prisanex.wau.business.WallpaperController
import com.prisanex.wau.business.util.AppConfig
import com.prisanex.wau.cache.LayerCache
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.download.DownloadTracker
import com.prisanex.wau.network.NetworkClient
import com.prisanex.wau.network.ServerUrls
import kotlinx.android.synthetic.main.wallpaper_preview_3d.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/**
 * As in LiveWallpaperTest, the shadowed AndroidGraphics lets the activity's GL view exist without
 * a GPU.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class], instrumentedPackages = ["com.badlogic.gdx.backends.android.AndroidGraphics"])
class ThreeDDetailActivityTest {

    @Before
    fun setUp() {
        TestSupport.start()
    }

    /** The activities are never destroyed (libGDX would wait for a GL frame): drop what they left behind. */
    @After
    fun tearDown() {
        WallpaperController.setRefreshTarget(null)
        // The margin test sets LayerCache.ratio to five values; it is put back to 0.625 so later
        // tests do not see the last one.
        LayerCache.ratio = 0.625f
    }

    /** The recent feed's first page, paths resolved as ThreeDFragment does; hosts are replaced per position. */
    private fun feed(hosts: Map<Int, String> = emptyMap()): ArrayList<WPModel> {
        // First page: offset 0, limit 20. The !! fails the test if the stub returns no body.
        val json = NetworkClient.fetchBody(ServerUrls.feedUrl + "offset=0&limit=20")!!
        val models = GsonHolder.fromJson(json, ModelGroup::class.java).items.map { it.model }
        models.forEachIndexed { i, m ->
            hosts[i]?.let { m.basePath = it }
            m.layers.forEach { it.resolvePaths(m) }
        }
        return ArrayList(models)
    }

    private fun open(models: ArrayList<WPModel>, position: Int): ThreeDDetailActivity {
        val app = WallpaperApp.instance
        // start is called with the application context, and the intent it fires is captured and
        // used to build the activity, so the extras are exactly those set by start.
        ThreeDDetailActivity.start(app, models, position)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(ThreeDDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Each page view is tagged with its model's layerCount and keeps its PreviewHolder under
     * tag_holder.
     */
    private fun holder(activity: ThreeDDetailActivity, model: WPModel) =
        activity.viewPager.findViewWithTag<View>(model.layerCount).getTag(R.id.tag_holder) as PreviewPagerAdapter.PreviewHolder

    @Test
    fun pagesPreviewsDownloadsCancelsAndSetsTheLiveWallpaper() {
        // A bound ServerSocket that never reads or replies makes every request to model 2's host
        // hang, so its download stays pending.
        ServerSocket(0).use { silent ->
            val models = feed(mapOf(2 to "http://127.0.0.1:${silent.localPort}/3d"))
            val activity = open(models, 1)
            val model = activity.wpModels[1]
            // The name field shows the model's coverUrl.
            assertEquals(models[1].coverUrl, activity.tvName.text.toString())

            // The preview atlases arrive, then the renderer gets the layers and the GL view shows.
            TestSupport.waitUntil { model.hasAllPreviewAtlases() }
            // Runs two seconds of posted main-thread work, during which the layers reach the
            // renderer and the page transform sets scales.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The current page is at full scale; its neighbour is shrunk to 0.85.
            assertEquals(1f, holder(activity, model).itemView.scaleX)
            assertEquals(0.85f, holder(activity, activity.wpModels[2]).itemView.scaleX)
            assertEquals(View.VISIBLE, activity.glView.visibility)
            HeadlessGl.run { gl ->
                activity.renderer.create()
                activity.renderer.resize(360, 640)
                activity.renderer.render()
                // Two 45x80 picture previews and a 64x16 effect atlas, each drawn once.
                assertEquals(listOf("45x80", "45x80", "64x16"), gl.textures)
                assertEquals(3, gl.draws.size)
            }

            val page = holder(activity, model)
            page.downloadButton.performClick()
            assertEquals(View.VISIBLE, page.cancelButton.visibility)
            // Downloading ends when the set-wallpaper view appears; then every layer has its
            // effect atlas and each progress bar reads 100.
            TestSupport.waitUntil { page.setWallpaperView.visibility == View.VISIBLE }
            for (layer in model.layers) assertTrue(layer.hasEffectAtlas())
            // The downloaded effect zip is not left in the bubbles/effect folder.
            assertFalse(File(AppConfig.getFolderPath("bubbles/effect"), "effect.zip").exists())
            val bars = (0 until page.progressContainer.childCount).map {
                (page.progressContainer.getChildAt(it).findViewById<ProgressBar>(R.id.progress_bar)).progress
            }
            assertEquals(listOf(100, 100, 100), bars)

            // A download that never answers is cancelled.
            activity.viewPager.setCurrentItem(2, false)
            val stalled = activity.wpModels[2]
            val other = holder(activity, stalled)
            other.downloadButton.performClick()
            // The stalled model has pending downloads until the cancel button is pressed;
            // cancellation completes asynchronously within the bounded wait.
            assertTrue(DownloadTracker.hasPending(stalled.layerCount))
            other.cancelButton.performClick()
            TestSupport.waitUntil(5) { !DownloadTracker.hasPending(stalled.layerCount) }
            // After cancelling, the page is back to its download state: the download button shows,
            // cancel is gone and set-wallpaper is hidden.
            assertEquals(View.VISIBLE, other.downloadButton.visibility)
            assertEquals(View.GONE, other.cancelButton.visibility)
            assertEquals(View.INVISIBLE, other.setWallpaperView.visibility)

            activity.viewPager.setCurrentItem(1, false)
            page.itemView.findViewById<View>(R.id.setWallpaper).performClick()
            // With no wallpaper running, setting one opens the system chooser for the
            // LiveWallpaper component and hands the layers over through LayerCache and layers.obj.
            val chooser = shadowOf(activity).nextStartedActivityForResult
            assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.intent.action)
            assertEquals(ComponentName(activity, LiveWallpaper::class.java),
                chooser.intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"))
            assertSame(model.layers, LayerCache.layers)
            TestSupport.waitUntil { File(activity.filesDir, "layers.obj").exists() }

            // An OK result from the chooser leads, asynchronously, to SetFinishedActivity with the
            // 3D success scene.
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
            TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val finished = shadowOf(activity).nextStartedActivity
            assertEquals(SetFinishedActivity::class.java.name, finished.component!!.className)
            assertEquals("s_3d_success", finished.getStringExtra("finished_wallpaper_scene"))
        }
    }

    @Test
    fun adSlotsAndPageMarginFollowTheScreenRules() {
        // Forty models with distinct layerCount values and no layers, so opening the detail screen
        // needs no network.
        fun models() = ArrayList((0 until 40).map { WPModel().apply { layerCount = 5000 + it; layers = ArrayList() } })
        fun adSlots(position: Int) = open(models(), position).wpModels.let { m -> m.indices.filter { m[it].hasAdInfo() } }
        // Ad slots depend on the start position: from 20 they fall at 3, 15, 23 and 35; from 2 at
        // 5, 17 and 29.
        assertEquals(listOf(3, 15, 23, 35), adSlots(20))
        assertEquals(listOf(5, 17, 29), adSlots(2))

        val activity = open(models(), 0)
        // Ratios 0.5, 0.5625, 0.59375, 0.625 and 0.7 give margins 50, 50, 60, 70 and 70.
        val margins = listOf(0.5f, 9f / 16f, 0.59375f, 10f / 16f, 0.7f).map {
            LayerCache.ratio = it
            activity.computePageMargin()
        }
        assertEquals(listOf(50, 50, 60, 70, 70), margins)
    }
}
