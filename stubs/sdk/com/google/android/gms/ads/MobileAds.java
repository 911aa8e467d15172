// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, an ad service that is
// not rebuilt here): initialization answers at once, on the main thread, with no mediation adapters.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Stand-in only: every ad request of this SDK answers "no fill" until a test clears it to be
     * handed plain ads.
     */
    public static boolean noFill = true;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN.post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus());
        });
    }

    /** The error that a request without fill answers with (code 3 is "no fill" in this SDK). */
    static LoadAdError noFillError() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
