/*
 * Checks the launch path. The splash screen waits out its delay and opens the main screen, whose
 * bottom navigation has three sections kept as tagged fragments. Switching sections hides the old
 * fragment instead of removing it. A position extra in the intent opens a section directly,
 * without creating the first one. loaded is the readiness test that TestSupport.waitUntil polls
 * while lists load from the stub server.
 */
package com.prisanex.wau

import android.content.Intent
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.activity.MainActivity
import com.prisanex.wau.activity.SplashActivity
import com.prisanex.wau.app.WallpaperApp
import com.prisanex.wau.fragment.TabFragment
import com.prisanex.wau.fragment.VideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The first list shown in the section has items.
     */
    private fun loaded(section: Fragment): Boolean {
        // Also looks in the views of child fragments, so lists kept in a tabbed section's pages
        // are found too.
        val lists = section.childFragmentManager.fragments.mapNotNull { it.view } + listOfNotNull(section.view)
        return lists.any { view ->
            val list = view.findViewById<EasyRecyclerView>(R.id.erc) ?: view.findViewById(R.id.recycleView)
            // Lists may use either id; a list that is hidden or empty does not count.
            list != null && list.isShown && list.adapter.itemCount > 0
        }
    }

    @Before
    fun setUp() {
        TestSupport.start()
    }

    @Test
    fun splashOpensMainWithItsThreeSections() {
        assertTrue(RuntimeEnvironment.getApplication() is WallpaperApp)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // After two seconds the splash screen has not moved on, and one second later it has, so
        // its delay lies between two and three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(3, navigation.menu.size())
        // A section is found by the tag section_ followed by its navigation index.
        val threeD = main.supportFragmentManager.findFragmentByTag("section_0") as TabFragment
        val pager = threeD.view!!.findViewById<ViewPager>(R.id.view_pager_channel)
        // The 3D section's pager has three pages.
        assertEquals(3, pager.adapter!!.count)
        TestSupport.waitUntil { loaded(threeD) }

        navigation.selectedItemId = R.id.navigation_static
        shadowOf(Looper.getMainLooper()).idle()
        // Switching sections keeps the first one as a hidden fragment instead of removing it.
        assertTrue(threeD.isHidden)
        val static = main.supportFragmentManager.findFragmentByTag("section_1")
        assertTrue(static is TabFragment)
        TestSupport.waitUntil { loaded(static!!) }
    }

    @Test
    fun navigationPositionTwoOpensTheVideos() {
        // The extra selects the section by index; 2 is the videos.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("navigation_position", 2)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val video = main.supportFragmentManager.findFragmentByTag("section_2")
        assertTrue(video is VideoFragment && video.isVisible)
        TestSupport.waitUntil { loaded(video!!) }
        // Only the requested section is created; the 3D section has no fragment at all.
        assertNull(main.supportFragmentManager.findFragmentByTag("section_0"))
        assertEquals(R.id.navigation_video, main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }
}
