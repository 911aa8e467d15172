package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

/**
 * Binds two TextViews and a nested RelativeLayout under a RelativeLayout root. All three are
 * required.
 */
public final class ItemReviewHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView hot;
    @NonNull
    public final TextView reviewCount;
    @NonNull
    public final RelativeLayout reviewHeader;
    @NonNull
    private final RelativeLayout rootView;

    private ItemReviewHeaderBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.hot = textView;
        this.reviewCount = textView2;
        this.reviewHeader = relativeLayout2;
    }

    @NonNull
    public static ItemReviewHeaderBinding bind(@NonNull View view) {
        // i is reassigned before each lookup, and lookups stop at the first miss. If several views
        // are absent, only the earliest in this order is reported.
        int i = R.id.hot;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.hot);
        if (textView != null) {
            i = R.id.reviewCount;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.reviewCount);
            if (textView2 != null) {
                i = R.id.review_header;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.review_header);
                if (relativeLayout != null) {
                    // The root is cast as well, so it must be a RelativeLayout in its own right,
                    // separate from the nested reviewHeader.
                    return new ItemReviewHeaderBinding((RelativeLayout) view, textView, textView2, relativeLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemReviewHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout attributes get no parent layout params to apply
        // to.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemReviewHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Attachment is done by addView, not by inflate. When z is true, viewGroup must not be
        // null.
        View inflate = layoutInflater.inflate(R.layout.item_review_header, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
