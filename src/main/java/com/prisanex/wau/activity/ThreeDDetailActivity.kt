/*
 * Shows a pager of 3D wallpaper previews and overlays a transparent GL surface, drawn by a
 * ParallaxRenderer, exactly over the current page's preview image. initData loads the list and
 * start index from the intent and marks ad slots, then initView fills the labels, builds the GL
 * view and only then the pager, whose one-shot layout pass positions the GL view. Whenever
 * scrolling stops, checkPlayback either schedules the shared runnable, which loads the layers and
 * crossfades from thumbnail to GL, or asks DownloadTracker for the missing layers. Download
 * callbacks update page progress and can re-trigger playback. scrollState is shared by the pager
 * listener, the runnable and onComplete so rendering only starts while the pager is idle.
 */
package com.prisanex.wau.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.base.library.base.util.ActivityLauncher
import com.prisanex.wau.R
import com.prisanex.wau.activity.base.BaseActivity
import com.prisanex.wau.adapter.PageScaleTransformer
import com.prisanex.wau.adapter.PreviewPagerAdapter
import com.prisanex.wau.analytics.EventTracker
import com.prisanex.wau.bean.network.WPModel
import com.prisanex.wau.business.WallpaperController
import com.prisanex.wau.business.util.BackgroundTasks
import com.prisanex.wau.business.util.DisplayUtils
import com.prisanex.wau.cache.LayerCache
import com.prisanex.wau.download.DownloadTracker
import com.prisanex.wau.render.ParallaxRenderer
import com.callanex.ads.AdInfo
import com.callanex.ads.AdPlacements
import com.callanex.ads.manager.AdInitializer
import kotlinx.android.synthetic.main.wallpaper_preview_3d.*

class ThreeDDetailActivity : BaseActivity(), WallpaperController.RefreshListener, DownloadTracker.ProgressListener {

    companion object {

        /**
         * Packs the whole list and the index into the bundle; if that throws, it retries with only
         * the selected wallpaper at position 0, so index must be valid in both paths.
         */
        fun start(context: Context, wallpapers: ArrayList<WPModel>, index: Int) {
            try {
                val bundle = Bundle()
                bundle.putParcelableArrayList("d3_wallpapers", wallpapers)
                bundle.putInt("d3_wallpapers_position", index)
                ActivityLauncher.start(context, ThreeDDetailActivity::class.java, bundle)
            } catch (e: Exception) {
                // Fall back to passing only the selected wallpaper
                val bundle = Bundle()
                bundle.putParcelableArrayList("d3_wallpapers", arrayListOf(wallpapers[index]))
                bundle.putInt("d3_wallpapers_position", 0)
                ActivityLauncher.start(context, ThreeDDetailActivity::class.java, bundle)
            }
        }

    }

    // Both are set in initGlView; glView is assigned only when the created view is a SurfaceView.
    lateinit var renderer: ParallaxRenderer
    lateinit var glView: GLSurfaceView

    private var startPosition = 0
    // Leaves IDLE only on the first non-idle state after idle, so a drag followed by settling
    // counts as one scroll.
    var scrollState = ViewPager.SCROLL_STATE_IDLE
    private var alphaAnimator: ValueAnimator? = null
    // The preview last faded out, kept so fading back restores it even after the current page
    // changed.
    var lastThumbView: View? = null
    val wpModels = ArrayList<WPModel>()

    // Lazy so the same instance is always posted, letting removeCallbacks cancel a pending run;
    // idle is re-checked because a drag may start during the delay.
    val runnable by lazy {
        Runnable {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                getCurrentModel().let {
                    if (it.hasAllPreviewAtlases()) {
                        renderer.setLayers(it.layers)
                        fadeThumb(true)
                    }
                }
            }
        }
    }

    // Reached as the WallpaperController refresh target and from a RESULT_OK activity result;
    // runOnUiThread keeps the launch on the UI thread.
    override fun onRefresh() {
        EventTracker.logSetting("Type_3D")
        runOnUiThread { SetFinishedActivity.start(this, "s_3d_success") }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AdInitializer.showAd("s_3d_exit")
    }

    override fun getType(): Int = 1
    override fun getLayoutId(): Int = R.layout.wallpaper_preview_3d

    // Fills wpModels and startPosition, which initView and the pager index into.
    override fun initData() {
        AdInitializer.loadAd(this, AdPlacements.insertPlacement, "s_3d_", null)
        wpModels.addAll(intent.extras.getParcelableArrayList("d3_wallpapers"))
        startPosition = intent.extras.getInt("d3_wallpapers_position")

        // Marks every 12th item before the start as an ad slot, beginning 5 back: startPosition 20
        // gives 15 and 3; a start below 5 gives an empty range.
        for (index in startPosition - 5 downTo 0 step 12) {
            wpModels[index].setAdInfo(AdInfo())
        }

        val size = wpModels.size
        // Same spacing after the start, beginning 3 ahead: start 20 with 40 items gives 23 and 35.
        for (index in startPosition + 3 until size step 12) {
            wpModels[index].setAdInfo(AdInfo())
        }
        // Removed again in onDestroy.
        DownloadTracker.downloadListener.add(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    /**
     * 根据屏幕比例设置ViewPager左右margin
     */
    fun computePageMargin(): Int {
        // 开始 9/16
        // 结束 10/16
        val ratio = LayerCache.ratio
        // Margin grows linearly from 50dp to 70dp between ratios 9/16 and 10/16: ratio 9.5/16
        // gives fraction 0.5, so 50dp plus half of 20dp.
        return if (ratio <= 9f / 16f) {
            DisplayUtils.dpToPx(this, 50f)
        } else if (ratio >= 10f / 16f) {
            DisplayUtils.dpToPx(this, 70f)
        } else {
            DisplayUtils.dpToPx(this, 50f) + (DisplayUtils.dpToPx(this, 20f) * ((ratio - 9f / 16f) / 0.0625f)).toInt()
        }
    }

    /**
     * 初始化 PageView
     */
    fun initPager() {
        val margin = computePageMargin()
        viewPager.adapter = PreviewPagerAdapter(this, wpModels, margin, DownloadListenerImpl())
        viewPager.setPageTransformer(true, PageScaleTransformer())
        viewPager.offscreenPageLimit = 3
        // A negative margin of twice the side margin pulls neighbouring pages inward by that
        // amount.
        viewPager.pageMargin = -margin * 2
        viewPager.setCurrentItem(startPosition, false)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // On idle it records the state and checks playback; on first leaving idle it hides the
            // GL view and restores the thumbnail.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scrollState = state
                    checkPlayback()
                } else if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    scrollState = state
                    fadeThumb(false)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Ad pages clear the name and author labels.
            override fun onPageSelected(position: Int) {
                val item = wpModels[position]
                if (item.isAdLoaded()) {
                    tvName.text = null
                    author.text = null
                } else {
                    tvName.text = item.coverUrl
                    author.text = item.displayName
                }
            }
        })

        // Removes itself first so it runs once; reads the current preview's window position,
        // subtracts the visible frame's top (the status bar) for the top margin, sizes the GL view
        // to the preview, then adds it and checks playback.
        viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                findHolder(wpModels[viewPager.currentItem].layerCount)?.previewImage?.let {
                    val locations = IntArray(2)
                    it.getLocationInWindow(locations)

                    val params = FrameLayout.LayoutParams(
                            it.width,
                            it.height)
                    val rect = Rect()
                    window.decorView.getWindowVisibleDisplayFrame(rect)
                    val statusBar = rect.top
                    params.topMargin = locations[1] - statusBar
                    params.marginStart = locations[0]
                    glView.layoutParams = params
                    sufaceContainer.addView(glView)
                    checkPlayback()
                }
            }
        })
    }

    private fun getCurrentModel(): WPModel {
        return wpModels[viewPager.currentItem]
    }

    // Finds the page view tagged with this layer count and reads its holder from R.id.tag_holder;
    // null when no view matches or the tag holds another type.
    private fun findHolder(layerCount: Int): PreviewPagerAdapter.PreviewHolder? {
        return (viewPager.findViewWithTag<View>(layerCount)?.getTag(R.id.tag_holder) as? PreviewPagerAdapter.PreviewHolder)
    }

    // Ad pages never play; ready atlases start the crossfade after 1 s, otherwise layers lacking a
    // preview atlas trigger an enqueue of the model.
    private fun checkPlayback() {
        val model = getCurrentModel()
        if (model.isAdLoaded()) {
            return
        }

        if (model.hasAllPreviewAtlases()) {
            postRunnable(1000)
        } else {
            model.layers.forEach {
                if (!it.hasPreviewAtlas()) {
                    DownloadTracker.enqueueLayers(model)
                }
            }
        }
    }

    // Cancels any pending run before posting so only the latest delay applies; does nothing while
    // scrolling.
    private fun postRunnable(duration: Long) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            BackgroundTasks.removeCallbacks(runnable)
            BackgroundTasks.postDelayed(runnable, duration)
        }
    }

    override fun initView() {
        EventTracker.logDetail("Type_3D")

        val item = wpModels[startPosition]
        tvName.text = item.coverUrl
        author.text = item.displayName

        WallpaperController.setRefreshTarget(this)
        returnButton.setOnClickListener { onBackPressed() }

        initGlView()
        initPager()
    }

    // Drops the download listener, the pending runnable and the refresh target so none of them
    // reach a destroyed activity.
    override fun onDestroy() {
        super.onDestroy()
        DownloadTracker.downloadListener.remove(this)
        BackgroundTasks.removeCallbacks(runnable)
        WallpaperController.setRefreshTarget(null)
    }

    /**
     * 初始化GL视图
     */
    fun initGlView() {
        val configuration = AndroidApplicationConfiguration()
        renderer = ParallaxRenderer(this)
        // initializeForView returns the view for the renderer; a transparent pixel format lets the
        // pager behind show through.
        initializeForView(renderer, configuration).let {
            if (it is SurfaceView) {
                glView = graphics.getView() as GLSurfaceView
                glView.holder.setFormat(PixelFormat.TRANSPARENT)
            }
        }
    }

    /**
     * 通过动画显示或隐藏背景
     */
    fun fadeThumb(fadeIn: Boolean) {
        // Fade-in shows the GL view and animates over 1 s with inverse alphas: at fraction 0.25
        // the thumbnail is at 0.75 and the renderer at 0.25. Fade-out cancels the animator, makes
        // both thumbnails opaque, zeroes the renderer alpha and hides the GL view. Exceptions are
        // printed and otherwise ignored.
        val holder = findHolder(wpModels[viewPager.currentItem].layerCount)

        if (holder != null) {
            if (holder.model.isAdLoaded()) {
                return
            }

            try {
                val thumbView = holder.previewImage
                if (fadeIn) {
                    glView.visibility = View.VISIBLE
                    alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
                    alphaAnimator!!.apply {
                        duration = 1000L
                        addUpdateListener { animation ->
                            val fraction = animation.animatedValue as Float
                            thumbView.alpha = 1 - fraction
                            renderer.setAlpha(fraction)
                        }
                        start()
                    }
                    lastThumbView = thumbView
                } else {
                    alphaAnimator?.cancel()
                    lastThumbView?.alpha = 1f
                    thumbView.alpha = 1f
                    renderer.setAlpha(0f)
                    glView.visibility = View.INVISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Progress -1 is used for failure and 100 for completion.
    private fun setThumbPath(layerCount: Int, thumbPath: String, progress: Int) {
        findHolder(layerCount)?.updateProgress(thumbPath, progress)
    }

    override fun onFailed(type: Int, version: Int, path: String) {
        setThumbPath(version, path, -1)
        EventTracker.logDownload("Type_3D", false)
    }

    // Type 0 re-triggers playback with a shorter 300 ms delay only while idle, on the current page
    // and with all atlases present; any other type logs success and marks the page complete.
    override fun onComplete(type: Int, version: Int, path: String) {
        if (type == 0) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                val model = getCurrentModel()
                if (model.layerCount == version) {
                    if (model.hasAllPreviewAtlases()) {
                        postRunnable(300)
                    }
                }
            }
        } else {
            EventTracker.logDownload("Type_3D", true)
            setThumbPath(version, path, 100)
        }
    }

    override fun onProgress(type: Int, version: Int, path: String, progress: Int) {
        setThumbPath(version, path, progress)
    }

    interface OnDownloadListener {
        fun onDownload()
    }

    // Handed to the pager adapter; shows the download ad placement.
    class DownloadListenerImpl : OnDownloadListener {

        override fun onDownload() {
            AdInitializer.showAd("s_3d_download")
        }
    }
}
