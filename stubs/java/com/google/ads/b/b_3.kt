// Stand-in for the ad SDK's service hooks: it loads no ad and does nothing.
package com.google.ads.b

import android.app.Service

object b_3 {

    @JvmStatic
    fun b() {
    }

    @JvmStatic
    fun a(running: Boolean) {
    }

    @JvmStatic
    fun a(service: Service) {
    }

    @JvmStatic
    fun b(service: Service) {
    }
}
