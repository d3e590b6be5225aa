// Stand-in for the ad SDK's full-screen activity helper: it loads no ad and changes nothing.
package com.google.ads.internal

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class a_2(activity: Activity) {

    fun a() {
    }

    /**
     * True: back always closes the activity.
     */
    fun b(): Boolean = true

    fun d() {
    }

    /**
     * False: no touch is consumed here.
     */
    fun a(ev: MotionEvent?): Boolean = false

    fun a(view: View, params: ViewGroup.LayoutParams?): View = view
}
