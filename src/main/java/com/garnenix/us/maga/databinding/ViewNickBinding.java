/*
 * Binds the nickname layout by inflating it into a required parent and then binding against that
 * parent, so the binding's root is the parent itself rather than a new view. bind finds the medal
 * container and then the nickname text view, and throws with the resource name of whichever is
 * missing first.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewNickBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llMedalContainer;

  @NonNull
  public final TextView nickViewText;

  private ViewNickBinding(@NonNull View rootView, @NonNull LinearLayout llMedalContainer,
      @NonNull TextView nickViewText) {
    this.rootView = rootView;
    this.llMedalContainer = llMedalContainer;
    this.nickViewText = nickViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNickBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with a NullPointerException carrying the text parent, since this
    // form of inflate has nowhere else to put the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.view_nick, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.ll_medal_container;
      LinearLayout llMedalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMedalContainer == null) {
        break missingId;
      }

      id = R.id.nick_view_text;
      TextView nickViewText = ViewBindings.findChildViewById(rootView, id);
      if (nickViewText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any view type works as the root here.
      return new ViewNickBinding(rootView, llMedalContainer, nickViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
