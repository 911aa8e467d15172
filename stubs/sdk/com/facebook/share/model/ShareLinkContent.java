/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: a link to
 * share, with its title, hashtag and picture. The short method names are the ones the app calls.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    public final Uri contentUrl;
    public final String title;
    public final ShareHashtag hashtag;
    public final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        title = builder.title;
        hashtag = builder.hashtag;
        imageUrl = builder.imageUrl;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private Uri contentUrl;
        private String title;
        private ShareHashtag hashtag;
        private Uri imageUrl;

        /** The link. */
        public Builder h(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** The title. */
        public Builder s(String title) {
            this.title = title;
            return this;
        }

        public Builder m(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        /** The picture. */
        public Builder l(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent r() {
            return new ShareLinkContent(this);
        }
    }
}
