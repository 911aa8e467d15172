// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAd (AppLovin MAX SDK, an ad service that
// is not rebuilt here): a plain native ad with no assets (no title or body).
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    public String getTitle() {
        return null;
    }

    public String getBody() {
        return null;
    }
}
