/*
 * Robolectric tests of the video detail screen: downloading a clip and playing it muted and
 * looping, handing it to the live-wallpaper chooser, the engine's report that finishes the screen,
 * cache-file naming, download retries, and EntriesBean parcelling. setUp starts the test server
 * that every entry() URL points at, and collects in created each MediaPlayer made during the test.
 * open() builds a set-up activity for one entry and gives ShadowMediaPlayer media info for that
 * activity's path. Downloads and playback complete only after the triggering call returns, so the
 * tests poll with TestSupport.waitUntil.
 */
package com.prisanex.wau.video

import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.os.Parcel
import android.view.View
import android.widget.TextView
import com.callanex.util.SharedPrefs
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.activity.SetFinishedActivity
import com.prisanex.wau.activity.VideoDetailActivity
import com.prisanex.wau.bean.EntriesBean
import com.prisanex.wau.bean.ItemBean
import com.prisanex.wau.business.MediaWP
import com.prisanex.wau.business.util.AppConfig
import com.prisanex.wau.download.DownloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class VideoDetailActivityTest {
    private lateinit var server: String
    private val created = ArrayList<MediaPlayer>()

    @Before
    fun setUp() {
        server = TestSupport.start()
        resetController()
        ShadowMediaPlayer.setCreateListener { player, _ -> created.add(player) }
    }

    /**
     * The id fills both id and type. url names the cache file, while thumbUrl holds the video URL
     * that is downloaded and that tags the failures and calls in the retry test.
     */
    private fun entry(id: Long, url: String = "$server/video/wallpapers/$id/picture.png",
                      video: String = "$server/video/wallpapers/$id/video.mp4") =
            EntriesBean(id, id.toInt(), "Clip $id", "", 1, url, video, 0, 0L, listOf("Nature"), null)

    private fun open(entry: EntriesBean): VideoDetailActivity {
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java,
                Intent().putExtra("name", "Nature").putExtra("wallpaper", entry)).setup().get()
        // A 1000 ms duration with no preparation delay, so a player given this path can prepare
        // and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        return detail
    }

    private fun VideoDetailActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun assertPlaysMutedLooping(player: MediaPlayer) {
        // Starting follows an asynchronous prepare, so the state is polled before the looping and
        // zero-volume checks.
        TestSupport.waitUntil { shadowOf(player).state == ShadowMediaPlayer.State.STARTED }
        assertTrue(player.isLooping)
        assertEquals(0f, shadowOf(player).leftVolume)
        assertEquals(0f, shadowOf(player).rightVolume)
    }

    @Test
    fun downloadsPlaysAndSetsTheVideo() {
        val detail = open(entry(2))
        assertTrue(detail.shown(R.id.layoutDownload))
        detail.findViewById<View>(R.id.layoutDownload).performClick()
        assertTrue(detail.shown(R.id.layoutDownloading))
        // tv_set appearing marks the finished download; by then the label reads 100% and the file
        // has its full length.
        TestSupport.waitUntil { detail.shown(R.id.tv_set) }
        assertEquals("100%", detail.findViewById<TextView>(R.id.tv_downloading).text.toString())
        assertEquals(6144L, File(detail.path).length())
        // Exactly one player was made, for the downloaded file.
        assertPlaysMutedLooping(created.single())

        detail.findViewById<View>(R.id.tv_set).performClick()
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.action)
        assertEquals(ComponentName(detail, MediaWP::class.java),
                chooser.getParcelableExtra<ComponentName>("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"))
        assertEquals(detail.path, SharedPrefs.getString("pref_filepath_resource", null))

        // the system starts the chosen wallpaper, whose engine reports back
        val service = Robolectric.buildService(MediaWP::class.java).create().get()
        val engine = attach(service.onCreateEngine(), false)
        engine.onCreate(engine.surfaceHolder)
        // The engine's onCreate makes the still-open detail activity start SetFinishedActivity and
        // finish, so the intent is read from that activity's shadow.
        val finished = shadowOf(detail).nextStartedActivity
        assertEquals(SetFinishedActivity::class.java.name, finished.component!!.className)
        assertEquals("s_v_success", finished.getStringExtra("finished_wallpaper_scene"))
        assertTrue(detail.isFinishing)
        engine.onDestroy()

        // On reopening, the cached file is found: set shows at once, download stays hidden, and a
        // new player plays it.
        val again = open(entry(2))
        assertTrue(again.shown(R.id.tv_set))
        assertFalse(again.shown(R.id.layoutDownload))
        assertPlaysMutedLooping(created.last())
    }

    @Test
    fun cacheFileIsNamedFromTheUrl() {
        val large = open(entry(3, url = "$server/video/wallpapers/3/picture.png?size=large"))
        val small = open(entry(3, url = "$server/video/wallpapers/3/picture.png?size=small"))
        val file = File(large.path)
        assertEquals(AppConfig.mediaDir().absolutePath, file.parent)
        // The name is 32 lowercase hex characters plus the .png of the URL path, and the query
        // stays out of the extension.
        assertTrue(file.name, file.name.matches(Regex("[0-9a-f]{32}\\.png")))
        // The query still changes the name, and the same URL gives the same path again.
        assertNotEquals(large.path, small.path)
        assertEquals(large.path, open(entry(3, url = "$server/video/wallpapers/3/picture.png?size=large")).path)
    }

    @Test
    fun firstFailureRetriesOnceButNotAfterTheUsersStop() {
        // Failures are counted per item title but looked up by thumbUrl, so the test relies on the
        // title being that URL.
        val failures = HashMap<String, AtomicInteger>()
        val counter = object : DownloadManager.DownloadListener {
            override fun onComplete(downloadItem: ItemBean) {}
            override fun onProgress(downloadItem: ItemBean) {}
            override fun onFailed(downloadItem: ItemBean) {
                synchronized(failures) { failures.getOrPut(downloadItem.title) { AtomicInteger() } }.incrementAndGet()
            }
        }
        fun failed(url: String) = synchronized(failures) { failures[url]?.get() ?: 0 }
        // The port is bound and closed at once, leaving it with nothing listening, so connecting
        // to it is refused.
        val refusedPort = ServerSocket(0).use { it.localPort }
        // The socket is kept open but never accepted from, so a request to it gets no answer.
        val silent = ServerSocket(0)
        // listeners is shared beyond this test, hence the removal in finally.
        DownloadManager.listeners.add(counter)
        try {
            val refused = entry(4, video = "http://127.0.0.1:$refusedPort/video.mp4")
            val detail = open(refused)
            detail.findViewById<View>(R.id.layoutDownload).performClick()
            TestSupport.waitUntil { detail.shown(R.id.layoutDownload) }
            // Two failures: the first attempt plus exactly one retry.
            assertEquals(2, failed(refused.thumbUrl))

            val stalled = entry(5, video = "http://127.0.0.1:${silent.localPort}/video.mp4")
            val stopped = open(stalled)
            stopped.findViewById<View>(R.id.layoutDownload).performClick()
            // Clicking the progress layout is the user's stop.
            stopped.findViewById<View>(R.id.layoutDownloading).performClick()
            // The stop itself is reported as one failure.
            TestSupport.waitUntil { failed(stalled.thumbUrl) == 1 }
            TestSupport.waitUntil { true }
            assertTrue(stopped.shown(R.id.layoutDownload))
            // No call still runs under this thumbUrl's tag, so the stop was not followed by a
            // retry.
            assertTrue(DownloadManager.activeCalls.none { it.request().tag() == stalled.thumbUrl })
        } finally {
            DownloadManager.listeners.remove(counter)
            silent.close()
        }
    }

    @Test
    fun entryParcelRoundTrip() {
        fun fields(e: EntriesBean) = listOf(e.id, e.type, e.name, e.desc, e.count, e.url, e.thumbUrl,
                e.position, e.timestamp, e.tags, e.cover)
        // Each field that is null in one entry is set in the other, so both cases of every
        // nullable field are written and read.
        for (entry in listOf(EntriesBean(null, 7, "Rain", null, 3, "u", "t", 2, 99L, null, "/c"),
                EntriesBean(8L, 8, "Fog", "d", 4, "u2", "t2", 5, 100L, listOf("Nature", "Calm"), null))) {
            val parcel = Parcel.obtain()
            entry.writeToParcel(parcel, 0)
            // A sentinel after the entry: reading 42 back shows that createFromParcel consumed
            // exactly what writeToParcel wrote.
            parcel.writeInt(42)
            parcel.setDataPosition(0)
            assertEquals(fields(entry), fields(EntriesBean.CREATOR.createFromParcel(parcel)))
            assertEquals(42, parcel.readInt())
            parcel.recycle()
        }
    }
}
