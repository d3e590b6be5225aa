/*
 * Checks the rules that turn a feed model into layer paths, and DownloadTracker's per-model
 * bookkeeping. Models are parsed from JSON and their layers resolved against them, as the feed
 * fragment does. The download test points two models at a server that never answers, so their
 * downloads stay pending until cancelled one model at a time.
 */
package com.prisanex.wau.threed

import com.prisanex.wau.TestSupport
import com.prisanex.wau.bean.network.EffectPaths
import com.prisanex.wau.bean.network.WPModel
import com.prisanex.wau.business.util.AppConfig
import com.prisanex.wau.consent.GsonHolder
import com.prisanex.wau.download.DownloadTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ThreeDRulesTest {

    @Before
    fun setUp() {
        TestSupport.start()
    }

    /** A model as the feed sends it, with its layer paths resolved as ThreeDFragment does. */
    private fun model(json: String): WPModel {
        // Layers only get their paths after resolvePaths runs against their owning model.
        val model = GsonHolder.fromJson(json, WPModel::class.java)
        model.layers.forEach { it.resolvePaths(model) }
        return model
    }

    @Test
    fun effectPathsOfUserModelsLocalPreviewsAndPictureLayers() {
        // mediaType 3 with an owner: remote files sit under user/<userId>/<folder>, remote
        // previews get a mini_ prefix, local data goes to data_<folder>, and the preview cache
        // name is <folder>_mini_<name>.
        val user = model("""{"basePath":"http://h/3d","folderName":"f","fileName":"t.png","mediaType":3,
            "owner":{"userId":"u"},"layers":[{"name":"bg.png","type":2}]}""")
        assertEquals("http://h/3d/user/u/f/t.png", EffectPaths.getWallpaperFilePath(user))
        val bg = user.layers[0]
        assertEquals("http://h/3d/user/u/f/bg.png", bg.basePath)
        assertEquals("http://h/3d/user/u/f/mini_bg.png", bg.previewZipPath)
        assertEquals(File(AppConfig.getFolderPath("data_f"), "bg.png").path, bg.effectZipPath)
        assertEquals(File(AppConfig.getPreviewCacheDir(), "f_mini_bg.png").path, bg.previewPath)

        // mediaType -5: the remote path sits under wallpapers/<folder>, and the preview is read
        // from the local data_<folder> file rather than fetched.
        val local = model("""{"basePath":"http://h/3d","folderName":"f","mediaType":-5,"layers":[{"name":"bg.png","type":2}]}""")
        assertEquals("http://h/3d/wallpapers/f/bg.png", local.layers[0].basePath)
        assertEquals(File(AppConfig.getFolderPath("data_f"), "bg.png").path, local.layers[0].previewZipPath)
    }

    @Test
    fun pendingLayerDownloadsAreKeptAndCancelledPerModel() {
        // Both models point at a listening socket that never replies, so their layer downloads
        // hang.
        ServerSocket(0).use { silent ->
            val (first, second) = listOf(9001, 9002).map {
                model("""{"basePath":"http://127.0.0.1:${silent.localPort}/3d","folderName":"m$it","layerCount":$it,
                    "layers":[{"name":"bg.png","type":2},{"name":"fg.png","type":2}]}""")
            }
            DownloadTracker.trackLayers(first)
            DownloadTracker.trackLayers(second)
            assertTrue(DownloadTracker.hasPending(9001))
            assertTrue(DownloadTracker.hasPending(9002))
            // 9003 was never tracked, so it has nothing pending.
            assertFalse(DownloadTracker.hasPending(9003))

            // Cancelling 9001 finishes asynchronously and leaves 9002's downloads pending.
            DownloadTracker.cancelDownloads(9001)
            TestSupport.waitUntil(5) { !DownloadTracker.hasPending(9001) }
            assertTrue(DownloadTracker.hasPending(9002))

            DownloadTracker.cancelDownloads(9002)
            TestSupport.waitUntil(5) { !DownloadTracker.hasPending(9002) }
        }
    }
}
