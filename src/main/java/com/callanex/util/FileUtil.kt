package com.callanex.util

import android.text.TextUtils
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader

object FileUtil {
    private const val TAG = "FileUtil"
    private const val BUFFER_SIZE = 8192
    fun readFileByPath(filePath: String): String {
        var text = ""
        if (!TextUtils.isEmpty(filePath)) {
            // Only the first line is read: a file holding "a\nb" yields "a", and an empty path
            // yields "".
            text = readFile(File(filePath), 1)
        }
        return text
    }

    fun readFile(file: File?, lineCount: Int): String {
        var out = ""
        // A missing file, or any Throwable while opening or reading it, leaves out as "".
        if (file != null && file.exists()) {
            try {
                out = readLines(FileInputStream(file), lineCount)
            } catch (e: Throwable) {
            }
        }
        return out
    }

    // Returns the lineCount-th line, or an empty string if the stream ends earlier or reading fails
    fun readLines(input: InputStream?, lineCount: Int): String {
        var result = ""
        if (input == null || lineCount < 1) {
            return result
        }
        var reader: BufferedReader? = null
        try {
            // Trace: lineCount 2 on "x\ny" reads x, then y, and returns "y"; lineCount 3 hits end
            // of stream and returns "".
            var linesLeft = lineCount
            reader = BufferedReader(InputStreamReader(input))
            while (true) {
                // Returning from inside try still runs finally, so the reader is closed on every
                // path.
                result = reader.readLine() ?: return ""
                linesLeft--
                if (linesLeft == 0) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            // Closing the BufferedReader also closes the wrapped input, so callers must not reuse
            // that stream.
            closeQuietly(reader)
        }
        return result
    }

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
