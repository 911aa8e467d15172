/*
 * Swipe-back activity with no window animation on enter or exit. After the inherited swipe layout
 * setup, it sets a sensitivity of 0.8, allows swipes beyond the edge, and turns on the variable
 * swipe mode.
 */
package com.garnenix.us.maga.ui.widget.slideactivity.ui;

import unnamed.SwipeBackBaseActivity;

/**
 * 当Activity需要支持横向拖动以外层推出且没有动画
 */
public class SwipeH2andVBackActivity extends SwipeBackBaseActivity {

    @Override
    public void initWindowEnterAnim() {
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void initWindowExitAnim() {
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void installSwipeLayout() {
        super.installSwipeLayout();
        getSwipeLayout().setSwipeSensitivity(0.8F);
        getSwipeLayout().setEdgeOnly(false);
        getSwipeLayout().setSwipModeVariable(true);
    }

}
