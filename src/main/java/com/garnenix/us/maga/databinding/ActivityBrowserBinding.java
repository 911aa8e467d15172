/*
 * Binds the activity_browser layout. The inflate overloads create the view tree, and bind looks up
 * the back button, top bar, progress bar, title and web view by ID, failing as soon as one is
 * absent. The resulting final fields refer to views inside the root returned by getRoot, which
 * must be a LinearLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galbelor.webview.XCWebView;

import com.garnenix.us.maga.R;

public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout navTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final XCWebView webView;

  private ActivityBrowserBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout navTop, @NonNull ProgressBar progressBar, @NonNull TextView title,
      @NonNull XCWebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.navTop = navTop;
    this.progressBar = progressBar;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself, so bind
    // gets that root even when a parent is supplied; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Checks run in field order: back, nav_top, progressBar, title, webView. When several are
    // absent, only the first in that order appears in the message.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.nav_top;
      RelativeLayout navTop = ViewBindings.findChildViewById(rootView, id);
      if (navTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      // findChildViewById is generic, so the real type check happens at this assignment. A view
      // with this ID but a different class fails with ClassCastException rather than returning
      // null.
      XCWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityBrowserBinding((LinearLayout) rootView, back, navTop, progressBar, title,
          webView);
    }
    // Reached only through a break, so id names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
