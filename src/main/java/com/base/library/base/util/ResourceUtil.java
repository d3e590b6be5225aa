package com.base.library.base.util;

import android.content.Context;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String[] getStringArray(Context context, int id) {
        return context.getResources().getStringArray(id);
    }
}
