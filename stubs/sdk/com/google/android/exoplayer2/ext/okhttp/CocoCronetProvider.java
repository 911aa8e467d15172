// Stand-in for the Cronet provider the app loads (its native library libcronet.<version>.so):
// here the library cannot be loaded, so Cronet is never available and video keeps OkHttp.
package com.google.android.exoplayer2.ext.okhttp;

import android.content.Context;

public final class CocoCronetProvider {
    private static final String VERSION = "unavailable";

    public CocoCronetProvider(Context context) {
    }

    public boolean isCronetAvailable() {
        try {
            System.loadLibrary("cronet." + VERSION);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public String getVersion() {
        return VERSION;
    }
}
