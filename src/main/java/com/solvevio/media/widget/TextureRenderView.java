package com.solvevio.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * The surface a video is drawn on. It measures itself from the video's size: scale type 0 fits
 * the video inside the space, 1 fills the space (stretching), 2 fills it keeping the ratio
 * (cropping). With force fill it always fills its parent.
 */
public class TextureRenderView extends TextureView {

    private int videoWidth;
    private int videoHeight;
    private int scaleType;
    private boolean forceScaleFillTypeParent;

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    public void setForceScaleFillTypeParent(boolean force) {
        forceScaleFillTypeParent = force;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && !forceScaleFillTypeParent && scaleType != 1) {
            // width / height against videoWidth / videoHeight, in integers.
            boolean wider = (long) videoWidth * height > (long) width * videoHeight;
            if (wider == (scaleType == 0)) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
