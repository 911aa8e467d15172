/*
 * Binds the dialog_upgrade_apk_downloading_view layout: a ProgressBar plus two text views under a
 * LinearLayout root. It is inflated on its own through inflate, or bound in place by
 * DialogAppForceUpdateBinding.bind when the layout is included there as dialog_progress_view. In
 * both cases bind looks up the three children in order and throws naming the first one absent, so
 * a returned binding has all fields set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class DialogUpgradeApkDownloadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bar and the two texts are separate views; bind ties none of them together, so the caller
   * updates each one.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressDesc;

  @NonNull
  public final TextView progressText;

  private DialogUpgradeApkDownloadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView progressDesc,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressDesc = progressDesc;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeApkDownloadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone with no parent; when the layout is included elsewhere this path is
    // bypassed and bind is called on the included view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeApkDownloadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_upgrade_apk_downloading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeApkDownloadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When called from the force-update binding, a failure here surfaces from that binding's
      // bind, with the message naming progressBar, progressDesc or progressText.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressDesc;
      TextView progressDesc = ViewBindings.findChildViewById(rootView, id);
      if (progressDesc == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The included view's own root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new DialogUpgradeApkDownloadingViewBinding((LinearLayout) rootView, progressBar,
          progressDesc, progressText);
    }
    // id holds the last id tried, so if progressDesc is missing the message names progressDesc
    // even if progressText is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
