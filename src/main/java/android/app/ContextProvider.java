package android.app;

import android.content.Context;

/**
 * The application context of this process, as the framework holds it.
 */
public final class ContextProvider {

    private ContextProvider() {
    }

    public static Context get() {
        return ActivityThread.currentApplication();
    }
}
