/*
 * Binds the five child views of the layout_media_card_view layout to typed fields: a type icon, a
 * thumbnail, a video background, a play icon and a time label. The layout is inflated straight
 * into a caller-supplied parent, so that parent becomes the binding's root. inflate passes the
 * parent to bind, which resolves every id or throws.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import java.util.Objects;

public final class LayoutMediaCardViewBinding implements ViewBinding {
  /**
   * Holds whichever view bind received. After inflate this is the caller's parent, so it is kept
   * as a plain View with no layout-specific type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final ImageView mediaThumbnail;

  @NonNull
  public final View videoBg;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final TextView videoTime;

  private LayoutMediaCardViewBinding(@NonNull View rootView, @NonNull ImageView imgType,
      @NonNull ImageView mediaThumbnail, @NonNull View videoBg, @NonNull ImageView videoPlay,
      @NonNull TextView videoTime) {
    this.rootView = rootView;
    this.imgType = imgType;
    this.mediaThumbnail = mediaThumbnail;
    this.videoBg = videoBg;
    this.videoPlay = videoPlay;
    this.videoTime = videoTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMediaCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a search returns null, the break leaves id
    // naming the first absent view in lookup order, and that is the view the exception reports.
    missingId: {
      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.media_thumbnail;
      ImageView mediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mediaThumbnail == null) {
        break missingId;
      }

      id = R.id.video_bg;
      View videoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_time;
      TextView videoTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTime == null) {
        break missingId;
      }

      return new LayoutMediaCardViewBinding(rootView, imgType, mediaThumbnail, videoBg, videoPlay,
          videoTime);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutMediaCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated with the parent as root and attached at once, so its views become
    // children of parent and bind must search parent. A null parent stops here with a
    // NullPointerException whose message is parent, before any inflation.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_media_card_view, parent);
    return bind(parent);
  }
}
