package com.jude.swipbackhelper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * SwipeBackHelper's drag helper as DragZoomLayout calls it, handed on to androidx's ViewDragHelper:
 * l creates it, K and y take the touch events, H and G set the fling velocities, I the
 * sensitivity, w tells whether a pointer went down on the given edges, u works out the drag's
 * angle away from the vertical and v returns it. Its callback is {@link c}.
 */
public final class e {

    private final ViewGroup parent;
    private final c callback;
    private ViewDragHelper helper;
    private float maxVelocity = Float.MAX_VALUE;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float angle;

    private e(ViewGroup parent, c callback) {
        this.parent = parent;
        this.callback = callback;
        this.helper = ViewDragHelper.create(parent, new Forward());
    }

    public static e l(ViewGroup parent, c callback) {
        return new e(parent, callback);
    }

    public boolean K(MotionEvent event) {
        track(event);
        return callback.e() && helper.shouldInterceptTouchEvent(event);
    }

    public void y(MotionEvent event) {
        track(event);
        helper.processTouchEvent(event);
    }

    public void H(float minVelocity) {
        helper.setMinVelocity(minVelocity);
    }

    public void G(float maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    /** A larger sensitivity starts a drag after a shorter move. */
    public void I(Context context, float sensitivity) {
        helper = ViewDragHelper.create(parent, sensitivity, new Forward());
    }

    public boolean w(int edges, int pointerId) {
        return helper.isEdgeTouched(edges, pointerId);
    }

    public void u() {
        float dx = Math.abs(lastX - downX);
        float dy = Math.abs(lastY - downY);
        angle = dx == 0 && dy == 0 ? 0f : (float) Math.atan2(dx, dy);
    }

    public float v() {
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
    public abstract static class c {
        /** Clamps the horizontal position. */
        public int a(View child, int left, int dx) {
            return 0;
        }

        /** Clamps the vertical position. */
        public int b(View child, int top, int dy) {
            return 0;
        }

        /** The horizontal drag range. */
        public int c(View child) {
            return 0;
        }

        /** The vertical drag range. */
        public int d(View child) {
            return 0;
        }

        /** Whether a drag may start at all. */
        public boolean e() {
            return true;
        }

        /** The drag state changed. */
        public void j(int state) {
        }

        /** The dragged view moved. */
        public void k(View changedView, int left, int top, int dx, int dy) {
        }

        /** The dragged view was let go. */
        public void l(View releasedChild, float xVel, float yVel) {
        }

        /** Whether the view under the pointer may be dragged. */
        public abstract boolean m(View child, int pointerId);
    }

    private final class Forward extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return callback.m(child, pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return callback.a(child, left, dx);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return callback.b(child, top, dy);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return callback.c(child);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return callback.d(child);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            callback.j(state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            callback.k(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            callback.l(releasedChild, clamp(xvel), clamp(yvel));
        }
    }
}
