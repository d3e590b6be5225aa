/*
 * Downloads remote files to local paths with OkHttp, resuming from a temp file through an HTTP
 * range request. enqueue skips items already in flight or already on disk, registers the call in
 * activeCalls and hands the response to DownloadCallback. DownloadCallback streams the body into
 * the temp file, renames it to the target and reports to every registered DownloadListener. The
 * item's title is the request URL and tag, its url is the target path, and start and end carry
 * progress.
 */
package com.prisanex.wau.download

import com.prisanex.wau.bean.ItemBean
import com.prisanex.wau.business.util.FileChecker
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DownloadManager {

    interface DownloadListener {
        fun onComplete(downloadItem: ItemBean)
        fun onProgress(downloadItem: ItemBean)
        fun onFailed(downloadItem: ItemBean)
    }

    val okHttpClient: OkHttpClient by lazy { OkHttpClient() }
    /**
     * Calls not yet finished; enqueue and cancel find them by request tag, and both callback paths
     * remove them.
     */
    val activeCalls: CopyOnWriteArrayList<Call> = CopyOnWriteArrayList()
    val listeners: CopyOnWriteArrayList<DownloadListener> = CopyOnWriteArrayList()

    fun enqueue(downloadItem: ItemBean) {
        // A second request for the same title is dropped while the first is still listed.
        val inFlight = activeCalls.any { call -> call.request().tag() == downloadItem.title }
        if (inFlight) return

        val target = File(downloadItem.url)
        FileChecker.ensureDirectory(target.parentFile)

        // An existing target counts as done: listeners get onComplete at once on the caller's
        // thread and nothing is fetched.
        if (target.exists()) {
            listeners.forEach { it.onComplete(downloadItem) }
            return
        }

        val tempPath = FileChecker.tempPath(target)
        // A non-enabled item discards any partial temp file before its length is read, so earlier
        // bytes are not kept for it.
        if (!downloadItem.enabled) {
            FileChecker.deleteFile(tempPath)
        }

        // Bytes already in the temp file become the range start: with 1000 bytes kept, the header
        // asks for bytes=1000-.
        val offset = FileChecker.fileLength(tempPath)
        val request = Request.Builder()
            .url(downloadItem.title)
            .tag(downloadItem.title)
            .addHeader("RANGE", "bytes=$offset-")
            .build()

        val call = okHttpClient.newCall(request)
        activeCalls.add(call)
        call.enqueue(DownloadCallback(downloadItem, offset, tempPath, target))
    }

    fun cancel(tag: Any) {
        // Only the first call with a matching tag is cancelled, and that call then ends in
        // onFailed through its callback.
        activeCalls.firstOrNull { it.request().tag() == tag }?.cancel()
    }

    private class DownloadCallback(
        private val downloadItem: ItemBean,
        private val offset: Long,
        private val path: String,
        private val file: File
    ) : Callback {
        override fun onFailure(call: Call, exception: IOException) {
            activeCalls.remove(call)
            listeners.forEach { it.onFailed(downloadItem) }
        }

        override fun onResponse(call: Call, response: Response) {
            var inputStream: InputStream? = null
            var outputStream: RandomAccessFile? = null
            val buffer = ByteArray(2048)
            var length: Int
            var total: Long = offset

            try {
                inputStream = response.body()!!.byteStream()
                // An error status fails the download. A whole body (200, the range ignored) is
                // written from the start of the temp file instead of after the kept bytes.
                if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                if (response.code() != HttpURLConnection.HTTP_PARTIAL) total = 0
                // end is the expected final size: resuming at 1000 with a 206 body of 4000 bytes
                // gives 5000, while a 200 body of 4000 gives 4000.
                downloadItem.end = total + (response.body()!!.contentLength())
                // "rwd" writes file content to storage synchronously, and seek places new bytes
                // after the kept ones or at zero.
                outputStream = RandomAccessFile(path, "rwd")
                outputStream.seek(total)

                // Each read of up to 2048 bytes advances start and sends onProgress to every
                // listener.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                    total += length.toLong()
                    downloadItem.start = total
                    listeners.forEach { it.onProgress(downloadItem) }
                }

                // The temp file becomes the target only after the whole body is read; an exception
                // before this leaves it for a later resume.
                FileChecker.renameFile(path, file.absolutePath)
                FileChecker.deleteFile(path)
                listeners.forEach { it.onComplete(downloadItem) }
            } catch (e: Exception) {
                // Any exception, including an error status or a cancelled read, reports onFailed
                // and leaves the temp file in place.
                listeners.forEach { it.onFailed(downloadItem) }
            } finally {
                // Runs on every outcome so the title can be enqueued again; listeners have already
                // been notified by then.
                activeCalls.remove(call)
                try {
                    inputStream?.close()
                } catch (ignored: IOException) {
                }
                try {
                    outputStream?.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }
}
