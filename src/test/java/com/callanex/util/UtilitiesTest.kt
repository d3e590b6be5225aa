/*
 * Exercises small helpers: preferences stored per file name, reading the nth line of a stream,
 * process names, and the request parameters and body fetch used against the stub server. setUp
 * returns the server address that the fetch test builds its links from.
 */
package com.callanex.util

import com.prisanex.wau.TestSupport
import com.prisanex.wau.api.DeviceInfo
import com.prisanex.wau.network.NetworkClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: String

    @Before
    fun setUp() {
        server = TestSupport.start()
    }

    @Test
    fun sharedPrefsKeepOneFilePerNameAndReadALongStoredAsText() {
        SharedPrefs.putString("count", "42")
        SharedPrefs.putString("count", "7", "other")
        // Without a file name the value goes to the package's default preferences file; naming a
        // file writes a separate one.
        assertEquals("42", app.getSharedPreferences("com.prisanex.wau_preferences", 0).getString("count", null))
        assertEquals("7", app.getSharedPreferences("other", 0).getString("count", null))
        // A long is parsed from the stored text; text that is not a number gives the default, here
        // -1.
        assertEquals(42L, SharedPrefs.getLong("count", -1))
        SharedPrefs.putString("word", "abc")
        assertEquals(-1L, SharedPrefs.getLong("word", -1))
    }

    @Test
    fun readLinesGivesTheNthLineOrNothing() {
        // Lines count from 1, so both 0 and a number past the last line give an empty string.
        fun line(n: Int) = FileUtil.readLines(ByteArrayInputStream("first\nsecond\n".toByteArray()), n)
        assertEquals("", line(0))
        assertEquals("second", line(2))
        assertEquals("", line(3))
    }

    @Test
    fun processNameIsReadFromProc() {
        val name = ProcessUtil.getProcessName(ProcessHandle.current().pid().toInt())!!
        assertTrue(name.contains("java"))
        // No trailing NUL may remain in the name, and a pid that does not exist gives an empty
        // string rather than null.
        assertFalse(name.endsWith("\u0000"))
        assertEquals("", ProcessUtil.getProcessName(-1))
    }

    @Test
    fun requestParametersAndFetchedBodies() {
        assertEquals("1.0.2.7", DeviceInfo.appVersion)
        assertTrue(DeviceInfo.vga.matches(Regex("\\d+x\\d+")))
        // A known feed path returns a body, while a missing file gives null instead of throwing.
        assertNotNull(NetworkClient.fetchBody("$server/feed?offset=0&limit=1"))
        assertNull(NetworkClient.fetchBody("$server/no/such/file.png"))
    }
}
