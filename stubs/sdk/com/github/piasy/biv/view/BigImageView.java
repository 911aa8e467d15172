// Stand-in for com.github.piasy:BigImageViewer (not served): shows one image from a Uri, loaded
// through Glide, with the app's progress indicator while it loads and its callback when done. The
// scale type and display optimisation of the real view's tiled decoder are not rebuilt.
package com.github.piasy.biv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.piasy.biv.loader.ImageLoader;

import unnamed.ProgressIndicator;

public class BigImageView extends FrameLayout {
    private final ImageView imageView;
    private ProgressIndicator indicator;
    private View indicatorView;
    private ImageLoader.Callback callback;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setProgressIndicator(ProgressIndicator indicator) {
        this.indicator = indicator;
    }

    public void setImageLoaderCallback(ImageLoader.Callback callback) {
        this.callback = callback;
    }

    public void setInitScaleType(int scaleType) {
    }

    public void setOptimizeDisplay(boolean optimize) {
    }

    public void showImage(Uri uri) {
        if (indicator != null && indicatorView == null) {
            indicatorView = indicator.getView(this);
            addView(indicatorView);
        }
        if (indicator != null) indicator.onStart();
        Glide.with(this).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (indicator != null) indicator.onFinish();
                if (callback != null) callback.onFail(e);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (indicator != null) {
                    indicator.onProgress(100);
                    indicator.onFinish();
                }
                if (callback != null) callback.onSuccess();
                return false;
            }
        }).into(imageView);
    }
}
