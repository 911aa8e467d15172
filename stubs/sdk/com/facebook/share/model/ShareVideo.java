/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: a video to
 * share. The short method names are the ones the app calls.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideo extends ShareMedia {
    private ShareVideo(Uri uri) {
        super(uri);
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private Uri uri;

        public Builder i(Uri uri) {
            this.uri = uri;
            return this;
        }

        public ShareVideo f() {
            return new ShareVideo(uri);
        }
    }
}
