/*
 * A plain View that forwards every visibility change it receives to its registered listeners,
 * after the framework has handled it. The listeners live in a public list that
 * TrackViewLifecycleObserver reads and clears through getListeners; the attach and detach
 * overrides only call through to the parent.
 */
package com.solvevio.analytics.tracker;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class TrackView extends View {

    public ArrayList<VisibilityListener> listeners = new ArrayList<>();

    public TrackView(Context context) {
        super(context);
    }

    /**
     * Returns the live list, not a copy, so clearing it removes the listeners from this view.
     */
    public static ArrayList<VisibilityListener> getListeners(TrackView trackView) {
        return trackView.listeners;
    }

    @Override
    public void onVisibilityChanged(@NonNull View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Null entries are skipped here, not removed from the list.
        for (VisibilityListener l : listeners) {
            if (l != null) {
                l.onVisibilityChanged(view, visibility);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(@NonNull View view, int visibility);
    }
}
