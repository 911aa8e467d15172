// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK banner, ad service, not
// rebuilt): a plain empty view; loadAd answers on the main thread with a loaded banner, or with
// "no fill" while MobileAds.noFill is set (the default, until a test clears it). Unit id and size
// must be set first, as in the SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        MobileAds.MAIN.post(() -> {
            if (destroyed || adListener == null) return;
            if (MobileAds.noFill) {
                adListener.onAdFailedToLoad(MobileAds.noFillError());
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
