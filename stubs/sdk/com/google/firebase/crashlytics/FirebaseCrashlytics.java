/*
 * Stand-in for Firebase Crashlytics (firebase-crashlytics, not served), a crash-reporting service
 * that is not rebuilt here. The app only tells it which user later crash reports belong to; no
 * report leaves the app through this stand-in.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
