/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: a photo to
 * share. The short method names are the ones the app calls.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhoto extends ShareMedia {
    private SharePhoto(Uri uri) {
        super(uri);
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private Uri uri;

        public Builder q(Uri uri) {
            this.uri = uri;
            return this;
        }

        public SharePhoto i() {
            return new SharePhoto(uri);
        }
    }
}
