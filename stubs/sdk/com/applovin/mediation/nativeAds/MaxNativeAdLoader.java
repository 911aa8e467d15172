// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdLoader (AppLovin MAX SDK, an ad service
// that is not rebuilt here): loadAd answers on the main thread with a plain native ad of the ad
// unit, or with "no fill" while noFill is set (the default, until a test clears it).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    /** Stand-in only: every load answers "no fill" until a test clears it to be handed plain ads. */
    public static boolean noFill = true;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd(MaxNativeAdView view) {
        MAIN.post(() -> {
            if (listener == null) return;
            if (noFill) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            } else {
                listener.onNativeAdLoaded(view, new MaxAd(adUnitId, new MaxNativeAd()));
            }
        });
    }
}
