/*
 * Shows one media wallpaper entry, downloads its file into a local cache and lets the user set it
 * as wallpaper. initData derives the cache path from a hash of the entry URL; an existing file
 * plays at once, otherwise the download button is shown. The activity stays in DownloadTracker's
 * shared listener list until onDestroy, and its callbacks act only when the reported cover equals
 * this path. Clicks move the views through updateViewState's three states, and onRefresh opens the
 * success screen and closes this one.
 */
package com.prisanex.wau.activity

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.base.library.base.activity.BaseActivity
import com.base.library.base.util.ActivityUtils
import com.base.library.base.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.prisanex.wau.R
import com.prisanex.wau.analytics.EventTracker
import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.business.WallpaperController
import com.prisanex.wau.business.util.AppConfig
import com.prisanex.wau.business.util.BackgroundTasks
import com.prisanex.wau.consent.UrlHasher
import com.prisanex.wau.download.DownloadManager
import com.prisanex.wau.download.DownloadTracker
import com.callanex.ads.AdPlacements
import com.callanex.ads.manager.AdInitializer
import com.callanex.ads.manager.AdListener
import kotlinx.android.synthetic.main.activity_vedio_detail.*
import java.io.File

class VideoDetailActivity : BaseActivity(), WallpaperController.RefreshListener, DownloadTracker.ProgressListener {
    /**
     * Absolute path of the cached media file; set in initData and used as the match key for
     * download callbacks and as the file to play or apply.
     */
    lateinit var path: String
    lateinit var wallpaper: EntriesBean
    private var retried: Boolean = false
    /**
     * Set when the user cancels, so the failure that may follow does not trigger a retry.
     */
    private var stoppedByUser: Boolean = false
    /**
     * Becomes true once the file exists or a download completes; after that, tapping the
     * downloading layout no longer cancels.
     */
    var downloaded: Boolean = false
        private set
    override fun getLayoutId() = R.layout.activity_vedio_detail

    override fun getType(): Int {
        return 2
    }

    override fun onProgress(type: Int, id: Int, cover: String, progress: Int) {
        // Progress is written on the UI thread and dropped once the activity is no longer alive.
        if (cover == path && ActivityUtils.isAlive(this)) runOnUiThread {
            setProgressText(progress)
        }
    }

    override fun onFailed(type: Int, id: Int, cover: String) {
        if (cover == path) {
            // Logged on each failure, including one that is then retried.
            EventTracker.logDownload("Type_Media", false)
            if (ActivityUtils.isAlive(this)) runOnUiThread {
                // The first failure retries once unless the user stopped the download
                if (!retried && !stoppedByUser) {
                    // retried is never cleared in this class, so a later failure takes the else
                    // branch and shows the download button again.
                    retried = true
                    DownloadTracker.enqueueEntry(wallpaper)
                } else {
                    updateViewState(0)
                }
            }
        }
    }

    override fun onComplete(type: Int, id: Int, cover: String) {
        if (cover == path) {
            EventTracker.logDownload("Type_Media", true)
            // Set outside the alive check, so it holds even when the UI update is skipped.
            downloaded = true
            if (ActivityUtils.isAlive(this)) runOnUiThread {
                playVideo(cover)
                updateViewState(2)
            }
        }
    }

    private fun setProgressText(progress: Int) {
        tv_downloading.text = "$progress%"
    }

    // 0: not downloaded, 1: downloading, 2: ready to set
    private fun updateViewState(state: Int) {
        when (state) {
            1 -> {
                layoutDownloading.visibility = View.VISIBLE
                tv_set.visibility = View.INVISIBLE
                imgPreview.visibility = View.INVISIBLE
                layoutDownload.visibility = View.INVISIBLE
                // Each new download starts its label at 0%, not at the last attempt's value.
                tv_downloading.text = "0%"
            }
            2 -> {
                layoutDownloading.visibility = View.INVISIBLE
                tv_set.visibility = View.VISIBLE
                imgPreview.visibility = View.VISIBLE
                layoutDownload.visibility = View.INVISIBLE
            }
            0 -> {
                layoutDownloading.visibility = View.INVISIBLE
                tv_set.visibility = View.INVISIBLE
                imgPreview.visibility = View.INVISIBLE
                layoutDownload.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        wallpaper = bundle.getParcelable("wallpaper") as EntriesBean
        val mediaDir = AppConfig.mediaDir()
        // The cache name is derived from the entry URL; when that file already exists the video
        // plays at once and the views go straight to the set state.
        val cacheName = UrlHasher.create().hash(wallpaper.url)
        val file = File(mediaDir, cacheName)
        path = file.absolutePath
        // The entry carries the same path when it is queued in the click handler and in the
        // onFailed retry.
        wallpaper.cover = path
        if (file.exists()) {
            playVideo(path)
            downloaded = true
            updateViewState(2)
        } else {
            updateViewState(0)
        }
        // Registered after the path is set, since the callbacks compare against it; onDestroy
        // removes it.
        DownloadTracker.downloadListener.add(this)
    }


    override fun initView() {
        AdInitializer.loadAd(this, AdPlacements.insertPlacement, "s_v_", null)
        AdInitializer.loadBanner(this, object : AdListener {
            override fun onAdLoaded(ads: Any, placeId: String) {
                // The banner is shown through BackgroundTasks.post, and skipped if the activity
                // has started finishing by then.
                BackgroundTasks.post {
                    if (!isFinishing) {
                        AdInitializer.showBanner(ads, bannerContainer)
                    }
                }
            }

            override fun onAdFailed(code: Int, errorMsg: String) {
            }
        })
        EventTracker.logDetail("Type_Media")
        tv_title.text = bundle.getString("name")
        val animation = AnimationUtils.loadAnimation(this, R.anim.rotation_download)
        animation.interpolator = LinearInterpolator()
        imgRotate.startAnimation(animation)
        tv_set.setOnClickListener {
            WallpaperController.setRefreshTarget(this)
            // Both the set label and the preview apply the same cached file and register this
            // screen for onRefresh; only the label also shows an ad.
            WallpaperController.applyMediaWallpaper(this, 100, path)
            AdInitializer.showAd("s_v_set")
        }
        imgPreview.setOnClickListener {
            WallpaperController.setRefreshTarget(this)
            WallpaperController.applyMediaWallpaper(this, 100, path)
        }
        layoutDownload.setOnClickListener {
            // Clearing the flag lets a failure of this new attempt use the automatic retry, if it
            // has not been used yet.
            stoppedByUser = false
            updateViewState(1)
            DownloadTracker.enqueueEntry(wallpaper)
            AdInitializer.showAd("s_v_download")
        }
        layoutDownloading.setOnClickListener {
            if (!downloaded) {
                // Marks the stop as the user's, so onFailed shows the download button rather than
                // retrying.
                stoppedByUser = true
                DownloadManager.cancel(wallpaper.thumbUrl)
                updateViewState(0)
            }
        }
        iv_back.setOnClickListener {
            onBackPressed()
        }
        Glide.with(this).asBitmap().load(wallpaper.thumbUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val params = imgMediaPreview.layoutParams
                params.width = resource.width
                params.height = resource.height
                imgMediaPreview.layoutParams = params
                imgMediaPreview.setImageBitmap(resource)
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AdInitializer.showAd("s_v_exit")
    }

    private fun playVideo(cache: String) {
        try {
            svv_shortvideo_play.visibility = View.VISIBLE
            // Playback is muted and looping, and starts only once asynchronous preparation
            // finishes; an exception during setup shows a toast instead.
            svv_shortvideo_play.setDataSource(cache)
            svv_shortvideo_play.setVolume(0f, 0f)
            svv_shortvideo_play.setLooping(true)
            svv_shortvideo_play.prepareAsync(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: MediaPlayer?) {
                    svv_shortvideo_play.start()
                }
            })
        } catch (e: Exception) {
            ToastUtil.show(R.string.service_error)
        }

    }

    override fun onRefresh() {
        SetFinishedActivity.start(this, "s_v_success")
        EventTracker.logSetting("Type_Media")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadTracker.downloadListener.remove(this)
    }
}
