package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garnenix.us.maga.R;

/**
 * Binding for a layout whose root is a FrameLayout with no bound children, so bind checks only the
 * root.
 */
public final class ItemReviewDetailSpaceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemReviewDetailSpaceBinding(@NonNull FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static ItemReviewDetailSpaceBinding bind(@NonNull View view) {
        // Null is rejected explicitly despite @NonNull. Any other view must be a FrameLayout, or
        // the cast throws ClassCastException.
        if (view != null) {
            return new ItemReviewDetailSpaceBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ItemReviewDetailSpaceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemReviewDetailSpaceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated detached so the parent only supplies layout params. When z is true, viewGroup
        // must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.item_review_detail_space, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
