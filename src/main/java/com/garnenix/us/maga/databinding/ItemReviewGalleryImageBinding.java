package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.widget.grid.GridItemView;

/**
 * Holds four required children of a ConstraintLayout root. bind fails as soon as any one of them
 * is absent.
 */
public final class ItemReviewGalleryImageBinding implements ViewBinding {
    @NonNull
    public final ImageView delete;
    @NonNull
    public final ImageView icRectangle;
    @NonNull
    public final GridItemView image;
    @NonNull
    public final TextView labelIndex;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemReviewGalleryImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete, @NonNull ImageView icRectangle, @NonNull GridItemView image, @NonNull TextView labelIndex) {
        this.rootView = rootView;
        this.delete = delete;
        this.icRectangle = icRectangle;
        this.image = image;
        this.labelIndex = labelIndex;
    }

    @NonNull
    public static ItemReviewGalleryImageBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so the exception below names the first
        // missing view, not the last one tried.
        int i = R.id.delete;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.delete);
        if (imageView != null) {
            i = R.id.ic_rectangle;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_rectangle);
            if (imageView2 != null) {
                // This ID comes from the imported R class rather than a literal, so that import
                // decides which view is found here.
                i = R.id.image;
                GridItemView gridItemView = (GridItemView) ViewBindings.findChildViewById(view, R.id.image);
                if (gridItemView != null) {
                    i = R.id.label_index;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.label_index);
                    if (textView != null) {
                        // The root itself is cast, so a view that is not a ConstraintLayout throws
                        // ClassCastException here instead of the missing-view error.
                        return new ItemReviewGalleryImageBinding((ConstraintLayout) view, imageView, imageView2, gridItemView, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemReviewGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReviewGalleryImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so parent only supplies layout params. Passing attachToParent as true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_review_gallery_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
