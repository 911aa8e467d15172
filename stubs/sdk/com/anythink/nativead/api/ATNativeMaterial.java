// Stand-in for the assets of a TopOn/AnyThink native ad (an ad service that is not rebuilt here):
// a plain ad has none (no title, text, icon, images or video).
package com.anythink.nativead.api;

import java.util.List;

public class ATNativeMaterial {
    public String getTitle() {
        return null;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }
}
