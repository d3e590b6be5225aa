/*
 * Gathers the file helpers used for downloads and cached data: size labels, existence checks,
 * deletes, object snapshots in the files folder and the step that moves a finished download into
 * place. save and readObject pair by file name. tempPath, fileLength, renameFile and deleteFile
 * all work on the same download paths.
 */
package com.prisanex.wau.business.util

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object FileChecker {

    private const val TAG = "FileChecker"

    /**
     * Static members for Java callers, which write FileChecker.Instance.
     */
    object Instance {

        /**
         * Example: 1536 gives "1.5 KB", 1572864 gives "1.5 MB"; below 1024 the bytes are shown as "B".
         */
        @JvmStatic
        fun formatSize(bytes: Long): String {
            if (bytes < 1024) return "$bytes B"
            val units = arrayOf("KB", "MB", "GB", "TB")
            // Divides once before the loop, so the first unit reached is KB. For example, 1572864
            // gives 1536.0, which the loop turns into 1.5 MB.
            var size = bytes / 1024.0
            var unit = 0
            // The loop stops at TB, so larger sizes keep growing in TB, as in "2048.0 TB".
            while (size >= 1024 && unit < units.size - 1) {
                size /= 1024
                unit++
            }
            // Uses the default locale, so some devices show a comma, as in "1,5 MB".
            return String.format("%.1f %s", size, units[unit])
        }

        @JvmStatic
        fun exists(path: String?): Boolean = path != null && File(path).exists()

        @JvmStatic
        fun exists(file: File?): Boolean = file != null && file.exists()

        @JvmStatic
        fun existsPath(path: String?): Boolean = exists(path)

        /**
         * Deletes the file, or the folder with everything in it.
         */
        @JvmStatic
        fun delete(file: File) {
            file.deleteRecursively()
        }
    }

    /**
     * Writes obj (which must be Serializable) to the named file in the app's files folder. Runs on
     * a worker thread, so a failure is logged, not thrown.
     */
    fun save(name: String, context: Context, obj: Any) {
        try {
            // use closes the stream even when writing fails, and a file of that name that already
            // exists is replaced.
            ObjectOutputStream(File(context.filesDir, name).outputStream()).use { it.writeObject(obj) }
        } catch (e: IOException) {
            Log.e(TAG, "cannot save $name", e)
        }
    }

    /**
     * The object written by save, or null when the file does not exist.
     */
    fun readObject(name: String, context: Context): Any? {
        val file = File(context.filesDir, name)
        if (!file.exists()) return null
        // Unlike in save, read and class errors are not caught here and reach the caller.
        return ObjectInputStream(file.inputStream()).use { it.readObject() }
    }

    fun ensureDirectory(dir: File?) {
        if (dir != null && !dir.exists()) {
            // mkdirs also makes any missing parent folders.
            dir.mkdirs()
        }
    }

    /**
     * Where a download is written until it completes, for example "/d/a.zip.tmp".
     */
    fun tempPath(file: File): String = file.path + ".tmp"

    fun deleteFile(path: String) {
        // A missing file is not an error here; delete returns false, and that result is not read.
        File(path).delete()
    }

    /**
     * 0 when the file does not exist.
     */
    fun fileLength(path: String): Long = File(path).length()

    /**
     * Throws when the file cannot be renamed, so a download that cannot be put in place fails.
     */
    fun renameFile(from: String, to: String) {
        if (!File(from).renameTo(File(to))) {
            throw IOException("cannot rename $from to $to")
        }
    }
}
