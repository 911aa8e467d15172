/*
 * Stand-in for the image loader hook of the youth5201314 "banner" 1.4 library, which no registry
 * serves in the 1.4 API (the served 2.x is a different API). The host app fills each page's
 * ImageView in displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
