/*
 * Shows the wallpapers passed to start in a pager, opening at the given position, and sets the one
 * in view when the set button is tapped. setWallpaper looks for a local copy named by UrlHasher.
 * If the copy exists it goes straight to chooseScreen. Otherwise it enqueues a download with
 * DownloadTracker, and this activity, registered as a listener in initData, follows the progress
 * callbacks that isCurrent matches to the page in view. onComplete continues to chooseScreen, and
 * applyWallpaper sets the image on a worker before opening the finished screen on the main thread.
 */
package com.prisanex.wau.activity.hd

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.base.library.base.activity.BaseActivity
import com.base.library.base.util.ActivityLauncher
import com.base.library.base.util.ToastUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prisanex.wau.R
import com.prisanex.wau.activity.SetFinishedActivity
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.business.WallpaperController
import com.prisanex.wau.business.util.AppConfig
import com.prisanex.wau.business.util.BackgroundTasks
import com.prisanex.wau.business.util.FileChecker
import com.prisanex.wau.consent.UrlHasher
import com.prisanex.wau.download.DownloadTracker
import java.util.Random

/**
 * Pages through a list of static wallpapers and sets the one shown, downloading it first when
 * there is no local copy.
 */
class HDSetWallpaperActivity : BaseActivity(), DownloadTracker.ProgressListener {

    /**
     * Empty when the bundle has no list, so the pager then shows no pages.
     */
    private lateinit var wallpapers: ArrayList<Wallpaper>
    /**
     * Index of the page in view; onPageSelected keeps it current, and the set button and isCurrent
     * read it.
     */
    private var position = 0
    private val random = Random()
    private lateinit var tvSet: TextView
    private lateinit var tvProgress: TextView

    override fun getLayoutId(): Int = R.layout.activity_hd_set_wallpaper

    override fun initData() {
        wallpapers = bundle.getParcelableArrayList("wallpapers") ?: ArrayList()
        position = bundle.getInt("position", 0)
        // Paired with the removal in onDestroy; without that removal the tracker would keep
        // calling this activity after it is gone.
        DownloadTracker.downloadListener.add(this)
    }

    override fun initView() {
        tvSet = findViewById(R.id.tv_set)
        tvProgress = findViewById(R.id.tv_progress)
        val pager = findViewById<ViewPager>(R.id.vp_wallpaper)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = wallpapers.size

            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(this@HDSetWallpaperActivity)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                // Each channel is 0 to 255, and a page that is destroyed and built again gets a
                // new color.
                val placeholder = ColorDrawable(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)))
                Glide.with(this@HDSetWallpaperActivity).load(wallpapers[position].previewUrl)
                        .apply(RequestOptions().placeholder(placeholder))
                        .into(image)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // This is set before the listener is added, so the starting page does not go through
        // onPageSelected.
        pager.currentItem = position
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A download still running for another page keeps going; its progress shows again
                // only when that page is back in view.
                this@HDSetWallpaperActivity.position = position
                showButton()
            }
        })
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        // Reads position when tapped, so it always sets the page in view at that moment.
        tvSet.setOnClickListener { setWallpaper(wallpapers[position]) }
    }

    private fun setWallpaper(wallpaper: Wallpaper) {
        // The hashed name is the same for the same URL, so a wallpaper downloaded earlier is found
        // here again, for example as hd/<32 hex digits>.jpg under the storage root.
        val file = AppConfig.getLocalFile("hd", wallpaper.largeImageUrl, UrlHasher.create().hash(wallpaper.largeImageUrl), false)
        // The local path is kept in smallImageUrl, where the downloads list reads it.
        wallpaper.smallImageUrl = file.path
        if (FileChecker.Instance.exists(file)) {
            chooseScreen(file.path)
        } else {
            // Shows 0% at once, before the tracker reports any progress.
            showProgress(0)
            DownloadTracker.enqueueWallpaper(wallpaper)
        }
    }

    /**
     * From API 24 the wallpaper can go to the home screen, the lock screen or both.
     */
    private fun chooseScreen(path: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val screens = arrayOf(getString(R.string.set_home_screen), getString(R.string.set_lock_screen),
                    getString(R.string.set_both_screens))
            AlertDialog.Builder(this)
                    .setItems(screens) { _, which ->
                        val flags = when (which) {
                            // The indices follow the order of the screens array: home, lock, then
                            // both.
                            0 -> WallpaperManager.FLAG_SYSTEM
                            1 -> WallpaperManager.FLAG_LOCK
                            else -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
                        }
                        applyWallpaper { WallpaperController.applyWallpaperFileWithFlags(this, path, flags) }
                    }
                    .show()
        } else {
            applyWallpaper { WallpaperController.applyWallpaperFile(this, path) }
        }
    }

    /**
     * Decoding and setting run on a worker; the finished screen opens afterwards, or on failure
     * a message shows and the set button comes back.
     */
    private fun applyWallpaper(setter: () -> Boolean) {
        // Hidden so the button cannot be tapped again while the wallpaper is being set.
        tvSet.visibility = View.GONE
        BackgroundTasks.execute(true) {
            val set = setter()
            // Back on the main thread, because showing a toast, changing views and starting an
            // activity need it.
            BackgroundTasks.execute {
                if (!set) {
                    ToastUtil.show(R.string.set_wallpaper_failed)
                    showButton()
                    // Returns from this block only, so the finished screen is not opened.
                    return@execute
                }
                SetFinishedActivity.start(this, "scene_insert_static")
                finish()
            }
        }
    }

    private fun showButton() {
        tvProgress.visibility = View.GONE
        tvSet.visibility = View.VISIBLE
    }

    private fun showProgress(progress: Int) {
        tvSet.visibility = View.GONE
        tvProgress.visibility = View.VISIBLE
        tvProgress.text = "$progress%"
    }

    /**
     * True only for type 3 and for the local path that setWallpaper wrote into the current page's
     * smallImageUrl. Callbacks for other pages or other kinds of download are ignored.
     */
    private fun isCurrent(type: Int, path: String): Boolean =
            type == 3 && path == wallpapers[position].smallImageUrl

    override fun getType(): Int = 3

    override fun onProgress(type: Int, version: Int, path: String, progress: Int) {
        if (isCurrent(type, path)) showProgress(progress)
    }

    override fun onFailed(type: Int, version: Int, path: String) {
        if (isCurrent(type, path)) showButton()
    }

    override fun onComplete(type: Int, version: Int, path: String) {
        if (isCurrent(type, path)) {
            // The button comes back first; applyWallpaper hides it again once a screen is chosen.
            showButton()
            chooseScreen(path)
        }
    }

    override fun onDestroy() {
        DownloadTracker.downloadListener.remove(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Puts the list and the starting position under the keys that initData reads.
         */
        fun start(context: Context, wallpapers: ArrayList<Wallpaper>, position: Int) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("wallpapers", wallpapers)
            bundle.putInt("position", position)
            ActivityLauncher.start(context, HDSetWallpaperActivity::class.java, bundle)
        }
    }
}
