// Stand-in for ExoPlayer's extension-cronet (Google Maven only, not served): holds the engine.
package com.google.android.exoplayer2.ext.cronet;

import org.chromium.net.ExperimentalCronetEngine;

public final class CronetEngineWrapper {
    public final ExperimentalCronetEngine engine;

    public CronetEngineWrapper(ExperimentalCronetEngine engine) {
        this.engine = engine;
    }
}
