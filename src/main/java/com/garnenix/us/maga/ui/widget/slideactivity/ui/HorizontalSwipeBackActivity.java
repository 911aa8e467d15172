/*
 * Base activity for screens that close with a horizontal swipe. On opening, only the incoming
 * window animates with the given resource. On closing, only the outgoing window animates.
 */
package com.garnenix.us.maga.ui.widget.slideactivity.ui;

import com.garnenix.us.maga.R;
import unnamed.SwipeBackBaseActivity;

/**
 * 当Activity支持水平滑动的滑动时实现它
 */
public class HorizontalSwipeBackActivity extends SwipeBackBaseActivity {

    @Override
    public void initWindowEnterAnim() {
        this.overridePendingTransition(R.attr.layout_srlSpinnerStyle, 0);
    }

    @Override
    public void initWindowExitAnim() {
        this.overridePendingTransition(0, R.attr.srlAccentColor);
    }

}
