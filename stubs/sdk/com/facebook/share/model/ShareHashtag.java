/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: the hashtag
 * put on a share (none when null). The short method names are the ones the app calls.
 */
package com.facebook.share.model;

public final class ShareHashtag {
    public final String hashtag;

    private ShareHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private String hashtag;

        public Builder e(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareHashtag b() {
            return new ShareHashtag(hashtag);
        }
    }
}
