package com.jude.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A black frame whose content view zooms in from a thumbnail's rectangle on the screen (transformIn)
 * and back out to it (transformOut, or transformOutFromDrag after a drag released far enough); the
 * transform listener is told when each zoom starts (onTransformStarted) and ends
 * (onTransformCompleted).
 */
public class ZoomLayout extends FrameLayout {

    public enum Status { STATE_NORMAL, STATE_IN, STATE_OUT }

    public interface OnTransformListener {
        void onTransformStarted(Status status);

        void onTransformCompleted(Status status);
    }

    public Status status = Status.STATE_NORMAL;
    private Rect thumbRect;
    private float widthAndHeightRatio = 0.5625f;
    private View contentView;
    private OnTransformListener transformListener;
    private boolean animated = true;
    private int backgroundAlpha = 255;

    public ZoomLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZoomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(new ColorDrawable(Color.BLACK));
    }

    public void setThumbRect(@Nullable Rect rect) {
        thumbRect = rect;
    }

    public void setWidthAndHeightRatio(float ratio) {
        widthAndHeightRatio = ratio;
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setOnTransformListener(@Nullable OnTransformListener listener) {
        transformListener = listener;
    }

    /** Whether the zooms animate; without, they end at once. */
    public void setTransformAnimated(boolean animate) {
        animated = animate;
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
        getBackground().mutate().setAlpha(alpha);
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    /** Zooms the content in from the thumbnail. */
    public void transformIn() {
        transform(Status.STATE_IN, 0f, 1f, 0, backgroundAlpha == 0 ? 255 : backgroundAlpha, 1f);
    }

    /** Zooms the content out to the thumbnail. */
    public void transformOut() {
        transform(Status.STATE_OUT, 1f, 0f, backgroundAlpha, 0, 1f);
    }

    /** Zooms out to the thumbnail from where a drag left the content (x, y, scale, alpha). */
    public void transformOutFromDrag(float x, float y, int left, int top, int alpha, float scale) {
        transform(Status.STATE_OUT, 1f, 0f, alpha, 0, scale);
    }

    private void transform(Status status, float from, float to, int alphaFrom, int alphaTo, float startScale) {
        this.status = status;
        if (transformListener != null) transformListener.onTransformStarted(status);
        View content = contentView;
        if (!animated || content == null || getWidth() == 0 || getHeight() == 0) {
            finishTransform(status, alphaTo);
            return;
        }
        // The thumbnail's rectangle, or a point in the middle when there is none. The media fills the
        // frame's width, or its height when it is taller than the frame, and shrinks to the
        // thumbnail's width.
        Rect thumb = thumbRect != null && !thumbRect.isEmpty() ? thumbRect
                : new Rect(getWidth() / 2, getHeight() / 2, getWidth() / 2 + 1, getHeight() / 2 + 1);
        float shownWidth = Math.min(getWidth(), getHeight() * widthAndHeightRatio);
        float thumbScale = thumb.width() / shownWidth;
        float dx = thumb.exactCenterX() - getWidth() / 2f;
        float dy = thumb.exactCenterY() - getHeight() / 2f;
        float startX = content.getTranslationX();
        float startY = content.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            float full = (float) animation.getAnimatedValue();
            float progress = from > to ? 1 - full : full;
            float scale = from > to ? startScale + (thumbScale - startScale) * progress : thumbScale + (1 - thumbScale) * progress;
            content.setScaleX(scale);
            content.setScaleY(scale);
            content.setTranslationX(from > to ? startX + (dx - startX) * progress : dx * (1 - progress));
            content.setTranslationY(from > to ? startY + (dy - startY) * progress : dy * (1 - progress));
            setBackgroundAlpha((int) (alphaFrom + (alphaTo - alphaFrom) * progress));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishTransform(status, alphaTo);
            }
        });
        animator.start();
    }

    private void finishTransform(Status status, int alpha) {
        if (status == Status.STATE_IN) {
            this.status = Status.STATE_NORMAL;
            if (contentView != null) {
                contentView.setScaleX(1);
                contentView.setScaleY(1);
                contentView.setTranslationX(0);
                contentView.setTranslationY(0);
            }
        }
        setBackgroundAlpha(alpha);
        if (transformListener != null) transformListener.onTransformCompleted(status);
    }
}
