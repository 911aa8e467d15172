/*
 * Binds the item_review_header layout, whose RelativeLayout root holds two TextViews and a nested
 * RelativeLayout. inflate creates the tree and optionally attaches it. bind then resolves the
 * three children in order and builds the binding only when every one is present. getRoot returns
 * the outer RelativeLayout.
 */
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

public final class ItemReviewHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView hot;
    @NonNull
    public final TextView reviewCount;
    /**
     * Has the same type as the root, but it comes from the review_header id lookup, whereas
     * rootView is the object passed to bind.
     */
    @NonNull
    public final RelativeLayout reviewHeader;
    @NonNull
    private final RelativeLayout rootView;

    private ItemReviewHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView hot, @NonNull TextView reviewCount, @NonNull RelativeLayout reviewHeader) {
        this.rootView = rootView;
        this.hot = hot;
        this.reviewCount = reviewCount;
        this.reviewHeader = reviewHeader;
    }

    @NonNull
    public static ItemReviewHeaderBinding bind(@NonNull View rootView) {
        // Each lookup is preceded by storing its id in i, so on failure i names the first missing
        // child in the order hot, reviewCount, review_header.
        int i = R.id.hot;
        TextView hot = (TextView) ViewBindings.findChildViewById(rootView, R.id.hot);
        if (hot != null) {
            i = R.id.reviewCount;
            TextView reviewCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.reviewCount);
            if (reviewCount != null) {
                i = R.id.review_header;
                RelativeLayout reviewHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.review_header);
                if (reviewHeader != null) {
                    // A root that is not a RelativeLayout fails this cast with ClassCastException,
                    // and only after all three lookups have succeeded.
                    return new ItemReviewHeaderBinding((RelativeLayout) rootView, hot, reviewCount, reviewHeader);
                }
            }
        }
        // For example, if hot exists but reviewCount does not, i is R.id.reviewCount and the
        // message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReviewHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView, not by inflate. When attachToParent is true, parent must
        // not be null.
        View root = inflater.inflate(R.layout.item_review_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
