package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.garnenix.us.maga.ui.widget.AspectRatioFrameLayout;

/**
 * The frame of a video or its cover, sized to the video's aspect ratio: the app's
 * AspectRatioFrameLayout under the name the video layouts use.
 */
public class AspectRatioVideoFrameLayout extends AspectRatioFrameLayout {

    public AspectRatioVideoFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioVideoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
