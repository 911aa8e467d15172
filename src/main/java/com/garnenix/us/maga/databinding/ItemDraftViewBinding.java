/*
 * Binds the item_draft_view layout, a RelativeLayout whose children are a delete and a retry
 * ImageView, a failure and a status TextView, an icon, a HorizontalProgressView and the
 * LinearLayout around the status. bind finds all seven by id in a fixed order and builds the
 * instance only when every one is present; otherwise it throws with the resource name of the first
 * missing id. Both inflate overloads end in bind, so callers get the same checked set of fields
 * however the view was created.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.draft.HorizontalProgressView;

public final class ItemDraftViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView draftDelete;

  @NonNull
  public final TextView draftFailed;

  @NonNull
  public final ImageView draftIcon;

  /**
   * Custom widget type. The view found under draft_progress is assigned to this type, so a view of
   * a different class fails with ClassCastException in bind.
   */
  @NonNull
  public final HorizontalProgressView draftProgress;

  @NonNull
  public final ImageView draftRetry;

  @NonNull
  public final TextView draftStatus;

  @NonNull
  public final LinearLayout draftStatusContainer;

  /**
   * Reached only from bind, after every argument has been found non-null.
   */
  private ItemDraftViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView draftDelete,
      @NonNull TextView draftFailed, @NonNull ImageView draftIcon,
      @NonNull HorizontalProgressView draftProgress, @NonNull ImageView draftRetry,
      @NonNull TextView draftStatus, @NonNull LinearLayout draftStatusContainer) {
    this.rootView = rootView;
    this.draftDelete = draftDelete;
    this.draftFailed = draftFailed;
    this.draftIcon = draftIcon;
    this.draftProgress = draftProgress;
    this.draftRetry = draftRetry;
    this.draftStatus = draftStatus;
    this.draftStatusContainer = draftStatusContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDraftViewBinding bind(@NonNull View rootView) {
    // id starts unassigned and is set before each lookup. Every break happens after an assignment,
    // so reading id after the block is allowed.
    int id;
    missingId: {
      id = R.id.draft_delete;
      ImageView draftDelete = ViewBindings.findChildViewById(rootView, id);
      if (draftDelete == null) {
        break missingId;
      }

      id = R.id.draft_failed;
      TextView draftFailed = ViewBindings.findChildViewById(rootView, id);
      if (draftFailed == null) {
        break missingId;
      }

      id = R.id.draft_icon;
      ImageView draftIcon = ViewBindings.findChildViewById(rootView, id);
      if (draftIcon == null) {
        break missingId;
      }

      id = R.id.draft_progress;
      HorizontalProgressView draftProgress = ViewBindings.findChildViewById(rootView, id);
      if (draftProgress == null) {
        break missingId;
      }

      id = R.id.draft_retry;
      ImageView draftRetry = ViewBindings.findChildViewById(rootView, id);
      if (draftRetry == null) {
        break missingId;
      }

      id = R.id.draft_status;
      TextView draftStatus = ViewBindings.findChildViewById(rootView, id);
      if (draftStatus == null) {
        break missingId;
      }

      // Checked last, so this id is reported only when all six earlier views exist.
      id = R.id.draft_status_container;
      LinearLayout draftStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (draftStatusContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match the field and the return type of getRoot.
      return new ItemDraftViewBinding((RelativeLayout) rootView, draftDelete, draftFailed,
          draftIcon, draftProgress, draftRetry, draftStatus, draftStatusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDraftViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, for callers that add the view to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDraftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root that bind
    // expects; any attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.item_draft_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
