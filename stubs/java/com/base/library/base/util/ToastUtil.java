// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.base.util;

import android.widget.Toast;

import com.base.BaseInitializer;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(int resId) {
        Toast.makeText(BaseInitializer.instance.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
