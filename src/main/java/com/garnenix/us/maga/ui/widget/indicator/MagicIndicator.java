/*
 * Hosts a navigator and forwards pager callbacks to it. The three dispatch methods pass straight
 * through when a navigator is set. setNavigator swaps navigators, calling onPageRefresh on the old
 * one, and adds the new one as a full-size child when it is a View.
 */
package com.garnenix.us.maga.ui.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.PageChangeListener;

public class MagicIndicator extends FrameLayout {
    private PageChangeListener navigator;
    /**
     * When true, every touch is consumed here and never reaches children.
     */
    public boolean interceptTouchEvents;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dispatchPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void dispatchPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouchEvents) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    public PageChangeListener getNavigator() {
        return navigator;
    }

    public void setNavigator(PageChangeListener navigator) {
        // Setting the same instance is a no-op, so onPageReset is not repeated.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onPageRefresh();
        }
        this.navigator = navigator;
        // The old child is removed even when the new navigator is not a View; such a navigator
        // still gets callbacks but shows nothing.
        removeAllViews();
        if (this.navigator instanceof View) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, params);
            this.navigator.onPageReset();
        }
    }
}
