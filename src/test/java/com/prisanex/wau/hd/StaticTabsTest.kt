/*
 * Tests the three static tabs shown at navigation position 1 of MainActivity against the stub
 * server. It covers the hot and recent wallpaper lists with paging and the tap that opens
 * HDSetWallpaperActivity. It also covers recovery when a page fails, and the categories list with
 * its refresh and paged category screen. The tab helper selects a pager page as a user would and
 * waits for its fragment's view; data reads the adapter's items; scrollToEnd asks for the next
 * page; shows searches the visible view tree for a text. Expected counts are the stub's items
 * minus those that fail isValid.
 */
package com.prisanex.wau.hd

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.base.library.easyrecyclerview.adapter.ArrayRecyclerAdapter
import com.prisanex.wau.R
import com.prisanex.wau.TestSupport
import com.prisanex.wau.activity.MainActivity
import com.prisanex.wau.activity.hd.HDCategoryListActivity
import com.prisanex.wau.activity.hd.HDSetWallpaperActivity
import com.prisanex.wau.bean.hd.Categories
import com.prisanex.wau.bean.hd.Wallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StaticTabsTest {
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestSupport.start()
        // The extra opens navigation position 1, whose fragment is found under the tag "section_1"
        // and holds the tab pager.
        main = Robolectric.buildActivity(MainActivity::class.java,
                Intent().putExtra("navigation_position", 1)).setup().get()
    }

    /** The list of the static tab at [position], once selected as the user does. */
    private fun tab(position: Int): EasyRecyclerView {
        val pager = main.findViewById<ViewPager>(R.id.view_pager_channel)
        pager.currentItem = position
        TestSupport.waitUntil { page(pager, position)?.view != null }
        return page(pager, position)!!.view!!.findViewById(R.id.recycleView)
    }

    /**
     * FragmentPagerAdapter tags its page fragments "android:switcher:<pager id>:<position>". The
     * lookup goes through the child manager of section_1 and returns null until that page has been
     * created.
     */
    private fun page(pager: ViewPager, position: Int): Fragment? =
            main.supportFragmentManager.findFragmentByTag("section_1")!!.childFragmentManager
                    .findFragmentByTag("android:switcher:${pager.id}:$position")

    /**
     * The cast is unchecked, so the caller's item type is trusted and a wrong one fails only when
     * an item is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> data(list: EasyRecyclerView) = (list.adapter as ArrayRecyclerAdapter<T>).allData

    private fun scrollToEnd(list: EasyRecyclerView) {
        // Scrolling to the last item is what asks for the next page, as the size checks after each
        // call show.
        list.recyclerView.scrollToPosition(list.adapter.itemCount - 1)
        TestSupport.waitUntil { true }
    }

    /**
     * Because && binds tighter than ||, a view matches when it is a shown TextView with exactly
     * this text, or when any of its children matches.
     */
    private fun shows(view: View, text: String): Boolean = view.isShown && view is TextView && view.text == text ||
            view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }

    @Test
    fun hotAndRecentListsPageAndOpenTheSetScreen() {
        val hot = tab(0)
        TestSupport.waitUntil { data<Wallpaper>(hot).isNotEmpty() }
        // The stub's hottest 30 hold 2 wallpapers that fail isValid.
        assertEquals(28, data<Wallpaper>(hot).size)
        assertEquals(3L, data<Wallpaper>(hot)[0].id)
        scrollToEnd(hot)
        TestSupport.waitUntil { data<Wallpaper>(hot).size > 28 }
        // 57 is the first page's 28 valid items plus 29 valid ones from the next 30.
        assertEquals(57, data<Wallpaper>(hot).size)

        hot.recyclerView.scrollToPosition(0)
        TestSupport.waitUntil { hot.recyclerView.findViewHolderForAdapterPosition(1) != null }
        hot.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imgThumb).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(HDSetWallpaperActivity::class.java.name, started.component!!.className)
        // The tapped item's position and the whole list, in adapter order, travel in the intent.
        assertEquals(1, started.getIntExtra("position", -1))
        assertEquals(data<Wallpaper>(hot).map { it.largeImageUrl },
                started.getParcelableArrayListExtra<Wallpaper>("wallpapers")!!.map { it.largeImageUrl })

        val recent = tab(1)
        TestSupport.waitUntil { data<Wallpaper>(recent).isNotEmpty() }
        // The recent tab orders its items differently, so its first item differs from hot's.
        assertEquals(71L, data<Wallpaper>(recent)[0].id)
    }

    @Test
    fun failedPagesStepBackAndAFailedFirstPageShowsTheError() {
        val error = main.getString(R.string.load_error)
        val hot = tab(0)
        TestSupport.waitUntil { data<Wallpaper>(hot).isNotEmpty() }
        // While this property is set, requests are expected to fail. finally clears it so later
        // steps and tests get answers.
        System.setProperty("stubs.down", "true")
        try {
            scrollToEnd(hot)
            val recent = tab(1)
            // Recent has no items yet, so its failed first page shows the load error. Hot failed
            // only on a later page, so it must keep its 28 items and show no error.
            TestSupport.waitUntil { shows(recent, error) }
            // The sleep gives hot's failing next-page request time to finish before its size is
            // checked.
            Thread.sleep(300)
            TestSupport.waitUntil { true }
            assertEquals(28, data<Wallpaper>(hot).size)
            assertFalse(shows(hot, error))
        } finally {
            System.clearProperty("stubs.down")
        }
        // Scrolling away from the end and back makes the list ask for the failed page again, now
        // that the stub answers.
        for (position in listOf(0, 14)) {
            hot.recyclerView.scrollToPosition(position)
            TestSupport.waitUntil { true }
        }
        scrollToEnd(hot)
        TestSupport.waitUntil { data<Wallpaper>(hot).size > 28 }
        // The retry asks for offset 30 again: the next 29 valid ones, none repeated.
        assertEquals(57, data<Wallpaper>(hot).map { it.id }.distinct().size)
    }

    @Test
    fun categoriesOpenAPagedListOfTheirWallpapers() {
        val categories = tab(2)
        TestSupport.waitUntil { data<Categories.CategoriesItem>(categories).isNotEmpty() }
        // Of the stub's 6, one has no name and one no thumbnail.
        assertEquals(4, data<Categories.CategoriesItem>(categories).size)
        // Pull-to-refresh replaces the list: the spinner stops when the new one is in.
        val swipe = categories.getChildAt(0) as SwipeRefreshLayout
        // The refresh listener is private, so it is read by reflection and called the way a swipe
        // would. isRefreshing is set first so the wait can see it turn false when the reload
        // completes.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestSupport.waitUntil { !swipe.isRefreshing }
        // Still 4 after the refresh shows the list was replaced rather than appended to.
        assertEquals(4, data<Categories.CategoriesItem>(categories).size)
        assertTrue(shows(categories, "Nature"))
        categories.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(HDCategoryListActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(HDCategoryListActivity::class.java, started).setup().get()
        // The title shows that the intent carried the tapped category, "Nature".
        assertEquals("Nature", screen.supportActionBar!!.title)
        val list = screen.findViewById(R.id.erc) as EasyRecyclerView
        TestSupport.waitUntil { data<Wallpaper>(list).isNotEmpty() }
        // Category 1 has 32 wallpapers, 4 of them invalid (all in the first page of 30).
        assertEquals(26, data<Wallpaper>(list).size)
        scrollToEnd(list)
        TestSupport.waitUntil { data<Wallpaper>(list).size > 26 }
        // The second page adds the last 2 of the category's 32 (32 - 30), both valid, giving 28.
        assertEquals(28, data<Wallpaper>(list).size)
        assertTrue(data<Wallpaper>(list).all { it.categoryId == 1 })
    }
}
