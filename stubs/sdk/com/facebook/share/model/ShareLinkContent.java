/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: a link to
 * share, with its title, hashtag and picture. The method names are the SDK's (setContentTitle and
 * setImageUrl those of its 4.x releases).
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

    public static final class Builder {
        private Uri contentUrl;
        private String title;
        private ShareHashtag hashtag;
        private Uri imageUrl;

        /** The link. */
        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** The title. */
        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        /** The picture. */
        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
