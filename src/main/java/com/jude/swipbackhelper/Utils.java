package com.jude.swipbackhelper;

import android.app.Activity;
import android.os.Build;

/**
 * Makes an activity's window see-through while its page is dragged away
 * (convertActivityToTranslucent), so that the screen below shows, and opaque again when the page
 * is restored (convertActivityFromTranslucent).
 */
public final class Utils {
    private Utils() {
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(false);
        }
    }

    public static void convertActivityToTranslucent(Activity activity, Runnable onTranslucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
        onTranslucent.run();
    }
}
