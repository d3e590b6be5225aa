/*
 * Runs the layer-rendering live wallpaper on libGDX: the service creates a LayerRenderer-based
 * application, registers it with WallpaperController so new layers can be pushed into a running
 * wallpaper, and clears that registration and the running flag when destroyed. The wallpaper
 * callbacks for offsets, preview state and icon drops are left empty.
 */
package com.prisanex.wau.business

import android.content.Context
import android.service.wallpaper.WallpaperService
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService
import com.badlogic.gdx.backends.android.AndroidWallpaperListener
import com.google.ads.b.b_3
import com.prisanex.wau.render.LayerRenderer

class LiveWallpaper : AndroidLiveWallpaperService() {

    override fun onCreateApplication() {
        super.onCreateApplication()

        val config = AndroidApplicationConfiguration()
        // Turns on gyroscope and rotation-vector sensor input for the libGDX application.
        config.useGyroscope = true
        config.useRotationVectorSensor = true
        val application = LiveWallpaperApplication(applicationContext)
        // Registered before initialize, so applyLiveWallpaper can hand layers to this exact
        // instance; onDestroy sets it back to null.
        WallpaperController.setLayerTarget(application)
        initialize(application, config)
    }

    override fun onCreateEngine(): WallpaperService.Engine {
        return LiveWallpaperEngine()
    }

    override fun onCreate() {
        super.onCreate()
        // applyLiveWallpaper updates in place only while this flag is true and a layer target is
        // set.
        WallpaperController.setLiveRunning(true)

        b_3.a(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        WallpaperController.setLayerTarget(null)
        WallpaperController.setLiveRunning(false)

        b_3.a(false)
    }

    internal class LiveWallpaperApplication(context: Context) : LayerRenderer(context), AndroidWallpaperListener {

        override fun offsetChange(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {

        }

        override fun previewStateChange(isPreview: Boolean) {

        }

        override fun iconDropped(x: Int, y: Int) {

        }
    }

    internal inner class LiveWallpaperEngine : AndroidWallpaperEngine() {
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            // Only the installed wallpaper reports visibility, not the preview
            if (!isPreview) {

                if (visible) {
                    b_3.a(this@LiveWallpaper)
                } else {
                    b_3.b(this@LiveWallpaper)
                }
            }
        }
    }
}
