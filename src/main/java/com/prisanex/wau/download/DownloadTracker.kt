/*
 * Turns wallpaper models into ItemBean downloads and re-posts DownloadManager events to
 * ProgressListeners through BackgroundTasks. The DownloadManager listener is added in init, so
 * events reach this code only after the object is first used. priority carries the type (0 preview
 * zips, 1 layer effect zips, 2 entry covers, 3 wallpaper images) and version carries the model
 * key. Type 1 paths are kept per layerCount in pathsByModel until each one completes or fails,
 * which is what hasPending and cancelDownloads read.
 */
package com.prisanex.wau.download

import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.bean.ItemBean
import com.prisanex.wau.bean.hd.Wallpaper
import com.prisanex.wau.bean.network.WPModel
import com.prisanex.wau.business.util.BackgroundTasks
import com.prisanex.wau.business.util.FileChecker
import com.prisanex.wau.business.util.ZipUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Enqueues wallpaper assets with [DownloadManager], persists their models and
 * relays download events to the registered listeners.
 */
object DownloadTracker {

    /**
     * Every forwarded event goes to each listener whatever its type; getType only decides whether
     * a completion counts as pending.
     */
    interface ProgressListener {
        fun getType(): Int
        fun onProgress(type: Int, version: Int, path: String, progress: Int)
        fun onFailed(type: Int, version: Int, path: String)
        fun onComplete(type: Int, version: Int, path: String)
    }

    val downloadListener: CopyOnWriteArrayList<ProgressListener> by lazy {
        CopyOnWriteArrayList<ProgressListener>()
    }

    /**
     * Maps layerCount to the basePaths of type 1 downloads that have not yet completed or failed.
     */
    private val pathsByModel = HashMap<Int, MutableList<String>>()
    private var pendingCount = 0

    init {
        DownloadManager.listeners.add(object : DownloadManager.DownloadListener {
            override fun onComplete(downloadItem: ItemBean) {
                val url = downloadItem.url
                val file = File(url)

                // Zips are extracted beside the target and deleted on the thread that reported
                // completion, before the background task runs.
                if (url.endsWith(".zip")) {
                    ZipUtils.unzip(url, file.parent)
                    FileChecker.deleteFile(url)
                }

                BackgroundTasks.execute {
                    val type = downloadItem.priority
                    val version = downloadItem.version
                    // Finished paths leave pathsByModel; removePathFromModel ignores every type
                    // but 1.
                    removePathFromModel(type, version, downloadItem.title)

                    // Completion is forwarded for every type, including 0, unlike progress and
                    // failure.
                    downloadListener.forEach { it.onComplete(type, version, url) }

                    val hasListenerForType = downloadListener.any { it.getType() == type }
                    if (!hasListenerForType) {
                        // Counts completions of a type that no registered listener reports through
                        // getType.
                        pendingCount++
                    }
                }
            }

            override fun onProgress(downloadItem: ItemBean) {
                BackgroundTasks.execute {
                    val type = downloadItem.priority
                    val version = downloadItem.version
                    val url = downloadItem.url
                    if (type == 0) return@execute

                    // Whole percent of the expected size: start 2500 of end 5000 gives 50.
                    val percent = ((downloadItem.start * 1f / downloadItem.end) * 100).toInt()
                    downloadListener.forEach { it.onProgress(type, version, url, percent) }
                }
            }

            override fun onFailed(downloadItem: ItemBean) {
                BackgroundTasks.execute {
                    val type = downloadItem.priority
                    val version = downloadItem.version
                    val url = downloadItem.url
                    // A failed layer path also leaves pathsByModel, so hasPending no longer waits
                    // on it.
                    removePathFromModel(type, version, downloadItem.title)
                    if (type == 0) return@execute
                    downloadListener.forEach { it.onFailed(type, version, url) }
                }
            }
        })
    }

    fun enqueueLayers(model: WPModel) {
        // Only layers without a preview atlas are fetched; enabled false discards their partial
        // temp file, and type 0 keeps their progress and failures silent.
        model.layers.forEach { layer ->
            if (!layer.hasPreviewAtlas()) {
                DownloadManager.enqueue(
                    ItemBean().apply {
                        priority = 0
                        version = model.layerCount
                        title = layer.previewZipPath
                        url = layer.previewPath
                        enabled = false
                    }
                )
            }
        }
    }

    fun trackLayers(model: WPModel) {
        model.layers?.let { layers ->
            val paths = ArrayList<String>()
            layers.forEach {
                paths.add(it.basePath)
                // index is set to the model key so WallpaperDbStore.loadLayerInfos can find these
                // layers by it later.
                it.index = model.layerCount
                DownloadManager.enqueue(
                    ItemBean().apply {
                        priority = 1
                        version = model.layerCount
                        title = it.basePath
                        url = it.effectZipPath
                        enabled = true
                    }
                )
            }
            // The path list is stored after the enqueues and replaces any earlier list under the
            // same layerCount.
            pathsByModel[model.layerCount] = paths
            // The model is persisted together with its layers, now carrying the new index.
            WallpaperDbStore.saveModel(model)
        }
    }

    fun enqueueEntry(model: EntriesBean) {
        // The entry is saved before its cover download starts; type 2 events carry model.type as
        // their version.
        WallpaperDbStore.saveEntry(model)
        DownloadManager.enqueue(
            ItemBean().apply {
                priority = 2
                version = model.type
                title = model.thumbUrl
                url = model.cover
                enabled = true
            }
        )
    }

    fun enqueueWallpaper(model: Wallpaper) {
        WallpaperDbStore.saveWallpaper(model)
        DownloadManager.enqueue(
            ItemBean().apply {
                priority = 3
                // Wallpaper downloads use version -1 in place of a model key.
                version = -1
                title = model.largeImageUrl
                url = model.smallImageUrl
                enabled = true
            }
        )
    }

    /**
     * True only while a list exists for the key and still holds a path.
     */
    fun hasPending(modelId: Int): Boolean = pathsByModel[modelId]?.isNotEmpty() == true

    private fun removePathFromModel(type: Int, modelId: Int, path: String) {
        if (type == 1) {
            pathsByModel[modelId]?.remove(path)
        }
    }

    fun cancelDownloads(modelId: Int) {
        // Cancels by basePath tag without clearing the list; paths leave it as the cancelled calls
        // report onFailed.
        pathsByModel[modelId]?.forEach { DownloadManager.cancel(it) }
    }
}
