/*
 * Reads the archive as a stream, one entry at a time, and writes each entry under destDir,
 * overwriting files that are already there.
 */
package com.prisanex.wau.business.util

import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

object ZipUtils {

    /**
     * Extracts every entry of the archive into destDir, keeping the entries' folders.
     */
    fun unzip(zipPath: String, destDir: String) {
        ZipInputStream(FileInputStream(zipPath).buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val target = File(destDir, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    // Parent folders are made here as well, since an archive does not have to list
                    // its folders as entries before their files.
                    target.parentFile?.mkdirs()
                    // copyTo stops at the end of the current entry, not at the end of the whole
                    // archive.
                    target.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
