/*
 * Turns the collect-dialog list layout into an object with typed, final references to its add and
 * cancel text views, a CommonProgressLayout, a RecyclerView and the SmartRefreshLayout. Both
 * inflate overloads end in bind. bind resolves each child id once in a fixed order and either
 * builds the instance or throws, naming the first absent id. Views are then reached through the
 * fields, with no further lookups.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutCollectDialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView add;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final CommonProgressLayout loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Private, so every instance comes from bind after all five views were found.
   */
  private LayoutCollectDialogListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView add, @NonNull AppCompatTextView cancel,
      @NonNull CommonProgressLayout loading, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.add = add;
    this.cancel = cancel;
    this.loading = loading;
    this.recycler = recycler;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCollectDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add
    // getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCollectDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own top view. Attaching is done
    // afterwards by hand, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_collect_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCollectDialogListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add;
      AppCompatTextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.loading;
      CommonProgressLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new LayoutCollectDialogListBinding((LinearLayout) rootView, add, cancel, loading,
          recycler, refresh);
    }
    // Only reached through a break, so id still holds the failed lookup; a layout without recycler
    // reports the full resource name of R.id.recycler here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
