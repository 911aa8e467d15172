// Stand-in for com.anythink.nativead.api.NativeAd (TopOn/AnyThink ad SDK, an ad service that is not
// rebuilt here): a loaded native ad and its assets.
package com.anythink.nativead.api;

public class NativeAd {
    private final ATNativeMaterial material = new ATNativeMaterial();

    public ATNativeMaterial getAdMaterial() {
        return material;
    }
}
