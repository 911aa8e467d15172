package com.jude.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Logger;

public class DragZoomLayout extends ZoomLayout {

    public ViewDragHelper dragHelper;
    public boolean dragging;
    public boolean layoutPending;
    public DragListener dragListener;
    public float downDismissPercent = 0.12f;
    public boolean dragEnabled = false;
    public boolean dragLocked = false;
    public int maxBackgroundAlpha = 255;
    public int bottomOffset;

    public interface DragListener {
        void onRestored();

        void onDragging();
    }

    public DragZoomLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragZoomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragZoomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled || dragLocked) {
            return false;
        }

        if (isOutsideBottom(ev)) {
            return false;
        }

        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        try {
            dragHelper.processTouchEvent(ev);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void requestLayout() {
        if (dragging) {
            layoutPending = true;
        } else {
            super.requestLayout();
        }
    }

    public void setDownDismissPercent(float downDismissPercent) {
        this.downDismissPercent = downDismissPercent;
    }

    public void setUpDismissPercent(final float percent) {
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnabled = dragEnable;
    }


    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public void setMaxBackgroundAlpha(int maxAlpha) {
        maxBackgroundAlpha = Math.min(maxAlpha, 255);
    }

    public void setOnDraggedListener(DragListener listener) {
        this.dragListener = listener;
    }

    public final void initDragHelper(Context context) {
        getScreenDensity(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());

        float minVel = 1000 * getResources().getDisplayMetrics().density;
        dragHelper.setMinVelocity(minVel);
        dragHelper.setMaxVelocity(minVel * 2);
        dragHelper.setSensitivity(context, 0.3f);
        setBackgroundAlpha(maxBackgroundAlpha);
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().
                getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().
                getMetrics(dm);
        return dm.density;
    }

    public class DragCallback extends ViewDragHelper.Callback {
        public View capturedView;
        public int originTop;
        public int originLeft;
        public int originRight;
        public int originBottom;

        public float originX;
        public float originY;
        public boolean dragStarted;
        public float dragRatio;

        @Override
        public boolean canStartDrag() {
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), left);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.min(child.getHeight(), top);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public boolean tryCaptureView(View child, int activePointerId) {
            if (DragZoomLayout.this.status != Status.STATE_NORMAL) {
                return false;
            }
            // 处于横屏状态时，屏蔽拖动缩放事件
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false;
            }
            boolean isCaptured = !getDragHelper(DragZoomLayout.this).isEdgeTouched(12, activePointerId);
            if (isCaptured && this.capturedView == null) {
                this.capturedView = child;
                originLeft = this.capturedView.getLeft();
                originTop = this.capturedView.getTop();
                originRight = this.capturedView.getRight();
                originBottom = this.capturedView.getBottom();

                originX = this.capturedView.getX();
                originY = this.capturedView.getY();
            }
            return isCaptured;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dragStarted = true;
            if (!dragging) {
                dragging = true;
            }
            if (dragListener != null) {
                dragListener.onDragging();
            }

            if (changedView.getY() > 0) {
                dragRatio = Math.abs(changedView.getY()) / getHeight();
                if (dragRatio > 0.6) {
                    dragRatio = 0.6f;
                }
            } else {
                dragRatio = 0;
            }

            int alpha = (int) ((1 - dragRatio) * maxBackgroundAlpha);
            DragZoomLayout.this.setBackgroundAlpha(alpha);

            changedView.setScaleX(1 - dragRatio);
            changedView.setScaleY(1 - dragRatio);

            getDragHelper(DragZoomLayout.this).computeDragAngle();
            float angle = getDragHelper(DragZoomLayout.this).getDragAngle();
            float curTranslation = changedView.getTranslationY();
            int deltaX = (int) (dy * angle);
            changedView.setTranslationY(curTranslation - deltaX);
        }

        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            super.onViewReleased(releasedChild, xVel, yVel);
            if (!dragStarted) return;

            dragStarted = false;
            final float dismissRatio = getDownDismissPercent(DragZoomLayout.this);
            boolean canDismiss = false;

            if (releasedChild.getY() > originY) {
                canDismiss = dragRatio > dismissRatio;
                if (Math.abs(yVel) > 0 && dragRatio > 0.12f) {
                    canDismiss = true;
                }
            }

            if (canDismiss) {
                DragZoomLayout.this.transformOutFromDrag(
                        releasedChild.getX(),
                        releasedChild.getY(),
                        releasedChild.getLeft(),
                        releasedChild.getTop(),
                        (int) ((1 - dragRatio) * maxBackgroundAlpha),
                        1 - dragRatio
                );
                dragging = false;
            } else {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(
                        ObjectAnimator.ofFloat(releasedChild, "X", releasedChild.getX(), originX),
                        ObjectAnimator.ofFloat(releasedChild, "Y", releasedChild.getY(), originY),
                        ObjectAnimator.ofInt(releasedChild, "left", releasedChild.getLeft(), originLeft),
                        ObjectAnimator.ofInt(releasedChild, "right", releasedChild.getRight(), originRight),
                        ObjectAnimator.ofInt(releasedChild, "top", releasedChild.getTop(), originTop),
                        ObjectAnimator.ofInt(releasedChild, "bottom", releasedChild.getBottom(), originBottom),
                        ObjectAnimator.ofInt(DragZoomLayout.this, "backgroundAlpha", (int) ((1 - dragRatio) * maxBackgroundAlpha), maxBackgroundAlpha),
                        ObjectAnimator.ofFloat(releasedChild, "ScaleX", 1 - dragRatio, 1),
                        ObjectAnimator.ofFloat(releasedChild, "ScaleY", 1 - dragRatio, 1));

                set.setDuration(300);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (isLayoutPending(DragZoomLayout.this)) {
                            requestLayoutNow(DragZoomLayout.this);
                        }
                        if (releasedChild.getLeft() != originLeft
                                || releasedChild.getTop() != originTop
                                || releasedChild.getRight() != originRight
                                || releasedChild.getBottom() != originBottom) {

                            Logger.warn("DragZoomLayout", "left, right, top, bottom is not right");
                            releasedChild.layout(originLeft, originTop, originRight, originBottom);
                        }
                        if (releasedChild.getScaleX() != 1 || releasedChild.getScaleY() != 1) {
                            releasedChild.setScaleX(1);
                            releasedChild.setScaleY(1);
                        }
                        if (releasedChild.getX() != originX) {
                            Logger.warn("DragZoomLayout", "x is not right");
                            releasedChild.setX(originX);
                        }
                        if (releasedChild.getY() != originY) {
                            Logger.warn("DragZoomLayout", "y is not right");
                            releasedChild.setY(originY);
                        }
                        dragging = false;
                        setLayoutPending(DragZoomLayout.this, false);
                        if (dragListener != null) {
                            dragListener.onRestored();
                        }
                    }
                });
                set.start();
            }
        }

    }

    public final boolean isOutsideBottom(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && (event.getY() + bottomOffset) > getHeight();
    }

    public static ViewDragHelper getDragHelper(DragZoomLayout layout) {
        return layout.dragHelper;
    }

    public static boolean setDragging(DragZoomLayout layout, boolean dragging) {
        return layout.dragging = dragging;
    }

    public static boolean isLayoutPending(DragZoomLayout layout) {
        return layout.layoutPending;
    }

    public static boolean setLayoutPending(DragZoomLayout layout, boolean layoutPending) {
        return layout.layoutPending = layoutPending;
    }

    public static void requestLayoutNow(DragZoomLayout layout) {
        layout.requestLayoutSuper();
    }

    public static int getMaxBackgroundAlpha(DragZoomLayout layout) {
        return layout.maxBackgroundAlpha;
    }


    public static float getDownDismissPercent(DragZoomLayout layout) {
        return layout.downDismissPercent;
    }

    public final void requestLayoutSuper() {
        super.requestLayout();
    }
}
