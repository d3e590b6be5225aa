/*
 * Drives the app through its screens and writes a numbered PNG of each one. run opens the splash
 * screen and advances the main looper past its delay. Then, for each bottom-navigation section, it
 * selects the section, waits for its list to fill and saves it. For the static and video sections
 * it also taps an item and saves the detail screen that opens. list finds the visible list inside
 * a section, open builds whichever activity an intent names, settle gives posted tasks and
 * background threads time to finish, and save draws the window into a bitmap.
 */
package com.prisanex.wau

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.library.easyrecyclerview.EasyRecyclerView
import com.prisanex.wau.activity.MainActivity
import com.prisanex.wau.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): starts the app from SplashActivity against the stub content server
 * and saves a picture of each screen it opens in target/screens (the 3D list, the static list and one
 * of its wallpapers, the video rows and one of their videos). Not part of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRun {
    /**
     * Created when the instance is built, relative to the working directory.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Numbers the saved files so they sort in the order they were taken.
     */
    private var count = 0

    @Test
    fun run() {
        println("content server: " + TestSupport.start())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        save(splash, "splash")
        // Three seconds of looper time let the splash screen's delayed start of the main screen
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val main = open(shadowOf(splash).nextStartedActivity) as MainActivity
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        listOf(R.id.navigation_3d to "3d", R.id.navigation_static to "static", R.id.navigation_video to "video").forEachIndexed { index, (id, name) ->
            navigation.selectedItemId = id
            shadowOf(Looper.getMainLooper()).idle()
            // Sections are tagged with their navigation index, so the index from forEachIndexed
            // also forms the tag.
            val list = main.supportFragmentManager.findFragmentByTag("section_$index")!!.list()
            TestSupport.waitUntil { list.adapter.itemCount > 0 }
            settle()
            save(main, "main-$name")
            // The 3D detail hosts a GL view, which Robolectric cannot draw: its screen is left out.
            if (index == 0) return@forEachIndexed
            // In the video section the row at position 1 is opened, in the others the first row.
            // The click goes to whichever of the two thumbnail ids that row has.
            val item = list.findViewHolderForAdapterPosition(if (index == 2) 1 else 0)!!.itemView
            (item.findViewById<View>(R.id.imgFirst) ?: item.findViewById(R.id.imgThumb)).performClick()
            val detail = open(shadowOf(main).nextStartedActivity)
            settle()
            save(detail, "detail-$name")
        }
    }

    private fun Fragment.list(): RecyclerView {
        val lists = ArrayList<EasyRecyclerView>()
        fun find(view: View) {
            // Only lists that are shown are collected, so lists on hidden pages are skipped. The
            // walk is depth first, and the first list found is used.
            if (view is EasyRecyclerView && view.isShown) lists.add(view)
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
        }
        find(view!!)
        // first() throws if the section has no shown list yet.
        return lists.first().recyclerView
    }

    /**
     * Loads the target class by the name in the intent and runs it through setup with that same
     * intent.
     */
    private fun open(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Twenty rounds of 100 ms of looper time plus a short real sleep. Main-thread tasks and work
     * on other threads both get about three seconds in total to finish.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The counter is incremented before use, so the first file is 01-splash.png.
        val file = File(screens, "%02d-%s.png".format(++count, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
