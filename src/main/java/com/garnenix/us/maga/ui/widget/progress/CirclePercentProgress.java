/*
 * Draws a circular progress ring. initAttrs reads the colors, stroke width and angles from style
 * attributes and builds two stroke paints. setProgress turns a percent into a sweep angle. onDraw
 * fits the arc bounds to the view, then draws an optional full background circle under the
 * progress arc. The setters update both the field and its paint, then invalidate so the view
 * redraws.
 */
package com.garnenix.us.maga.ui.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garnenix.us.maga.R;

public class CirclePercentProgress extends View {
    public Paint ringPaint, backgroundPaint;

    public int ringColor;
    public int backgroundColor;
    public float ringWidth;
    public RectF arcRect;

    public int startAngle;
    public int sweepAngle;

    public CirclePercentProgress(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public CirclePercentProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // 获取TypedArray
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.CirclePercentProgress);
        // 进度条的起始角度
        startAngle = typeArray.getInteger(4, -90);
        // 进度条的进度
        sweepAngle = typeArray.getInteger(0, 0);
        // 圆环的宽度
        ringWidth = typeArray.getDimension(3, 0);
        // 圆环的颜色
        ringColor = typeArray.getColor(2, 0x44242424);

        backgroundColor = typeArray.getColor(1, 0);
        typeArray.recycle();

        // These are only the initial bounds, because onDraw resets them through updateArcRect
        // before it draws anything.
        arcRect = new RectF(4, 4, 124, 124);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔样式
        ringPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔宽度
        ringPaint.setStrokeWidth(ringWidth);
        // 设置画笔颜色
        ringPaint.setColor(ringColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔样式
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔宽度
        backgroundPaint.setStrokeWidth(ringWidth);
        // 设置画笔颜色
        backgroundPaint.setColor(backgroundColor);
    }

    public void setProgress(int percent) {
        // Maps 0–100 to 0–360 degrees, so 25 gives 90. The float result is truncated, so 33 gives
        // 118 (from 118.8). Values outside 0–100 are not clamped.
        sweepAngle = (int)(percent * 360.0f / 100);
        invalidate();
    }

    public final void updateArcRect() {
        float height = getHeight();
        float width = getWidth();
        // Insetting by half the stroke keeps the whole stroke inside the view. For example, a
        // width of 10 on a 100-pixel view gives bounds from 5 to 95.
        float inset = ringWidth / 2;
        arcRect.set(inset, inset, width - inset, height - inset);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateArcRect();
        // 绘制完整的背景圆环
        if (backgroundColor != 0) {
            canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
        }

        // 绘制圆弧(从起始角度到扫过的角度)
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, ringPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRingColor(int color) {
        this.ringColor = color;
        ringPaint.setColor(color);
        invalidate();
    }

    /**
     * Only the ring paint changes here, so the background ring keeps the width it had when it was
     * created.
     */
    public void setRingWidth(float ringWidth) {
        ringPaint.setStrokeWidth(ringWidth);
        this.ringWidth = ringWidth;
        invalidate();
    }
}
