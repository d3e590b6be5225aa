/*
 * Holds process-wide references to the running wallpaper services and decides how a new wallpaper
 * is applied. The services report their running state, media engine and layer renderer here from
 * their lifecycle callbacks. The apply methods then either push the new content into a running
 * wallpaper or open the system live wallpaper picker for the right service. Static images go
 * straight to WallpaperSetter.
 */
package com.prisanex.wau.business

import android.annotation.TargetApi
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.widget.Toast
import com.prisanex.wau.R
import com.prisanex.wau.analytics.EventTracker
import com.prisanex.wau.bean.network.LayerInfo
import com.callanex.util.SharedPrefs
import com.prisanex.wau.business.util.BackgroundTasks
import com.prisanex.wau.business.util.FileChecker
import com.prisanex.wau.cache.LayerCache
import com.prisanex.wau.render.LayerRenderer

object WallpaperController {

    private var isMediaRunning = false
    private var isLiveRunning = false
    /**
     * Only refresh reads it; while it is null, refresh does nothing.
     */
    private var refreshTarget: RefreshListener? = null
    /**
     * Only the non-preview MediaWallpaperEngine is stored; preview engines never register.
     */
    private var mediaEngine: MediaWP.MediaWallpaperEngine? = null
    private var layerTarget: LayerRenderer? = null

    fun setMediaRunning(running: Boolean) {
        isMediaRunning = running
    }

    fun setLiveRunning(running: Boolean) {
        isLiveRunning = running
    }

    fun setRefreshTarget(target: RefreshListener?) {
        refreshTarget = target
    }

    fun setMediaEngine(engine: MediaWP.MediaWallpaperEngine?) {
        mediaEngine = engine
    }

    fun setLayerTarget(target: LayerRenderer?) {
        layerTarget = target
    }

    fun refresh() {
        if (refreshTarget != null) {
            refreshTarget!!.onRefresh()
        }

    }

    fun applyWallpaperFile(context: Context, filepath: String): Boolean {
        return WallpaperSetter.setWallpaperFromFile(context, filepath)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun applyWallpaperFileWithFlags(context: Context, filepath: String, which: Int): Boolean {
        return WallpaperSetter.setWallpaperFromFileWithFlags(context, filepath, which)
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun applyMediaWallpaper(activity: Activity, requestCode: Int, filepath: String) {
        // Prefs are written before either branch, so both reload and a newly created engine read
        // the new path; -1 makes setupPlayer use the path instead of a raw resource.
        SharedPrefs.putString("pref_filepath_resource", filepath)
        SharedPrefs.putInt("pref_local_resource", -1)
        // Update a running service in place; otherwise open the system live wallpaper picker
        if (isMediaRunning && mediaEngine != null) {
            mediaEngine!!.reload()
            refresh()
        } else {
            startWallpaperChooser(activity, MediaWP::class.java, requestCode)
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun applyLiveWallpaper(activity: Activity, requestCode: Int, layers: List<LayerInfo>) {
        // The layers are saved to layers.obj in the background in both branches; when no running
        // wallpaper can take them, they are also left in LayerCache before the picker opens.
        BackgroundTasks.execute(true) { FileChecker.save("layers.obj", activity, layers) }
        // Update a running service in place; otherwise open the system live wallpaper picker
        if (isLiveRunning && layerTarget != null) {
            layerTarget!!.setLayers(layers)
            refresh()
        } else {
            LayerCache.layers = layers
            startWallpaperChooser(activity, LiveWallpaper::class.java, requestCode)
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun startWallpaperChooser(activity: Activity, clazz: Class<*>, requestCode: Int) {
        // Any exception while starting the picker, such as no activity handling the action, stores
        // the not_support_live flag and shows a toast on the UI thread.
        try {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(activity, clazz))
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            EventTracker.logError("Wallpaper_Not_Support")
            SharedPrefs.putBoolean("not_support_live", true)
            activity.runOnUiThread { Toast.makeText(activity, R.string.not_support_wallpaper, Toast.LENGTH_LONG).show() }
        }

    }

    interface RefreshListener {
        fun onRefresh()
    }
}
