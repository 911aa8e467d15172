/*
 * Stand-in for the Facebook SDK's share models (facebook-common), not rebuilt here: photos and
 * videos shared together. The method names are the SDK's.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareMediaContent extends ShareContent {
    public final List<ShareMedia> media;

    private ShareMediaContent(List<ShareMedia> media) {
        this.media = Collections.unmodifiableList(new ArrayList<>(media));
    }

    public static final class Builder {
        private final List<ShareMedia> media = new ArrayList<>();

        /** Adds one photo or video. */
        public Builder addMedium(ShareMedia medium) {
            media.add(medium);
            return this;
        }

        public ShareMediaContent build() {
            return new ShareMediaContent(media);
        }
    }
}
