/*
 * Draws one rounded-rectangle line along the bottom of the view and slides it between tabs as a
 * pager scrolls. setPositionDataList supplies each tab's geometry. onPageScrolled takes the
 * current and next tab's edges according to mode and moves the left and right edges by
 * positionOffset through separate interpolators. It then fixes the line's vertical position and
 * requests a redraw, and onDraw paints the shared ShapeDrawable in those bounds. init sets an
 * anti-aliased fill, a colour, a 32dp by 3dp line and rounding on the top corners only.
 */
package com.garnenix.us.maga.ui.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.UiUtils;

import java.util.Arrays;
import java.util.List;

import unnamed.PagerIndicator;
import unnamed.PositionData;
import unnamed.PositionDataHelper;

public class LinePagerIndicator extends View implements PagerIndicator {

    /**
     * Distance the line is lifted above the view's bottom edge.
     */
    public float mYOffset;
    public float mLineHeight;

    /**
     * Used only by modes 2 and 3, which draw a fixed-width line.
     */
    public float mLineWidth;
    /**
     * Inset from each tab edge, used only by modes 0 and 1.
     */
    public float mXOffset;
    /**
     * 0 uses outer tab edges, 1 content edges, 2 and 3 a fixed width; it defaults to 0.
     */
    public int mode;
    public final ShapeDrawable shapeDrawable = new ShapeDrawable();
    /**
     * This is shapeDrawable's own paint, so colour changes here affect what onDraw paints.
     */
    public final Paint paint = shapeDrawable.getPaint();
    /**
     * Null or empty makes onPageScrolled return without moving the line.
     */
    public List<PositionData> positionData;
    /**
     * Written by onPageScrolled and read by onDraw; it stays zero-sized until the first scroll, so
     * nothing visible is drawn before then.
     */
    public RectF indicatorBounds = new RectF();
    /**
     * The left edge uses startInterpolator and the right edge uses endInterpolator; different
     * curves let the line stretch and then shrink during a swipe.
     */
    public Interpolator startInterpolator = new LinearInterpolator();
    public Interpolator endInterpolator = new LinearInterpolator();

    public LinePagerIndicator(Context context) {
        super(context);
        this.init();
    }

    public LinePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    @Override
    public void setPositionDataList(List<PositionData> dataList) {
        this.positionData = dataList;
    }

    /**
     * None of these setters call invalidate, so a change shows on the next onPageScrolled.
     */
    public final void init() {
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        setColorRes(R.color.CH);
        setLineWidth(UiUtils.Companion.dpToPx(32.0f));
        setLineHeight(UiUtils.Companion.dpToPx(3f));
        setRoundRadii(UiUtils.Companion.dpToPx(3f),
                UiUtils.Companion.dpToPx(3f),
                0f,
                0f);
    }

    /**
     * RoundRectShape takes an x,y radius pair per corner, clockwise from top-left; each pair uses
     * the same value for both axes.
     */
    public void setRoundRadii(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        float[] radiuses = new float[] {
            leftTop, leftTop,
            rightTop, rightTop,
            rightBottom, rightBottom,
            leftBottom, leftBottom
        };
        shapeDrawable.setShape(new RoundRectShape(radiuses, null, null));
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public int getMode() {
        return mode;
    }

    public Paint getPaint() {
        return paint;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Bounds are truncated to ints, e.g. a left of 10.7 becomes 10.
        shapeDrawable.setBounds((int)indicatorBounds.left, (int)indicatorBounds.top, (int)indicatorBounds.right, (int)indicatorBounds.bottom);
        shapeDrawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionData == null || positionData.isEmpty()) {
            return;
        }

        // 计算锚点位置
        PositionData current = PositionDataHelper.getPositionData(positionData, position);
        PositionData next = PositionDataHelper.getPositionData(positionData, position + 1);
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mode == 0) {
            // outer edges of the item, inset by the x offset
            leftX = current.left + mXOffset;
            nextLeftX = next.left + mXOffset;
            rightX = current.right - mXOffset;
            nextRightX = next.right - mXOffset;
        } else if (mode == 1) {
            // content edges of the item, inset by the x offset
            leftX = current.contentLeft + mXOffset;
            nextLeftX = next.contentLeft + mXOffset;
            rightX = current.contentRight - mXOffset;
            nextRightX = next.contentRight - mXOffset;
        } else if (mode == 2) {
            // fixed line width, centered within the item width
            leftX = current.left + (current.width() - mLineWidth) / 2;
            nextLeftX = next.left + (next.width() - mLineWidth) / 2;
            rightX = current.left + (current.width() + mLineWidth) / 2;
            nextRightX = next.left + (next.width() + mLineWidth) / 2;
        } else {
            // fixed line width around the item's horizontal center
            leftX = current.centerX() - mLineWidth / 2;
            nextLeftX = next.centerX() - mLineWidth / 2;
            rightX = current.centerX() + mLineWidth / 2;
            nextRightX = next.centerX() + mLineWidth / 2;
        }

        // Example with linear interpolators: leftX 124, nextLeftX 224 and offset 0.25 give 149.
        indicatorBounds.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
        indicatorBounds.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);;
        // Example: height 48, line height 3 and y offset 0 put the line from 45 to 48.
        indicatorBounds.top = getHeight() - mLineHeight - mYOffset;
        indicatorBounds.bottom = getHeight() - mYOffset;
        invalidate();
    }

    /**
     * Scroll state is ignored; only onPageScrolled moves the line.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Selection is ignored, since the position follows scroll offsets alone.
     */
    @Override
    public void onPageSelected(int position) {

    }

    public void setColorInt(@ColorInt int color) {
        paint.setColor(color);
    }

    public void setColorRes(@ColorRes int colorRes) {
        paint.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Null falls back to a linear interpolator, so onPageScrolled always has one.
     */
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
        if (this.endInterpolator == null) {
            this.endInterpolator = new LinearInterpolator();
        }
    }

    public void setLineHeight(float lineHeight) {
        this.mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.mLineWidth = lineWidth;
    }

    /**
     * Any value outside 0 to 3 throws; a valid mode takes effect on the next scroll.
     */
    public void setMode(int mode) {
        if (mode == 2 || mode == 0 || mode == 1 || mode == 3) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    /**
     * Rounds all corners equally, replacing the top-only rounding set by init.
     */
    public void setRoundRadius(float radius) {
        float[] radiuses = new float[8];
        Arrays.fill(radiuses, radius);
        shapeDrawable.setShape(new RoundRectShape(radiuses, null, null));
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        if (this.startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public void setXOffset(float xOffset) {
        this.mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.mYOffset = yOffset;
    }
}
