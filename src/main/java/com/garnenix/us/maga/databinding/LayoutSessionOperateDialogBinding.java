/*
 * Binds the layout_session_operate_dialog layout, a ConstraintLayout that holds the cancel, delete
 * and remove text views and a divider view. Both inflate overloads build the tree and pass it to
 * bind. bind resolves the four children in the order cancel, delete, divide, remove and constructs
 * the binding only if all of them are present. getRoot returns the root so the caller can place it
 * on screen.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutSessionOperateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView delete;

  @NonNull
  public final View divide;

  @NonNull
  public final AppCompatTextView remove;

  private LayoutSessionOperateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull AppCompatTextView delete, @NonNull View divide,
      @NonNull AppCompatTextView remove) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.divide = divide;
    this.remove = remove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSessionOperateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSessionOperateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens in the explicit addView
    // call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_session_operate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSessionOperateDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so whichever of the four is missing first is the one
    // reported after the break.
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.remove;
      AppCompatTextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed. A root of another type
      // then throws ClassCastException instead of the missing-view exception.
      return new LayoutSessionOperateDialogBinding((ConstraintLayout) rootView, cancel, delete,
          divide, remove);
    }
    // Reached only when a lookup returned null. The numeric id is turned into its resource name so
    // the message points at the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
