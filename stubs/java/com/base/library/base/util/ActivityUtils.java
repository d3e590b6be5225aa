// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.base.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
