/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: a video to
 * share. The method names are the SDK's.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideo extends ShareMedia {
    private ShareVideo(Uri uri) {
        super(uri);
    }

    public static final class Builder {
        private Uri uri;

        public Builder setLocalUrl(Uri uri) {
            this.uri = uri;
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo(uri);
        }
    }
}
