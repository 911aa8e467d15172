/*
 * Swipe-back activity that closes with a vertical swipe. It opens with no animation, and on
 * closing only the outgoing window animates. After the inherited swipe layout setup, it sets a
 * sensitivity of 0.8 and allows swipes beyond the edge.
 */
package com.garnenix.us.maga.ui.widget.slideactivity.ui;

import com.garnenix.us.maga.R;
import unnamed.SwipeBackBaseActivity;

/**
 * 当Activity纵向拖动滑动退出时实现它
 */
public class VerticalSwipeBackActivity extends SwipeBackBaseActivity {

    @Override
    public void initWindowEnterAnim() {
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void initWindowExitAnim() {
        this.overridePendingTransition(0, R.attr.si_icon);
    }

    @Override
    public void installSwipeLayout() {
        super.installSwipeLayout();
        getSwipeLayout().setSwipeSensitivity(0.8F);
        getSwipeLayout().setEdgeOnly(false);
        // 1 表示纵向滑动
        getSwipeLayout().setSwipeOrientation(1);
    }

}
