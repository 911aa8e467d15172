// Stand-in for the Adjust SDK (com.adjust.sdk, not served by Maven Central). The real SDK sends
// installs and sessions to Adjust's servers and gets the attribution back; there is no such server
// here, so the tracker starts, keeps the attribution it was last given (none, unless a test hands
// one in through onAttributionReceived) and tells the listener of each change.
package com.adjust.sdk;

public final class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized boolean isEnabled() {
        return config != null;
    }

    public static synchronized AdjustAttribution getAttribution() {
        return attribution;
    }

    /** What the SDK does when its server answers with an attribution. */
    public static void onAttributionReceived(AdjustAttribution received) {
        OnAttributionChangedListener listener;
        synchronized (Adjust.class) {
            attribution = received;
            listener = config == null ? null : config.attributionListener;
        }
        if (listener != null) {
            listener.onAttributionChanged(received);
        }
    }
}
