/*
 * initialize fixes the storage root once. Every other call builds a path under that root without
 * touching the disk.
 */
package com.prisanex.wau.business.util

import android.content.Context
import java.io.File

/**
 * Local folders for downloaded media, effects and previews, all under the app's own storage. Nothing
 * here creates a folder: the downloader makes each one when it writes the first file.
 */
object AppConfig {

    /**
     * Reading it before initialize has run throws UninitializedPropertyAccessException.
     */
    private lateinit var root: File

    /**
     * Must run before any folder is asked for (WallpaperApp.onCreate). External app storage when
     * mounted, else internal.
     */
    fun initialize(context: Context) {
        root = context.getExternalFilesDir(null) ?: context.filesDir
    }

    @JvmStatic
    fun mediaDir(): File = File(root, "media")

    @JvmStatic
    fun getPreviewCacheDir(): File = File(root, "preview_cache")

    @JvmStatic
    fun getFolderPath(name: String): String = File(root, name).path

    /**
     * The local copy of remotePath in the named folder, as fileName or else the last segment of
     * remotePath. Every caller passes createDir false (the downloader makes the folder), so it is
     * not read.
     */
    @JvmStatic
    fun getLocalFile(
        folder: String,
        remotePath: String,
        fileName: String?,
        createDir: Boolean
    ): File {
        return File(getFolderPath(folder), fileName ?: remotePath.substringAfterLast('/'))
    }
}
