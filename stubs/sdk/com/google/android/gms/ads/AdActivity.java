// Stand-in for com.google.android.gms.ads.AdActivity (Google Mobile Ads SDK, ad service, not
// rebuilt): the full-screen activity in which AppOpenAd.show puts the ad. The ad counts as seen
// once the activity is created, as clicked on a tap, and as dismissed when the activity goes away.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AdActivity extends Activity {
    private AppOpenAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = AppOpenAd.takeShowing();
        View content = new View(this);
        content.setOnClickListener(v -> {
            if (ad != null && ad.getFullScreenContentCallback() != null) {
                ad.getFullScreenContentCallback().onAdClicked();
            }
        });
        setContentView(content);
        if (ad != null && ad.getFullScreenContentCallback() != null) {
            ad.getFullScreenContentCallback().onAdImpression();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && ad.getFullScreenContentCallback() != null) {
            ad.getFullScreenContentCallback().onAdDismissedFullScreenContent();
        }
        ad = null;
    }
}
