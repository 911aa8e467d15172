// Stand-in for com.zhihu.android:matisse (not served): the picker's grid cell of one media item
// (the media_grid_item layout's root).
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MediaGrid extends SquareFrameLayout {
    public MediaGrid(Context context) {
        this(context, null);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
