/*
 * Turns a size in dp into whole pixels using the display density of the context's resources.
 */
package com.prisanex.wau.business.util

import android.content.Context

object DisplayUtils {

    /**
     * Rounded to the nearest pixel, for example 50dp at density 2.0 gives 100.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
