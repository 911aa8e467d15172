/*
 * Stand-in for Firebase Analytics (firebase-analytics, not served), an analytics service that is
 * not rebuilt here. The app tells it the user and each screen that is shown; while collection is
 * enabled this stand-in keeps the user and the current screen and writes each screen view to the
 * log (tag FirebaseAnalytics). No event leaves the app through it.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    private volatile boolean collectionEnabled;
    private volatile String userId;
    private volatile String currentScreen;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        if (collectionEnabled) {
            userId = id;
        }
    }

    /** A screen view of the activity, under screenName (else its class name). */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (!collectionEnabled) {
            return;
        }
        currentScreen = screenName != null ? screenName : activity.getClass().getSimpleName();
        Log.i("FirebaseAnalytics", "screen_view " + currentScreen + (userId != null ? " user " + userId : ""));
    }
}
