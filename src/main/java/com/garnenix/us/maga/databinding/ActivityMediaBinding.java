/*
 * Gives typed access to the views of the activity_media layout. Both inflate overloads build the
 * view tree and pass its root to bind, and bind can also be called directly on a tree inflated
 * elsewhere. bind finds each required child by ID and hands them all to the private constructor,
 * so a caller either gets an instance with every field set or an exception. The instance only
 * holds final references to the tree it was bound to, and getRoot returns the top-level
 * ConstraintLayout that also backs the root field.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.share.PlayerShareDownloadProgressView;
import com.garnenix.us.maga.ui.widget.viewpager2.TouchSafeViewPager;

public final class ActivityMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView collectBg;

  @NonNull
  public final PlayerShareDownloadProgressView download;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView icClickCanCollect;

  @NonNull
  public final TextView pageIndex;

  @NonNull
  public final TouchSafeViewPager pager;

  /**
   * Same object as rootView, because bind casts the layout root itself instead of looking up a
   * child, so the layout's top-level view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ConstraintLayout shareContainer;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is what lets
   * each field be marked non-null.
   */
  private ActivityMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView back, @NonNull ImageView collectBg,
      @NonNull PlayerShareDownloadProgressView download, @NonNull FrameLayout header,
      @NonNull ImageView icClickCanCollect, @NonNull TextView pageIndex,
      @NonNull TouchSafeViewPager pager, @NonNull ConstraintLayout root, @NonNull ImageView share,
      @NonNull ConstraintLayout shareContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.back = back;
    this.collectBg = collectBg;
    this.download = download;
    this.header = header;
    this.icClickCanCollect = icClickCanCollect;
    this.pageIndex = pageIndex;
    this.pager = pager;
    this.root = root;
    this.share = share;
    this.shareContainer = shareContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root rather than the parent,
    // and bind then receives that root; the parent is still used to build matching layout params.
    View root = inflater.inflate(R.layout.activity_media, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and throws.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; for
    // example, if arrow and back resolve but collect_bg does not, the block exits with id equal to
    // R.id.collect_bg.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.collect_bg;
      ImageView collectBg = ViewBindings.findChildViewById(rootView, id);
      if (collectBg == null) {
        break missingId;
      }

      id = R.id.download;
      PlayerShareDownloadProgressView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ic_click_can_collect;
      ImageView icClickCanCollect = ViewBindings.findChildViewById(rootView, id);
      if (icClickCanCollect == null) {
        break missingId;
      }

      id = R.id.page_index;
      TextView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.pager;
      TouchSafeViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // id is not updated here because nothing is looked up, and a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view exception.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_container;
      ConstraintLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      return new ActivityMediaBinding((ConstraintLayout) rootView, arrow, back, collectBg, download,
          header, icClickCanCollect, pageIndex, pager, root, share, shareContainer);
    }
    // getResourceName turns the integer ID into its full resource name so the exception message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
