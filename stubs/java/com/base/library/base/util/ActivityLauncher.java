// Stand-in for the base library the app imports (com.base.library), which no registry serves: written from the app's calls.
package com.base.library.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Context context, Class<?> cls) {
        start(context, cls, null);
    }

    /**
     * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
