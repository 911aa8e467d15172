/*
 * Gives typed access to the views of the activity_ugc_audit layout, whose root is a LinearLayout.
 * inflate produces the tree and hands it to bind, which looks up each child by id in field order
 * and constructs the binding only when all are found; otherwise it throws, naming the first
 * missing id. The fields are final, so they stay fixed for the binding's life.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.setting.audit.AuditModifyTopicView;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;

public final class ActivityUgcAuditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView auditBack;

  /**
   * auditEmpty is itself a LinearLayout, while auditEmptyInfo and auditEmptyRetry are bound as
   * separate fields found from the root, so callers need not go through auditEmpty to reach them.
   */
  @NonNull
  public final LinearLayout auditEmpty;

  @NonNull
  public final AppCompatTextView auditEmptyInfo;

  @NonNull
  public final AppCompatTextView auditEmptyRetry;

  @NonNull
  public final CommonProgressLayout auditLoading;

  @NonNull
  public final AuditModifyTopicView auditModifyView;

  @NonNull
  public final RecyclerView auditRecycler;

  @NonNull
  public final AppCompatTextView auditTitle;

  private ActivityUgcAuditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView auditBack, @NonNull LinearLayout auditEmpty,
      @NonNull AppCompatTextView auditEmptyInfo, @NonNull AppCompatTextView auditEmptyRetry,
      @NonNull CommonProgressLayout auditLoading, @NonNull AuditModifyTopicView auditModifyView,
      @NonNull RecyclerView auditRecycler, @NonNull AppCompatTextView auditTitle) {
    this.rootView = rootView;
    this.auditBack = auditBack;
    this.auditEmpty = auditEmpty;
    this.auditEmptyInfo = auditEmptyInfo;
    this.auditEmptyRetry = auditEmptyRetry;
    this.auditLoading = auditLoading;
    this.auditModifyView = auditModifyView;
    this.auditRecycler = auditRecycler;
    this.auditTitle = auditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUgcAuditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's layout_ attributes are ignored until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUgcAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only lends layout parameters; addView below attaches, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ugc_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUgcAuditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup so the break carries the failing one; for example, with
    // audit_loading absent, the first four lookups succeed, id is R.id.audit_loading, and the
    // later views are never searched.
    missingId: {
      id = R.id.audit_back;
      AppCompatImageView auditBack = ViewBindings.findChildViewById(rootView, id);
      if (auditBack == null) {
        break missingId;
      }

      id = R.id.audit_empty;
      LinearLayout auditEmpty = ViewBindings.findChildViewById(rootView, id);
      if (auditEmpty == null) {
        break missingId;
      }

      id = R.id.audit_empty_info;
      AppCompatTextView auditEmptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (auditEmptyInfo == null) {
        break missingId;
      }

      id = R.id.audit_empty_retry;
      AppCompatTextView auditEmptyRetry = ViewBindings.findChildViewById(rootView, id);
      if (auditEmptyRetry == null) {
        break missingId;
      }

      id = R.id.audit_loading;
      CommonProgressLayout auditLoading = ViewBindings.findChildViewById(rootView, id);
      if (auditLoading == null) {
        break missingId;
      }

      id = R.id.audit_modify_view;
      // The lookup only matches the id; a view of another class under that id throws
      // ClassCastException on assignment instead of reaching the null check.
      AuditModifyTopicView auditModifyView = ViewBindings.findChildViewById(rootView, id);
      if (auditModifyView == null) {
        break missingId;
      }

      id = R.id.audit_recycler;
      RecyclerView auditRecycler = ViewBindings.findChildViewById(rootView, id);
      if (auditRecycler == null) {
        break missingId;
      }

      id = R.id.audit_title;
      AppCompatTextView auditTitle = ViewBindings.findChildViewById(rootView, id);
      if (auditTitle == null) {
        break missingId;
      }

      return new ActivityUgcAuditBinding((LinearLayout) rootView, auditBack, auditEmpty,
          auditEmptyInfo, auditEmptyRetry, auditLoading, auditModifyView, auditRecycler, auditTitle);
    }
    // The int id is turned into its resource name for the message; the exception thrown is
    // NullPointerException whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
