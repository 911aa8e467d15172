// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK native ads, ad service,
// not rebuilt): loadAd answers on the main thread with a plain native ad (onAdLoaded, then the
// native-ad listener), or with "no fill" while MobileAds.noFill is set (the default, until a test
// clears it).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.MAIN.post(() -> {
            if (MobileAds.noFill) {
                if (adListener != null) adListener.onAdFailedToLoad(MobileAds.noFillError());
                return;
            }
            if (adListener != null) adListener.onAdLoaded();
            if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd(new ResponseInfo(adUnitId)));
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
