/*
 * Stand-in for the Facebook SDK's app events (facebook-core), part of a sign-in service that is
 * not rebuilt here. No app events leave the app through this stand-in.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    /**
     * Real SDK: starts counting the app's launches for Facebook; here nothing is counted or sent.
     */
    public static void activateApp(Application application) {
    }
}
