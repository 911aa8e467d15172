// Stand-in for com.anythink.nativead.api.ATNativeNetworkListener (TopOn/AnyThink ad SDK, an ad
// service that is not rebuilt here).
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
