/*
 * Holds the four option text views of the post audit layout, which has a LinearLayout root.
 * Inflation goes through the three-argument overload, which creates the tree, optionally attaches
 * it, and calls bind. bind resolves the options in a fixed order (invisible, normal, recommend,
 * self) and builds the binding only when all four are found. The first missing id stops the
 * search, and a NullPointerException reports it by resource name.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutPostAuditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView auditOpeInvisible;

  @NonNull
  public final AppCompatTextView auditOpeNormal;

  @NonNull
  public final AppCompatTextView auditOpeRecommend;

  @NonNull
  public final AppCompatTextView auditOpeSelf;

  private LayoutPostAuditViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView auditOpeInvisible, @NonNull AppCompatTextView auditOpeNormal,
      @NonNull AppCompatTextView auditOpeRecommend, @NonNull AppCompatTextView auditOpeSelf) {
    this.rootView = rootView;
    this.auditOpeInvisible = auditOpeInvisible;
    this.auditOpeNormal = auditOpeNormal;
    this.auditOpeRecommend = auditOpeRecommend;
    this.auditOpeSelf = auditOpeSelf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostAuditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostAuditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the next step. attachToParent
    // set to true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_post_audit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostAuditViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.audit_ope_invisible;
      AppCompatTextView auditOpeInvisible = ViewBindings.findChildViewById(rootView, id);
      if (auditOpeInvisible == null) {
        break missingId;
      }

      id = R.id.audit_ope_normal;
      AppCompatTextView auditOpeNormal = ViewBindings.findChildViewById(rootView, id);
      if (auditOpeNormal == null) {
        break missingId;
      }

      id = R.id.audit_ope_recommend;
      AppCompatTextView auditOpeRecommend = ViewBindings.findChildViewById(rootView, id);
      if (auditOpeRecommend == null) {
        break missingId;
      }

      id = R.id.audit_ope_self;
      AppCompatTextView auditOpeSelf = ViewBindings.findChildViewById(rootView, id);
      if (auditOpeSelf == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new LayoutPostAuditViewBinding((LinearLayout) rootView, auditOpeInvisible,
          auditOpeNormal, auditOpeRecommend, auditOpeSelf);
    }
    // If, for example, only audit_ope_self is absent, the message ends with
    // package:id/audit_ope_self.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
