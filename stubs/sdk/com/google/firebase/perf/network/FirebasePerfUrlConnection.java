package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's URL-connection instrumentation (the SDK is not part of this
 * build): the connection is handed back as it is, unmeasured.
 */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
