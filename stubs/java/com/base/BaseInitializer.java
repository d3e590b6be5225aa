// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the library's util classes.
 */
public class BaseInitializer {

    public static final BaseInitializer instance = new BaseInitializer();

    private Context context;

    private BaseInitializer() {
    }

    public void init(Application app, boolean debug) {
        context = app.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
