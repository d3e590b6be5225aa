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
