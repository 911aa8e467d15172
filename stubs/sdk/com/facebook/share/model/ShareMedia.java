/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: one photo or
 * video of a ShareMediaContent, by its uri.
 */
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareMedia {
    public final Uri uri;

    ShareMedia(Uri uri) {
        this.uri = uri;
    }
}
