package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.share.ShareDownloadProgressView;

/**
 * Binding for view_sheet_share, the share sheet: two rows of five items, the second row
 * (extraLine) hidden when five items suffice.
 */
public final class ViewSheetShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extraLine;

  @NonNull
  public final ShareDownloadProgressView item1;

  @NonNull
  public final ShareDownloadProgressView item2;

  @NonNull
  public final ShareDownloadProgressView item3;

  @NonNull
  public final ShareDownloadProgressView item4;

  @NonNull
  public final ShareDownloadProgressView item5;

  @NonNull
  public final ShareDownloadProgressView item6;

  @NonNull
  public final ShareDownloadProgressView item7;

  @NonNull
  public final ShareDownloadProgressView item8;

  @NonNull
  public final ShareDownloadProgressView item9;

  @NonNull
  public final ShareDownloadProgressView item10;

  private ViewSheetShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout extraLine,
      @NonNull ShareDownloadProgressView item1, @NonNull ShareDownloadProgressView item2, @NonNull ShareDownloadProgressView item3, @NonNull ShareDownloadProgressView item4, @NonNull ShareDownloadProgressView item5, @NonNull ShareDownloadProgressView item6, @NonNull ShareDownloadProgressView item7, @NonNull ShareDownloadProgressView item8, @NonNull ShareDownloadProgressView item9, @NonNull ShareDownloadProgressView item10) {
    this.rootView = rootView;
    this.extraLine = extraLine;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
    this.item9 = item9;
    this.item10 = item10;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sheet_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSheetShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.extra_line;
      LinearLayout extraLine = ViewBindings.findChildViewById(rootView, id);
      if (extraLine == null) {
        break missingId;
      }

      id = R.id.item1;
      ShareDownloadProgressView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ShareDownloadProgressView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      ShareDownloadProgressView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      ShareDownloadProgressView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      ShareDownloadProgressView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      ShareDownloadProgressView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      ShareDownloadProgressView item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.item8;
      ShareDownloadProgressView item8 = ViewBindings.findChildViewById(rootView, id);
      if (item8 == null) {
        break missingId;
      }

      id = R.id.item9;
      ShareDownloadProgressView item9 = ViewBindings.findChildViewById(rootView, id);
      if (item9 == null) {
        break missingId;
      }

      id = R.id.item10;
      ShareDownloadProgressView item10 = ViewBindings.findChildViewById(rootView, id);
      if (item10 == null) {
        break missingId;
      }

      return new ViewSheetShareBinding((LinearLayout) rootView, extraLine, item1, item2, item3, item4, item5, item6, item7, item8, item9, item10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
