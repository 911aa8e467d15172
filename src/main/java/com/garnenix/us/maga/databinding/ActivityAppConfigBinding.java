/*
 * View binding for the activity_app_config layout. inflate creates the view tree and hands it to
 * bind, which looks up each required child by id and stops at the first one that is absent.
 * Otherwise it builds an instance whose public final fields hold the found views. A missing view
 * ends in a NullPointerException naming its resource, so every field of a built instance is
 * non-null, and the root must be a ConstraintLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ActivityAppConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText apiHost;

  @NonNull
  public final TextView apiHostText;

  @NonNull
  public final TextView apply;

  @NonNull
  public final Switch feedAutoPlaySwitch;

  @NonNull
  public final EditText fileHost;

  @NonNull
  public final TextView fileHostText;

  @NonNull
  public final Button frodoConfig;

  @NonNull
  public final Button mamaConfig;

  @NonNull
  public final EditText statHost;

  @NonNull
  public final TextView statHostText;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Private, so bind is the only way to build an instance; the argument order must match the call
   * in bind.
   */
  private ActivityAppConfigBinding(@NonNull ConstraintLayout rootView, @NonNull EditText apiHost,
      @NonNull TextView apiHostText, @NonNull TextView apply, @NonNull Switch feedAutoPlaySwitch,
      @NonNull EditText fileHost, @NonNull TextView fileHostText, @NonNull Button frodoConfig,
      @NonNull Button mamaConfig, @NonNull EditText statHost, @NonNull TextView statHostText,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.apiHost = apiHost;
    this.apiHostText = apiHostText;
    this.apply = apply;
    this.feedAutoPlaySwitch = feedAutoPlaySwitch;
    this.fileHost = fileHost;
    this.fileHostText = fileHostText;
    this.frodoConfig = frodoConfig;
    this.mamaConfig = mamaConfig;
    this.statHost = statHost;
    this.statHostText = statHostText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the layout's own root rather
    // than the parent, while the parent still supplies layout params; with attachToParent true,
    // parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_app_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it was
    // seeking, which skips the constructor; if api_host is found but api_host_text is not, id
    // holds R.id.api_host_text at the break.
    missingId: {
      id = R.id.api_host;
      EditText apiHost = ViewBindings.findChildViewById(rootView, id);
      if (apiHost == null) {
        break missingId;
      }

      id = R.id.api_host_text;
      TextView apiHostText = ViewBindings.findChildViewById(rootView, id);
      if (apiHostText == null) {
        break missingId;
      }

      id = R.id.apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.feedAutoPlaySwitch;
      Switch feedAutoPlaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (feedAutoPlaySwitch == null) {
        break missingId;
      }

      id = R.id.file_host;
      EditText fileHost = ViewBindings.findChildViewById(rootView, id);
      if (fileHost == null) {
        break missingId;
      }

      id = R.id.file_host_text;
      TextView fileHostText = ViewBindings.findChildViewById(rootView, id);
      if (fileHostText == null) {
        break missingId;
      }

      id = R.id.frodoConfig;
      Button frodoConfig = ViewBindings.findChildViewById(rootView, id);
      if (frodoConfig == null) {
        break missingId;
      }

      id = R.id.mamaConfig;
      Button mamaConfig = ViewBindings.findChildViewById(rootView, id);
      if (mamaConfig == null) {
        break missingId;
      }

      id = R.id.statHost;
      EditText statHost = ViewBindings.findChildViewById(rootView, id);
      if (statHost == null) {
        break missingId;
      }

      id = R.id.statHostText;
      TextView statHostText = ViewBindings.findChildViewById(rootView, id);
      if (statHostText == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException even after every lookup succeeds.
      return new ActivityAppConfigBinding((ConstraintLayout) rootView, apiHost, apiHostText, apply,
          feedAutoPlaySwitch, fileHost, fileHostText, frodoConfig, mamaConfig, statHost,
          statHostText, topBar);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
