/*
 * Wraps the item_review_detail_space layout, whose root is a FrameLayout with no referenced child
 * views. Both inflate overloads build the view tree and pass it to bind, which checks for null,
 * casts the root and stores it. getRoot hands back that same FrameLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garnenix.us.maga.R;

public final class ItemReviewDetailSpaceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemReviewDetailSpaceBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemReviewDetailSpaceBinding bind(@NonNull View rootView) {
        // Only null is checked here. A non-null root that is not a FrameLayout fails the cast with
        // ClassCastException instead.
        if (rootView != null) {
            return new ItemReviewDetailSpaceBinding((FrameLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ItemReviewDetailSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the layout root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReviewDetailSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only supplies layout params. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_review_detail_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
