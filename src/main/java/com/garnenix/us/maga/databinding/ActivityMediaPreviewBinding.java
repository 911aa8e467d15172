/*
 * Binds the activity_media_preview layout, whose root is a RelativeLayout, to typed fields for
 * eleven required children, including check and radio widgets and a preview pager from the matisse
 * library. Both inflate overloads end in bind, which is also the entry point for a tree inflated
 * elsewhere. bind either returns a fully populated instance or throws, never a partial one. Fields
 * are final and set once in the private constructor, so a newly inflated tree needs a new binding.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.CheckView;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public final class ActivityMediaPreviewBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final TextView buttonApply;

  @NonNull
  public final FrameLayout buttonApplyLayout;

  @NonNull
  public final CheckView checkView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final CheckRadioView original;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final PreviewViewPager pager;

  @NonNull
  public final TextView size;

  @NonNull
  public final FrameLayout topToolbar;

  /**
   * Only bind calls this, after all eleven lookups have returned non-null views.
   */
  private ActivityMediaPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout bottomToolbar, @NonNull TextView buttonApply,
      @NonNull FrameLayout buttonApplyLayout, @NonNull CheckView checkView,
      @NonNull TextView countText, @NonNull CheckRadioView original,
      @NonNull LinearLayout originalLayout, @NonNull PreviewViewPager pager,
      @NonNull TextView size, @NonNull FrameLayout topToolbar) {
    this.rootView = rootView;
    this.back = back;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.buttonApplyLayout = buttonApplyLayout;
    this.checkView = checkView;
    this.countText = countText;
    this.original = original;
    this.originalLayout = originalLayout;
    this.pager = pager;
    this.size = size;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root, for example
    // with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout params, while false keeps inflate returning the
    // layout root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and throws.
    int id;
    // Because id is assigned before every lookup, a break leaves it at the first absent view; for
    // example, if back, bottom_toolbar and button_apply resolve but button_apply_layout does not,
    // id ends as R.id.button_apply_layout.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_apply_layout;
      FrameLayout buttonApplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyLayout == null) {
        break missingId;
      }

      id = R.id.check_view;
      CheckView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.original;
      CheckRadioView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.original_layout;
      LinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      // R.id.pager is also used by the activity_media layout, but the lookup only searches below
      // this rootView, so it finds this layout's pager.
      id = R.id.pager;
      PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      FrameLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup succeeds, so a root of another
      // type shows up here as ClassCastException, not as the missing-view exception.
      return new ActivityMediaPreviewBinding((RelativeLayout) rootView, back, bottomToolbar,
          buttonApply, buttonApplyLayout, checkView, countText, original, originalLayout, pager,
          size, topToolbar);
    }
    // Converts the remaining id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
