/*
 * Reacts to the lifecycle of the owner it is registered with, for one TrackView in one Activity. A
 * pause reports GONE to every non-null listener of the view without changing the view itself. A
 * destroy unregisters the observer, drops all listeners and removes the view from the activity's
 * decor view.
 */
package com.solvevio.analytics.tracker;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/*package*/ class TrackViewLifecycleObserver implements LifecycleObserver {
    /**
     * Both fields must be set before any lifecycle event arrives, because they are used without
     * null checks.
     */
    public Activity activity;
    public TrackView trackView;

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        for (TrackView.VisibilityListener l : TrackView.getListeners(trackView)) {
            if (l != null) {
                l.onVisibilityChanged(trackView, View.GONE);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        TrackView.getListeners(trackView).clear();

        // 从根布局中移除
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) decorView;
            frameLayout.removeView(trackView);
        }
    }
}
