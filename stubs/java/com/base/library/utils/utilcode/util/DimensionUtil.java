// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.utils.utilcode.util;

import android.content.Context;
import android.content.res.Resources;

import com.base.BaseInitializer;

public final class DimensionUtil {

    private DimensionUtil() {
    }

    /**
     * Uses the initializer's context when set, else the system display metrics.
     */
    public static int dpToPx(float dp) {
        Context context = BaseInitializer.instance.getContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
