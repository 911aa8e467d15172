package com.garnenix.us.maga.ui.widget.slideactivity.ui;

import unnamed.SwipeBackBaseActivity;

/**
 * 当Activity支持水平滑动的滑动时实现它
 */
public class HorizontalSwipeBackActivity extends SwipeBackBaseActivity {

    @Override
    public void initWindowEnterAnim() {
        // Only the incoming activity animates, and 0 leaves the outgoing one still.
        this.overridePendingTransition(2130772018, 0);
    }

    @Override
    public void initWindowExitAnim() {
        // Only the closing activity animates.
        this.overridePendingTransition(0, 2130772019);
    }

}
