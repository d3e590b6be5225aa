/*
 * Tests the recent tab of the main screen's 3D section against the stub feed. The first load runs
 * with the stubs down and must show the error. A pull-to-refresh then loads 18 models, and
 * scrolling to the end adds 4 more with the ad slot staying at 8. Tapping a model opens the detail
 * screen with the list minus its ad slot. Feeding 30 synthetic items checks that slots count over
 * the whole list, and a final refresh goes back to the first page.
 */
package com.prisanex.wau.threed

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.activity.MainActivity
import com.prisanex.wau.activity.ThreeDDetailActivity
import com.prisanex.wau.adapter.ThreeDAdapter
import com.prisanex.wau.bean.network.WPModel
import com.prisanex.wau.fragment.TabFragment
import com.prisanex.wau.fragment.ThreeDFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThreeDFragmentTest {
    private lateinit var main: MainActivity
    private lateinit var list: EasyRecyclerView
    private lateinit var adapter: ThreeDAdapter

    /** Models of the recent feed, newest first, without the index-1 entries (ids 21, 13). */
    private val recentFirstPage = listOf(19, 7, 14, 2, 9, 16, 4, 23, 11, 18, 6, 25, 1, 20, 8, 15, 3, 22)

    @Before
    fun setUp() {
        TestSupport.start()
    }

    /** Opens the 3D section of the main screen on the tab of the given order. */
    private fun openTab(order: Int): ThreeDFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab host is found under its fragment tag. Its pager is moved to the wanted order and
        // the looper is run, so the child fragment for that tab exists.
        val tabs = main.supportFragmentManager.findFragmentByTag("section_0") as TabFragment
        tabs.view!!.findViewById<ViewPager>(R.id.view_pager_channel).currentItem = order
        settle()
        val fragment = tabs.childFragmentManager.fragments
            .filterIsInstance<ThreeDFragment>().first { it.arguments.getInt("wallpaper_order") == order }
        list = fragment.view!!.findViewById(R.id.erc)
        adapter = list.adapter as ThreeDAdapter
        return fragment
    }

    /**
     * Advances the main looper by 200 ms so posted layout, paging and click work runs.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun scrollTo(position: Int) {
        list.recyclerView.scrollToPosition(position)
        settle()
    }

    private fun ids() = adapter.allData.map { it.wallpaperId.toInt() }

    private fun adSlots() = adapter.allData.indices.filter { adapter.getItem(it).hasAdInfo() }

    private fun errorShown(): Boolean {
        val views = ArrayList<View>()
        // Looks for any view in the list showing the load_error text that is actually on screen.
        list.findViewsWithText(views, main.getString(R.string.load_error), View.FIND_VIEWS_WITH_TEXT)
        return views.any { it.isShown }
    }

    private fun refresh() {
        // Calls the SwipeRefreshLayout's private listener, as a swipe gesture would. The list's
        // first child is that layout.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        field.isAccessible = true
        (field.get(list.getChildAt(0)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun recentTabShowsErrorThenPagesOpensTheTappedModelAndRefreshes() {
        // stubs.down makes the stub server fail; it is cleared in finally, so only this first load
        // fails.
        System.setProperty("stubs.down", "true")
        val fragment = try {
            openTab(2).also { TestSupport.waitUntil { errorShown() } }
        } finally {
            System.clearProperty("stubs.down")
        }

        refresh()
        TestSupport.waitUntil { adapter.count == 18 }
        assertFalse(errorShown())
        assertEquals(recentFirstPage, ids())
        // The first page holds one ad slot, at index 8.
        assertEquals(listOf(8), adSlots())
        // Item descriptions hold the thumbnail URL, here the first model's, model 19.
        assertTrue(adapter.getItem(0).description.endsWith("/3d/wallpapers/model19/thumb.png"))

        // Reaching the last item loads the next page: ids 10, 17, 24 and 12.
        scrollTo(adapter.itemCount - 1)
        TestSupport.waitUntil { adapter.count == 22 }
        assertEquals(recentFirstPage + listOf(10, 17, 24, 12), ids())
        assertEquals(listOf(8), adSlots())

        scrollTo(10)
        val tapped = list.recyclerView.findViewHolderForAdapterPosition(10)!!.itemView
        assertEquals(adapter.getItem(10).coverUrl, tapped.findViewById<TextView>(R.id.tvName).text.toString())
        tapped.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ThreeDDetailActivity::class.java.name, opened.component!!.className)
        val models = opened.extras!!.getParcelableArrayList<WPModel>("d3_wallpapers")!!
        // The detail list is the adapter list without the ad slot at 8. So tapped index 10 becomes
        // position 9, which is the model with id 6.
        assertEquals(ids().filterIndexed { i, _ -> i != 8 }, models.map { it.wallpaperId.toInt() })
        assertEquals(9, opened.extras!!.getInt("d3_wallpapers_position"))
        assertEquals(6L, models[9].wallpaperId)

        // Ad slots count over the whole list: 8, then every 24.
        val page = (1..30).joinToString(",", "{\"items\":[", "]}") { "{\"index\":0,\"model\":{\"layers\":[]}}" }
        fragment.onDataLoaded(page, false)
        assertEquals(listOf(8, 32), adSlots())

        // Refresh replaces everything with the first page again, including a single slot at 8.
        refresh()
        TestSupport.waitUntil { adapter.count == 18 }
        assertEquals(recentFirstPage, ids())
        assertEquals(listOf(8), adSlots())
    }
}
