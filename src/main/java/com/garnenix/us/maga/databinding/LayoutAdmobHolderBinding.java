/*
 * Binds layout_admob_holder, exposing an adParent FrameLayout and an adWhichText AppCompatTextView
 * beneath a ConstraintLayout root. The inflate overloads create the tree, attach it to a parent
 * only on request, and pass the root to bind. bind finds ad_parent and then ad_which_text by id,
 * returning the binding once both exist. If either is missing, it throws a NullPointerException
 * whose message carries the resource name of the first id not found. All fields are final and
 * assigned once by the private constructor.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutAdmobHolderBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is set from a cast in bind, so the layout's root element must be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adParent;

  @NonNull
  public final AppCompatTextView adWhichText;

  private LayoutAdmobHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adParent, @NonNull AppCompatTextView adWhichText) {
    this.rootView = rootView;
    this.adParent = adParent;
    this.adWhichText = adWhichText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the returned root is detached and has no
   * parent-generated layout params.
   */
  @NonNull
  public static LayoutAdmobHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching so the root's layout params suit parent, then calls
   * addView only when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static LayoutAdmobHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_admob_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdmobHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // ad_parent is checked first, so if both children are absent, the message names ad_parent.
    missingId: {
      id = R.id.ad_parent;
      FrameLayout adParent = ViewBindings.findChildViewById(rootView, id);
      if (adParent == null) {
        break missingId;
      }

      id = R.id.ad_which_text;
      AppCompatTextView adWhichText = ViewBindings.findChildViewById(rootView, id);
      if (adWhichText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root of another type throws ClassCastException
      // at this cast instead of the missing-view error.
      return new LayoutAdmobHolderBinding((ConstraintLayout) rootView, adParent, adWhichText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
