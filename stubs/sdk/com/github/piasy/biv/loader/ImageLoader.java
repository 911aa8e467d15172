// Stand-in for com.github.piasy:BigImageViewer (not served): how a BigImageView reports the end of
// a load.
package com.github.piasy.biv.loader;

public interface ImageLoader {
    interface Callback {
        void onSuccess();

        void onFail(Exception error);
    }
}
