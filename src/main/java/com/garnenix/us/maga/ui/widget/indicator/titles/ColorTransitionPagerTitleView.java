/*
 * Tints a pager title by blending mNormalColor and mSelectedColor, both inherited from
 * SimplePagerTitleView, as the pager scrolls. The selection callbacks do nothing, so the color
 * changes only through onEnter and onLeave.
 */
package com.garnenix.us.maga.ui.widget.indicator.titles;

import android.content.Context;

import androidx.core.graphics.ColorUtils;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leavePercent of 0 keeps the selected color, and 1 reaches the normal color.
        setTextColor(ColorUtils.blendARGB(mSelectedColor, mNormalColor, leavePercent));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ColorUtils.blendARGB(mNormalColor, mSelectedColor, enterPercent));
    }
}
