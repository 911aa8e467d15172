package com.jude.swipbackhelper;

import android.app.Activity;
import android.os.Build;

/**
 * Makes an activity's window see-through while its page is dragged away (b), so that the screen
 * below shows, and opaque again when the page is restored (a).
 */
public final class d {
    private d() {
    }

    public static void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false);
        }
    }

    public static void b(Activity activity, Runnable onTranslucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
        onTranslucent.run();
    }
}
