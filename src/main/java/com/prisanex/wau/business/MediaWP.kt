/*
 * Shows a silent, looping video as the wallpaper by playing it with MediaPlayer onto the engine's
 * surface. The service reads the source from SharedPrefs when it creates an engine. The engine
 * builds the player when its surface appears, starts or pauses it with visibility, and releases it
 * when the surface or engine goes away. The installed, non-preview engine registers itself with
 * WallpaperController, which calls reload to switch the source without reinstalling the wallpaper.
 */
package com.prisanex.wau.business

import android.media.MediaPlayer
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import android.widget.Toast
import com.google.ads.b.b_3
import com.prisanex.wau.R
import com.callanex.util.SharedPrefs
import com.prisanex.wau.business.util.BackgroundTasks

class MediaWP : WallpaperService() {

    override fun onCreate() {
        super.onCreate()
        WallpaperController.setMediaRunning(true)

        b_3.a(true)
        Log.i(TAG, "Service onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        WallpaperController.setMediaRunning(false)

        b_3.a(false)
        Log.i(TAG, "Service onDestroy")
    }

    override fun onCreateEngine(): WallpaperService.Engine {
        Log.i(TAG, "Service onCreateEngine")
        // The source is read once per engine here; later changes reach an existing engine only
        // through reload.
        val resourceId = SharedPrefs.getInt("pref_local_resource", -1)
        val filepath = SharedPrefs.getString("pref_filepath_resource", "")!!
        return MediaWallpaperEngine(filepath, resourceId)
    }

    inner class MediaWallpaperEngine(private var filepath: String, private var resourceId: Int) : WallpaperService.Engine() {
        private var player: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            Log.i(TAG, "onSurfaceCreated isPreview=" + isPreview)

            super.onSurfaceCreated(holder)
            // The player needs a surface to draw on, so it is built here rather than in onCreate.
            setupPlayer(holder)
        }

        override fun onCreate(holder: SurfaceHolder?) {
            super.onCreate(holder)

            if (!isPreview) {
                // Only the installed engine registers, so a preview engine is never the reload
                // target and, in onDestroy, never clears the installed one.
                WallpaperController.setMediaEngine(this)

                WallpaperController.refresh()
            }

            Log.i(TAG, "onCreate isPreview=" + isPreview)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            Log.i(TAG, "onVisibilityChanged visible=$visible isPreview=$isPreview")

            super.onVisibilityChanged(visible)

            if (!isPreview) {

                if (visible) {
                    b_3.a(this@MediaWP)
                } else {
                    b_3.b(this@MediaWP)
                }
            }

            // Runs for preview engines too; with no player, for example after a failed create,
            // these calls do nothing.
            if (visible) {
                player?.start()
            } else {
                player?.pause()
            }
        }

        override fun onDestroy() {
            Log.i(TAG, "onDestroy isPreview=" + isPreview)

            super.onDestroy()
            releasePlayer()

            if (!isPreview) {
                WallpaperController.setMediaEngine(null)
            }
        }

        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)

            Log.i(TAG, "onSurfaceChanged width=" + width + " height=" + height + " isPreview=" + isPreview)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            // The player drew on this surface; onSurfaceCreated builds a new one for the next.
            releasePlayer()

            Log.i(TAG, "onSurfaceDestroyed isPreview=" + isPreview)
        }

        // A bundled raw resource takes precedence over a file path; -1 means none
        private fun setupPlayer(holder: SurfaceHolder) {
            if (resourceId != -1) {
                player = MediaPlayer.create(applicationContext, resourceId)
            } else {
                player = MediaPlayer.create(applicationContext, Uri.parse(filepath))
            }
            // MediaPlayer.create returns null when the source cannot be opened; the player then
            // stays null and only a toast is shown.
            if (player != null) {
                player!!.setSurface(holder.surface)
                player!!.isLooping = true
                player!!.setVolume(0f, 0f)
            } else {
                BackgroundTasks.execute {
                    Toast.makeText(this@MediaWP, R.string.resourse_not_found, Toast.LENGTH_SHORT).show()
                }
            }
        }

        private fun releasePlayer() {
            if (player != null) {
                if (player!!.isPlaying) {
                    player!!.stop()
                }
                player!!.release()
            }
            // Cleared in every case, so later visibility callbacks and a second release do
            // nothing.
            player = null
        }

        /**
         * Called by WallpaperController.applyMediaWallpaper after it writes the new path; it
         * rebuilds the player on the current surface but does not start it, so playback begins at
         * the next visible callback.
         */
        fun reload() {
            releasePlayer()
            resourceId = SharedPrefs.getInt("pref_local_resource", -1)
            filepath = SharedPrefs.getString("pref_filepath_resource", "")!!
            setupPlayer(surfaceHolder)
        }
    }

    companion object {

        private const val TAG = "MiracleWallpaper"
    }
}
