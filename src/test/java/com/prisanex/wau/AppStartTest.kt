package com.prisanex.wau

import android.os.Looper
import com.prisanex.wau.activity.MainActivity
import com.prisanex.wau.activity.SplashActivity
import com.prisanex.wau.app.WallpaperApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun setUp() {
        TestSupport.start()
    }

    @Test
    fun splashOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        println(WallpaperApp.instance)
    }
}
