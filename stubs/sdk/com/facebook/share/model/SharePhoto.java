/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: a photo to
 * share. The method names are the SDK's.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhoto extends ShareMedia {
    private SharePhoto(Uri uri) {
        super(uri);
    }

    public static final class Builder {
        private Uri uri;

        public Builder setImageUrl(Uri uri) {
            this.uri = uri;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(uri);
        }
    }
}
