/*
 * Looks up a process name by reading the first line of /proc/<pid>/cmdline and trimming it.
 */
package com.callanex.util

import android.text.TextUtils
import java.io.File
import java.io.FilenameFilter

object ProcessUtil {
    private const val INVALID_PID = -2
    private const val TAG = "ProcessUtil"

    private object DigitFileFilter : FilenameFilter {
        override fun accept(dir: File?, name: String): Boolean {
            // Matches names made only of ASCII digits, such as the pid directory "1234".
            return name.matches(Regex("\\d+"))
        }
    }

    private val PID_DIR_FILTER: FilenameFilter = DigitFileFilter

    fun getProcessName(pid: Int): String? {
        val result = FileUtil.readFileByPath(
                String.format("/proc/%d/cmdline", pid))
        return if (!TextUtils.isEmpty(result)) result.trim { it <= ' ' } else result
    }
}
