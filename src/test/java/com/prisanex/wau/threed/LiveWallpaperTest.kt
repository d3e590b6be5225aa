/*
 * Drives the live wallpaper from end to end. It writes picture and effect files as a download
 * would, applies them while no wallpaper runs and checks the chooser, LayerCache and the saved
 * layers.obj. Then it starts the service and engine and renders through HeadlessGl, checking the
 * uploaded textures, the index counts and how a tilt moves the first vertices. A second renderer
 * must restore the layers from layers.obj, and applying layers while running must skip the
 * chooser. WallpaperController keeps static targets, so they are cleared in finally.
 */
package com.prisanex.wau.threed

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.badlogic.gdx.Gdx
import com.prisanex.wau.TestSupport
import com.prisanex.wau.bean.network.LayerInfo
import com.prisanex.wau.business.LiveWallpaper
import com.prisanex.wau.business.WallpaperController
import com.prisanex.wau.cache.LayerCache
import com.prisanex.wau.render.LayerRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSensorManager
import java.awt.image.BufferedImage
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/**
 * Instrumenting the libGDX AndroidGraphics package lets ShadowAndroidGraphics replace it, so the
 * engine can be created without a GL surface.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class, ShadowWallpaperEngine::class], instrumentedPackages = ["com.badlogic.gdx.backends.android.AndroidGraphics"])
class LiveWallpaperTest {

    @Before
    fun setUp() {
        TestSupport.start()
    }

    /**
     * Writes a fully transparent ARGB PNG of the given size, creating the folders first, and
     * returns its path for direct use as a layer path.
     */
    private fun png(file: File, width: Int, height: Int): String {
        file.parentFile.mkdirs()
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", file)
        return file.path
    }

    /** Two picture layers and an animated effect of two frames, as a downloaded model leaves them. */
    private fun layers(dir: File): List<LayerInfo> {
        // The effect atlas describes one 32x16 page cut into two 16x16 frames with indices 0 and
        // 1, giving the "32x16" texture asserted later.
        png(File(dir, "fx/effect.png"), 32, 16)
        File(dir, "fx/effect.atlas").writeText(
            "effect.png\nsize:32,16\nfilter:Linear,Linear\nrepeat:none\n" +
                "frame\n  bounds:0,0,16,16\n  index:0\nframe\n  bounds:16,0,16,16\n  index:1\n")
        // Type 2 layers point straight at their PNG. The type 1 layer points at a zip path that is
        // never written; only the PNG and atlas beside it exist.
        return listOf(
            LayerInfo().apply { type = 2; effectZipPath = png(File(dir, "bg.png"), 40, 80) },
            LayerInfo().apply { type = 2; effectZipPath = png(File(dir, "fg.png"), 20, 40) },
            LayerInfo().apply { type = 1; effectZipPath = File(dir, "fx/effect.zip").path })
    }

    /**
     * Sends one accelerometer reading with the value on x only, to every registered listener.
     */
    private fun tilt(sensors: ShadowSensorManager, sensor: Sensor, x: Float) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(x, 0f, 0f)).build())
    }

    @Test
    fun rendersTheChosenLayersMovedByTiltAndTakesNewOnes() {
        val context = RuntimeEnvironment.getApplication()
        val layers = layers(File(context.filesDir, "model"))
        val sensors = shadowOf(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // No wallpaper running: the layers wait in LayerCache and layers.obj while the chooser opens.
        WallpaperController.applyLiveWallpaper(activity, 7, layers)
        // A started chooser shows that the controller treated the wallpaper as not running.
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        assertSame(layers, LayerCache.layers)
        // layers.obj is written off the test thread, so the test waits for the file.
        TestSupport.waitUntil { File(context.filesDir, "layers.obj").exists() }

        val service = Robolectric.buildService(LiveWallpaper::class.java).create().get()
        try {
            val engine = service.onCreateEngine()
            engine.onSurfaceCreated(engine.surfaceHolder)
            // Creating the surface is what sets the engine's application listener; the cast fails
            // if it is not a LayerRenderer.
            val renderer = Gdx.app.applicationListener as LayerRenderer
            HeadlessGl.run { gl ->
                renderer.create()
                renderer.resize(90, 160)
                renderer.render()
                // The first render takes the layers out of LayerCache and leaves it null.
                assertNull(LayerCache.layers)
                // Uploads follow layer order: background 40x80, foreground 20x40, then the effect
                // atlas page 32x16.
                assertEquals(listOf("40x80", "20x40", "32x16"), gl.textures)
                // Six indices per draw: each layer is drawn as one quad of two triangles.
                assertEquals(listOf(6, 6, 6), gl.draws.map { it.first })

                // Tilting moves the pictures, the back one most; the effect covers the screen.
                val level = gl.draws.map { it.second }
                tilt(sensors, accelerometer, 9.81f)
                gl.draws.clear()
                renderer.render()
                val tilted = gl.draws.map { it.second }
                // Untilted, both pictures start at x = -67.5 and the effect at 0.
                assertEquals(listOf(-67.5f, -67.5f, 0f), level)
                // With a tilt of 9.81 on x, the back picture moves by 4.725 and the front one by
                // 3.3075, which is 0.7 times as far; the effect does not move.
                assertEquals(-72.225f, tilted[0], 0.001f)
                assertEquals(-70.8075f, tilted[1], 0.001f)
                assertEquals(0f, tilted[2])

                // Another engine's renderer with nothing cached reads layers.obj.
                val restored = LayerRenderer(context)
                restored.create()
                restored.resize(90, 160)
                TestSupport.waitUntil {
                    gl.draws.clear()
                    restored.render()
                    gl.draws.size == 3
                }

                // Running: new layers go straight to the renderer, without the chooser.
                var refreshed = false
                // The refresh listener records that the controller notified the running wallpaper.
                WallpaperController.setRefreshTarget(object : WallpaperController.RefreshListener {
                    override fun onRefresh() {
                        refreshed = true
                    }
                })
                // With the wallpaper running, one layer is applied: no chooser starts, the
                // listener fires and the next render draws just that layer.
                WallpaperController.applyLiveWallpaper(activity, 7, layers.take(1))
                assertNull(shadowOf(activity).nextStartedActivityForResult)
                assertTrue(refreshed)
                gl.draws.clear()
                renderer.render()
                assertEquals(1, gl.draws.size)
            }
        } finally {
            // These controller targets are static and would leak into later tests.
            WallpaperController.setRefreshTarget(null)
            WallpaperController.setLayerTarget(null)
            WallpaperController.setLiveRunning(false)
        }
    }
}
