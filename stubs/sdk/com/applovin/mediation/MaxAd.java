// Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX SDK, an ad service that is not rebuilt
// here): a loaded ad of an ad unit; a native ad carries its assets.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public class MaxAd {
    private final String adUnitId;
    private final MaxNativeAd nativeAd;

    public MaxAd(String adUnitId, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.nativeAd = nativeAd;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
