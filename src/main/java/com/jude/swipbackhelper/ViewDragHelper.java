package com.jude.swipbackhelper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * SwipeBackHelper's drag helper as DragZoomLayout calls it, handed on to androidx's ViewDragHelper:
 * create makes it, shouldInterceptTouchEvent and processTouchEvent take the touch events,
 * setMinVelocity and setMaxVelocity set the fling velocities, setSensitivity the sensitivity,
 * isEdgeTouched tells whether a pointer went down on the given edges, computeDragAngle works out the
 * drag's angle away from the vertical and getDragAngle returns it. Its callback is {@link Callback}.
 */
public final class ViewDragHelper {

    private final ViewGroup parent;
    private final Callback callback;
    private androidx.customview.widget.ViewDragHelper helper;
    private float maxVelocity = Float.MAX_VALUE;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float angle;

    private ViewDragHelper(ViewGroup parent, Callback callback) {
        this.parent = parent;
        this.callback = callback;
        this.helper = androidx.customview.widget.ViewDragHelper.create(parent, new Forward());
    }

    public static ViewDragHelper create(ViewGroup parent, Callback callback) {
        return new ViewDragHelper(parent, callback);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        track(event);
        return callback.canStartDrag() && helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        track(event);
        helper.processTouchEvent(event);
    }

    public void setMinVelocity(float minVelocity) {
        helper.setMinVelocity(minVelocity);
    }

    public void setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    /** A larger sensitivity starts a drag after a shorter move. */
    public void setSensitivity(Context context, float sensitivity) {
        helper = androidx.customview.widget.ViewDragHelper.create(parent, sensitivity, new Forward());
    }

    public boolean isEdgeTouched(int edges, int pointerId) {
        return helper.isEdgeTouched(edges, pointerId);
    }

    public void computeDragAngle() {
        float dx = Math.abs(lastX - downX);
        float dy = Math.abs(lastY - downY);
        angle = dx == 0 && dy == 0 ? 0f : (float) Math.atan2(dx, dy);
    }

    public float getDragAngle() {
        return angle;
    }

    private void track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    private float clamp(float velocity) {
        return Math.max(-maxVelocity, Math.min(maxVelocity, velocity));
    }

    /** What the drag helper asks of and tells its parent. */
    public abstract static class Callback {
        /** Clamps the horizontal position. */
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        /** Clamps the vertical position. */
        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }

        /** The horizontal drag range. */
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        /** The vertical drag range. */
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        /** Whether a drag may start at all. */
        public boolean canStartDrag() {
            return true;
        }

        /** The drag state changed. */
        public void onViewDragStateChanged(int state) {
        }

        /** The dragged view moved. */
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        /** The dragged view was let go. */
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
        }

        /** Whether the view under the pointer may be dragged. */
        public abstract boolean tryCaptureView(View child, int pointerId);
    }

    private final class Forward extends androidx.customview.widget.ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return callback.tryCaptureView(child, pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return callback.clampViewPositionHorizontal(child, left, dx);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return callback.clampViewPositionVertical(child, top, dy);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return callback.getViewHorizontalDragRange(child);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return callback.getViewVerticalDragRange(child);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            callback.onViewDragStateChanged(state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            callback.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            callback.onViewReleased(releasedChild, clamp(xvel), clamp(yvel));
        }
    }
}
