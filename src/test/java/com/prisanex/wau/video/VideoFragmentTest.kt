/*
 * Robolectric test of MainActivity started with navigation_position 2, whose list is a header row
 * of slides followed by category rows. It checks the item counts and that rebinding the header
 * leaves one item decoration. It also checks which screens and extras the More link, a row image
 * and a slide start, and the rows a second start shows while the server is down. setUp only starts
 * the test server.
 */
package com.prisanex.wau.video

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.activity.MainActivity
import com.prisanex.wau.activity.VideoActivity
import com.prisanex.wau.activity.VideoDetailActivity
import com.prisanex.wau.bean.EntriesBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {
    @Before
    fun setUp() {
        TestSupport.start()
    }

    @Test
    fun sectionsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java,
                Intent().putExtra("navigation_position", 2)).setup().get()
        val erc = main.findViewById<EasyRecyclerView>(R.id.erc)
        val list = erc.recyclerView
        // The list fills after loading, so the test waits for the header and the first row.
        TestSupport.waitUntil { list.childCount >= 2 }
        // header, then the rows Nature, City, Space
        assertEquals(4, list.adapter!!.itemCount)
        // Child 0 is the header, itself a RecyclerView of three slides.
        val slides = list.getChildAt(0) as RecyclerView
        assertEquals(3, slides.adapter!!.itemCount)
        // A header bound again, in place, keeps one spacing.
        list.itemAnimator = null
        list.adapter!!.notifyItemChanged(0)
        TestSupport.waitUntil { !list.isLayoutRequested && !list.hasPendingAdapterUpdates() }
        // A second decoration here would mean that each bind adds one.
        assertEquals(1, (list.getChildAt(0) as RecyclerView).itemDecorationCount)
        val row = list.getChildAt(1)
        assertEquals("Nature", row.findViewById<TextView>(R.id.category_name).text)

        row.findViewById<View>(R.id.tvMore).performClick()
        var next = shadowOf(main).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, next.component!!.className)
        assertEquals("Nature", next.getStringExtra("key"))

        row.findViewById<View>(R.id.imgSecond).performClick()
        next = shadowOf(main).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, next.component!!.className)
        assertEquals(15L, next.getParcelableExtra<EntriesBean>("wallpaper")!!.id)

        slides.getChildAt(0).performClick()
        next = shadowOf(main).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, next.component!!.className)
        assertEquals(55L, next.getParcelableExtra<EntriesBean>("wallpaper")!!.id)
        // The slide sends Abstract, not the Nature of the row above.
        assertEquals("Abstract", next.getStringExtra("name"))

        // A later start with the server down shows the page kept from this one.
        System.setProperty("stubs.down", "true")
        try {
            val again = Robolectric.buildActivity(MainActivity::class.java,
                    Intent().putExtra("navigation_position", 2)).setup().get()
            val rows = again.findViewById<EasyRecyclerView>(R.id.erc).recyclerView
            TestSupport.waitUntil { rows.childCount >= 2 }
            assertEquals(4, rows.adapter!!.itemCount)
        } finally {
            System.clearProperty("stubs.down")
        }
    }
}
