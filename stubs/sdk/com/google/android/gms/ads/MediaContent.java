// Stand-in for com.google.android.gms.ads.MediaContent (Google Mobile Ads SDK, ad service, not
// rebuilt): a plain ad has no media, so the ratio is unknown (0) and there is no main image.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    public float getAspectRatio() {
        return 0f;
    }

    public Drawable getMainImage() {
        return null;
    }
}
