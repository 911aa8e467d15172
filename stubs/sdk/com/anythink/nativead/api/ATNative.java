// Stand-in for com.anythink.nativead.api.ATNative (TopOn/AnyThink ad SDK, an ad service that is not
// rebuilt here): makeAdRequest answers on the main thread with a plain native ad of the placement,
// or with "no fill" while noFill is set (the default, until a test clears it).
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    /** Stand-in only: every request answers "no fill" until a test clears it to be handed plain ads. */
    public static boolean noFill = true;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        MAIN.post(() -> {
            if (noFill) {
                listener.onNativeAdLoadFail(new AdError("4001", "no fill for " + placementId));
            } else {
                nativeAd = new NativeAd();
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
