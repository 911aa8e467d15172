package com.google.android.exoplayer2.ext.okhttp;

import android.content.Context;

import org.chromium.net.ApiVersion;

/**
 * Tells whether the Cronet native library of the Cronet API version in use
 * (libcronet.&lt;version&gt;.so) can be loaded; video keeps OkHttp where it cannot.
 */
public final class CocoCronetProvider {
    public CocoCronetProvider(Context context) {
    }

    public boolean isCronetAvailable() {
        try {
            System.loadLibrary("cronet." + getVersion());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public String getVersion() {
        return ApiVersion.getCronetVersion();
    }
}
