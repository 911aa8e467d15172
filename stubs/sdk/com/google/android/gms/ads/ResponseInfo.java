// Stand-in for com.google.android.gms.ads.ResponseInfo (Google Mobile Ads SDK, ad service, not
// rebuilt): which ad unit answered.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String adUnitId;

    ResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "{ \"Ad Unit ID\": \"" + adUnitId + "\" }";
    }
}
