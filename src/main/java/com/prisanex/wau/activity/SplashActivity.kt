/*
 * Runs the launch screen. It goes fullscreen, calls ConfigLoader.refresh, and requests an ad for
 * insertPlacement under the "s_i_enter" name. It opens MainActivity when that ad closes, or after
 * a 3-second fallback. The handler ties the two paths together: onShown cancels the fallback so an
 * ad on screen is not interrupted, and onDestroy drops it. Either path launches only when consent
 * is not pending.
 */
package com.prisanex.wau.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.FrameLayout
import com.base.library.base.util.ActivityLauncher
import com.prisanex.wau.R
import com.prisanex.wau.consent.Consent
import com.callanex.config.ConfigLoader
import com.callanex.ads.AdPlacements
import com.callanex.ads.manager.AdCallback
import com.callanex.ads.manager.AdInitializer

class SplashActivity : AppCompatActivity() {
    /**
     * Created with the activity on the main thread. It holds only the fallback runnable, so
     * clearing all of its callbacks affects nothing else.
     */
    val handler: Handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Fullscreen without navigation bar; sticky immersive where available
        val hideFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN else View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        ConfigLoader.refresh()
        AdInitializer.loadAd(this, AdPlacements.insertPlacement,"s_i_enter",object : AdCallback  {
            override fun onShown() {
                // Once an ad shows, navigation waits for onClosed instead of the timer.
                handler.removeCallbacksAndMessages(null)
            }

            override fun onClosed() {
                openMainIfNeeded()
            }

            override fun onLoaded(ads: Any, placeId: String) {
                // Showing is skipped if the activity is already finishing.
                if(!isFinishing) AdInitializer.showAd("s_i_enter")
            }
            // On error nothing happens here, so the 3000 ms fallback does the navigation.
            override fun onError(errorCode: Int, errorMsg: String) {
            }

        })
        val contentView = findViewById<FrameLayout>(R.id.fullscreen_content)
        contentView.systemUiVisibility = hideFlags
        // Fallback in case the ad never shows
        handler.postDelayed({openMainIfNeeded()}, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending fallback, so openMainIfNeeded does not run after destruction.
        handler.removeCallbacksAndMessages(null)
    }
    private fun openMainIfNeeded() {
        // While consent is pending, neither the ad path nor the fallback launches anything.
        if(!Consent.isPending()) ActivityLauncher.start(this, MainActivity::class.java)
    }

}
