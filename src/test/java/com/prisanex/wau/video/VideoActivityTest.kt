/*
 * Tests the video grid for one tag against the stub server. A first load with the stubs down shows
 * the error view. A normal load gives 12 items in three columns, and a failed next page stops the
 * refresh spinner. A later next page adds 3 items sorted by count, all carrying the tag. Refresh
 * returns to 12 items, and tapping the first one opens the detail screen. A second tag whose first
 * load fails must show an empty list, not the earlier tag's data.
 */
package com.prisanex.wau.video

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.activity.VideoActivity
import com.prisanex.wau.activity.VideoDetailActivity
import com.prisanex.wau.adapter.VedioAdapter
import com.prisanex.wau.bean.EntriesBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {
    @Before
    fun setUp() {
        TestSupport.start()
    }

    /**
     * The tag goes in both the name and key extras.
     */
    private fun open(tag: String): VideoActivity = Robolectric.buildActivity(VideoActivity::class.java,
            Intent().putExtra("name", tag).putExtra("key", tag)).setup().get()

    private fun list(activity: VideoActivity) = activity.findViewById(R.id.erc) as EasyRecyclerView

    private fun adapter(activity: VideoActivity) = list(activity).adapter as VedioAdapter

    /** With no view cache the footer is bound again on each return, as after a long scroll. */
    private fun scrollToEnd(activity: VideoActivity) {
        // With no view cache, the footer is not kept. Scrolling to the top and back to the last
        // position binds it again, which starts the next page load.
        val recycler = list(activity).recyclerView
        recycler.setItemViewCacheSize(0)
        recycler.scrollToPosition(0)
        TestSupport.waitUntil { true }
        recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
    }

    @Test
    fun tagGridPagesRefreshesAndOpensDetail() {
        System.setProperty("stubs.down", "true")
        try {
            val failed = open("Nature")
            // The list's third child becoming visible is the failed-first-page signal.
            TestSupport.waitUntil { list(failed).getChildAt(2).visibility == View.VISIBLE }
        } finally {
            System.clearProperty("stubs.down")
        }

        val activity = open("Nature")
        val adapter = adapter(activity)
        TestSupport.waitUntil { adapter.count == 12 }
        assertEquals(3, (list(activity).recyclerView.layoutManager as GridLayoutManager).spanCount)

        val swipe = list(activity).getChildAt(0) as SwipeRefreshLayout
        System.setProperty("stubs.down", "true")
        try {
            // the loader stops the spinner when the failed page is back
            swipe.isRefreshing = true
            scrollToEnd(activity)
            TestSupport.waitUntil { !swipe.isRefreshing }
        } finally {
            System.clearProperty("stubs.down")
        }
        scrollToEnd(activity)
        // Once the stubs are back, the next page adds 3 items to the 12.
        TestSupport.waitUntil { adapter.count == 15 }
        val hots = adapter.allData.map { it.count }
        // Items stay ordered by count, highest first.
        assertEquals(hots.sortedDescending(), hots)
        assertTrue(adapter.allData.all { e -> e.tags.any { it.equals("Nature", true) } })

        val recycler = list(activity).recyclerView
        recycler.scrollToPosition(0)
        TestSupport.waitUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        // The swipe layout's private listener is called, as a pull gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestSupport.waitUntil { adapter.count == 12 }
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, next.component!!.className)
        // The detail screen gets the tapped item as the wallpaper parcel, plus the tag as name.
        assertEquals(adapter.getItem(0).id, next.getParcelableExtra<EntriesBean>("wallpaper")!!.id)
        assertEquals("Nature", next.getStringExtra("name"))

        // Another tag whose first page fails shows the error, not the page of the tag loaded before.
        System.setProperty("stubs.down", "true")
        try {
            val failed = open("City")
            TestSupport.waitUntil { list(failed).getChildAt(2).visibility == View.VISIBLE }
            // The new activity's adapter is empty.
            assertEquals(0, adapter(failed).count)
        } finally {
            System.clearProperty("stubs.down")
        }

        val city = adapter(open("City"))
        TestSupport.waitUntil { city.count == 12 }
        assertTrue(city.allData.all { e -> e.tags.any { it.equals("City", true) } })
    }
}
