/*
 * Shows Audience Network's fullscreen activity with a translucent status bar and no title bar,
 * while the helper in a is created with the activity, called after the base onCreate and
 * onDestroy, can veto back presses and touch dispatch, and supplies the view that is actually set
 * as content.
 */
package com.google.ads

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.facebook.ads.AudienceNetworkActivity
import com.google.ads.internal.a_2

/**
 * Fullscreen Network Audience activity.
 */

class NetworkAudienceActivity : AudienceNetworkActivity() {

    private val a = a_2(this)

    override fun onCreate(savedInstanceState: Bundle?) {

        // Translucent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        super.onCreate(savedInstanceState)
        a.a()
    }

    override fun onBackPressed() {
        if (a.b()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        a.d()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When a.a(ev) is true, the event is dropped before any view sees it.
        return if (a.a(ev)) {
            false
        } else super.dispatchTouchEvent(ev)

    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            super.setContentView(a.a(view, params))
        } else {
            super.setContentView(view, params)
        }
    }
}
