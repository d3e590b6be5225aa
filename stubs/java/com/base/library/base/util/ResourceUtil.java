// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.base.util;

import android.content.Context;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String[] getStringArray(Context context, int id) {
        return context.getResources().getStringArray(id);
    }
}
