// Stand-in for com.zhihu.android:matisse (not served): the 'original size' radio mark.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckRadioView extends AppCompatImageView {
    public CheckRadioView(Context context) {
        this(context, null);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
