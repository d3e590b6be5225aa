/*
 * Tests the download engine and the tracker that follows 3D model layers. Content comes from the
 * stub server, a silent socket keeps downloads in flight, and a throwaway server ignores ranges.
 * Two listeners record events: the engine's as title and byte counts, the tracker's as type, model
 * id, path and percent. The engine cases cover resuming from a .tmp file, dropping it when
 * resuming is off, skipping files already present, merging duplicate requests, cancelling by
 * address, and failing on an error status. The tracker cases cover layer downloads, pending sets
 * per model, cancelling, and percentage relay. tearDown removes the listeners and the records for
 * models 7001 to 7003.
 */
package com.prisanex.wau.download

import com.prisanex.wau.TestSupport
import com.prisanex.wau.bean.ItemBean
import com.prisanex.wau.bean.network.LayerInfo
import com.prisanex.wau.bean.network.WPModel
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadEngineTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var server: String
    /** Accepts connections and never answers, so a download stays in flight until cancelled. */
    private val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    /**
     * Copy-on-write lists, because the listeners may be called on download threads while the test
     * thread reads the lists.
     */
    private val events = CopyOnWriteArrayList<String>()
    private val relayed = CopyOnWriteArrayList<String>()

    private val engineListener = object : DownloadManager.DownloadListener {
        override fun onComplete(downloadItem: ItemBean) {
            events.add("complete ${downloadItem.title}")
        }

        override fun onProgress(downloadItem: ItemBean) {
            events.add("progress ${downloadItem.title} ${downloadItem.start}/${downloadItem.end}")
        }

        override fun onFailed(downloadItem: ItemBean) {
            events.add("failed ${downloadItem.title}")
        }
    }

    private val trackerListener = object : DownloadTracker.ProgressListener {
        override fun getType() = 1
        override fun onProgress(type: Int, version: Int, path: String, progress: Int) {
            relayed.add("progress $type $version $path $progress")
        }

        override fun onFailed(type: Int, version: Int, path: String) {
            relayed.add("failed $type $version $path")
        }

        override fun onComplete(type: Int, version: Int, path: String) {
            relayed.add("complete $type $version $path")
        }
    }

    @Before
    fun setUp() {
        server = TestSupport.start()
        DownloadManager.listeners.add(engineListener)
        DownloadTracker.downloadListener.add(trackerListener)
    }

    @After
    fun tearDown() {
        DownloadManager.listeners.remove(engineListener)
        DownloadTracker.downloadListener.remove(trackerListener)
        silent.close()
        // Model records saved during the tests are deleted here so later tests start without them.
        WallpaperDbStore.loadAll().filter { it is WPModel && it.layerCount in 7001..7003 }.forEach { WallpaperDbStore.deleteRecord(it) }
    }

    private fun video(id: Int, host: String = server) = "$host/video/wallpapers/$id/video.mp4"

    /**
     * title holds the address and url the local target path. enabled decides whether a partial
     * .tmp file may be resumed.
     */
    private fun item(address: String, name: String, resume: Boolean = true) = ItemBean().apply {
        priority = 2
        title = address
        url = File(tmp.root, name).path
        enabled = resume
    }

    private fun model(id: Int, host: String, folder: String, vararg names: String) = WPModel().apply {
        layerCount = id
        basePath = "$host/3d"
        folderName = folder
        // Names ending in .png become type 2 layers; all other names become type 1.
        layers = names.map { LayerInfo().apply { name = it; type = if (it.endsWith(".png")) 2 else 1 } }
        // Paths are resolved against the model after its layer list is set, so each layer knows
        // its zip and atlas files.
        layers.forEach { it.resolvePaths(this) }
    }

    @Test
    fun trackedModelIsDownloadedUnpackedAndStored() {
        val model = model(7001, server, "model3", "bg.png", "bubbles")
        DownloadTracker.trackLayers(model)
        // Tracking marks the model pending at once, and the wait ends when none of its layers is
        // pending.
        assertTrue(DownloadTracker.hasPending(7001))
        TestSupport.waitUntil { !DownloadTracker.hasPending(7001) }

        val (picture, effect) = model.layers
        // The picture layer is stored exactly as fetched, while the effect layer's zip is unpacked
        // into an atlas and then deleted.
        assertArrayEquals(File("stubs/data/3d/scenes/forest/bg.png").readBytes(), File(picture.effectZipPath).readBytes())
        assertTrue(File(effect.effectAtlasPath).exists())
        assertFalse(File(effect.effectZipPath).exists())
        assertTrue(model.hasAllEffectAtlases())
        // Only effect files were fetched, so the previews are still missing.
        assertFalse(model.hasAllPreviewAtlases())
        assertTrue(relayed.containsAll(listOf(
            "complete 1 7001 ${picture.effectZipPath}",
            "complete 1 7001 ${effect.effectZipPath}",
            "progress 1 7001 ${effect.effectZipPath} 100")))
        // The layer list is stored under the model id in its original order.
        assertEquals(listOf("bg.png", "bubbles"), WallpaperDbStore.loadLayerInfos(7001).map { it.name })
    }

    @Test
    fun resumesFromTheTempFileAndCountsTheWholeLength() {
        val whole = File("stubs/data/video/clips/waves/video.mp4").readBytes()
        val resumed = item(video(1), "resumed.mp4")
        // A .tmp file holding the first 4096 bytes must be continued, not restarted.
        File(resumed.url + ".tmp").writeBytes(whole.copyOf(4096))
        DownloadManager.enqueue(resumed)
        TestSupport.waitUntil { "complete ${resumed.title}" in events }
        // end is the full length, not only the bytes still missing, and start reaches it on
        // completion.
        assertEquals(whole.size.toLong(), resumed.end)
        assertEquals(whole.size.toLong(), resumed.start)
        val firstStart = events.first { it.startsWith("progress ${resumed.title}") }.substringAfterLast(' ').substringBefore('/')
        // The first progress report already counts the 4096 kept bytes, so its start is above
        // 4096.
        assertTrue(firstStart.toLong() > 4096)
        assertArrayEquals(whole, File(resumed.url).readBytes())
        // No temp file remains after completion.
        assertFalse(File(resumed.url + ".tmp").exists())

        // A download that may not resume throws its temp file away.
        val fresh = item(video(3), "fresh.mp4", resume = false)
        // These bytes differ from the start of the video, so a matching result shows they were
        // discarded.
        File(fresh.url + ".tmp").writeBytes(ByteArray(4096) { 7 })
        DownloadManager.enqueue(fresh)
        TestSupport.waitUntil { "complete ${fresh.title}" in events }
        assertEquals(whole.size.toLong(), fresh.end)
        assertArrayEquals(whole, File(fresh.url).readBytes())

        // A server that ignores the range sends the whole file, which replaces the kept bytes.
        val ignoring = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // Answers every path with status 200 and the full body.
            createContext("/") { it.sendResponseHeaders(200, whole.size.toLong()); it.responseBody.use { out -> out.write(whole) } }
            start()
        }
        try {
            val whole200 = item(video(1, "http://127.0.0.1:${ignoring.address.port}"), "whole.mp4")
            File(whole200.url + ".tmp").writeBytes(whole.copyOf(4096))
            DownloadManager.enqueue(whole200)
            TestSupport.waitUntil { "complete ${whole200.title}" in events }
            // The 200 response replaces the kept bytes instead of being appended, so the file is
            // not 4096 bytes too long.
            assertArrayEquals(whole, File(whole200.url).readBytes())
        } finally {
            ignoring.stop(0)
        }

        // An error status fails the download and leaves no file.
        val missing = item(video(999), "missing.mp4")
        DownloadManager.enqueue(missing)
        TestSupport.waitUntil { "failed ${missing.title}" in events }
        assertFalse(File(missing.url).exists())
        assertTrue("complete ${missing.title}" !in events)
    }

    @Test
    fun skipsWhatIsThereDropsWhatIsInFlightAndCancelsByAddress() {
        val there = item(video(2), "there.mp4")
        // An existing final file counts as done: completion is reported and the content is left
        // untouched.
        File(there.url).writeText("kept")
        DownloadManager.enqueue(there)
        // Completion is reported before enqueue returns, since events is checked here without
        // waiting.
        assertEquals(listOf("complete ${there.title}"), events.filter { there.title in it })
        assertEquals("kept", File(there.url).readText())

        val host = "http://127.0.0.1:${silent.localPort}"
        val twice = item(video(4, host), "twice.mp4")
        DownloadManager.enqueue(twice)
        DownloadManager.enqueue(twice)
        // Calls are tagged with the address, and the second enqueue of the same address adds no
        // call while the first is in flight.
        assertEquals(1, DownloadManager.activeCalls.count { it.request().tag() == twice.title })
        // With no temp file the requested range starts at byte 0.
        assertEquals("bytes=0-", DownloadManager.activeCalls.first { it.request().tag() == twice.title }.request().header("Range"))

        // Cancelling by address fails the call exactly once and leaves no file behind.
        DownloadManager.cancel(twice.title)
        TestSupport.waitUntil { "failed ${twice.title}" in events }
        assertEquals(1, events.count { it == "failed ${twice.title}" })
        assertTrue(DownloadManager.activeCalls.none { it.request().tag() == twice.title })
        assertFalse(File(twice.url).exists())
    }

    @Test
    fun trackerKeepsPendingLayersPerModelAndCancelsThem() {
        // Layers pointed at the silent socket stay pending until they are cancelled.
        val stalled = model(7003, "http://127.0.0.1:${silent.localPort}", "model5", "sparkle", "snow")
        DownloadTracker.trackLayers(stalled)
        assertTrue(DownloadTracker.hasPending(7003))
        DownloadTracker.cancelDownloads(7003)
        TestSupport.waitUntil { !DownloadTracker.hasPending(7003) }
        // Each cancelled layer is relayed as a failure with type 1 and the model id.
        stalled.layers.forEach { assertTrue("failed 1 7003 ${it.effectZipPath}" in relayed) }
        assertFalse(stalled.hasAllEffectAtlases())

        // A layer already on disk completes at once and leaves nothing pending.
        val stored = model(7002, server, "model1", "bg.png")
        // parentFile is not null here, because the layer path was resolved inside a folder.
        File(stored.layers[0].effectZipPath).apply { parentFile!!.mkdirs() }.writeText("kept")
        DownloadTracker.trackLayers(stored)
        TestSupport.waitUntil { "complete 1 7002 ${stored.layers[0].effectZipPath}" in relayed }
        assertFalse(DownloadTracker.hasPending(7002))
    }

    @Test
    fun trackerRelaysPercentagesButNotPreviews() {
        // Calls the engine listeners directly, as the engine would, with start bytes out of a
        // total of 14144.
        fun report(type: Int, start: Long, failed: Boolean = false) = DownloadManager.listeners.forEach {
            val item = ItemBean(null, "address$type", "/local/$type", start, 14144).apply { priority = type; version = 7004 }
            if (failed) it.onFailed(item) else it.onProgress(item)
        }
        // 7072 of 14144 is half and is relayed as 50; 14144 of 14144 is relayed as 100.
        report(1, 7072)
        report(3, 14144)
        // Type 0 reports are dropped, both progress and failure, while the type 2 failure is
        // passed on.
        report(0, 7072)
        report(0, 0, failed = true)
        report(2, 0, failed = true)
        // Runs the looper until three entries have arrived; the exact list then shows that nothing
        // else was relayed.
        TestSupport.waitUntil { relayed.size >= 3 }
        assertEquals(listOf(
            "progress 1 7004 /local/1 50",
            "progress 3 7004 /local/3 100",
            "failed 2 7004 /local/2"), relayed)
    }
}
