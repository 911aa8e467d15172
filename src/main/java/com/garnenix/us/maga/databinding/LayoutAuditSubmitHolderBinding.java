/*
 * Wraps the layout_audit_submit_holder layout, a FrameLayout root holding one required TextView.
 * Both inflate methods end in bind, which throws a NullPointerException naming audit_submit if
 * that view is absent, so every instance holds non-null references.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutAuditSubmitHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView auditSubmit;

  private LayoutAuditSubmitHolderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView auditSubmit) {
    this.rootView = rootView;
    this.auditSubmit = auditSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuditSubmitHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuditSubmitHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout parameters; attaching happens in the next
    // step, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_audit_submit_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuditSubmitHolderBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block; the id is used directly in both the lookup and
    // the error message.
    TextView auditSubmit = ViewBindings.findChildViewById(rootView, R.id.audit_submit);
    if (auditSubmit == null) {
      String missingId = rootView.getResources().getResourceName(R.id.audit_submit);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new LayoutAuditSubmitHolderBinding((FrameLayout) rootView, auditSubmit);
  }
}
