package com.prisanex.wau.business.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipInputStream

object ZipUtils {

    /**
     * Extracts every entry of the archive into destDir, keeping the entries' folders. An entry whose
     * name would land outside destDir (such as "../x") stops the extraction with an IOException.
     */
    fun unzip(zipPath: String, destDir: String) {
        val root = File(destDir).canonicalFile
        ZipInputStream(FileInputStream(zipPath).buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(root, entry.name).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) {
                    throw IOException("zip entry outside $destDir: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
