/*
 * Gives typed access to the activity_debug layout: a ScrollView root and twenty-six descendant
 * views, mostly TextViews, plus three EditTexts, a SwitchCompat and a CommonNavBar. Data flows one
 * way, from inflate through bind to the private constructor. bind resolves each id in a fixed
 * order and either returns a fully populated instance or throws naming the first id it could not
 * find. Nothing changes after construction, so the instance only mirrors the hierarchy it was
 * bound to and holds no state of its own.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns that type and bind fails with ClassCastException if
   * the layout's root is anything else.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bannerAd;

  @NonNull
  public final TextView cacheAd;

  @NonNull
  public final TextView debugEnvi;

  @NonNull
  public final TextView did;

  @NonNull
  public final TextView didTitle;

  @NonNull
  public final TextView feedbackJsTestPage;

  @NonNull
  public final TextView feedbackTestPage;

  @NonNull
  public final TextView jsTestPage;

  @NonNull
  public final TextView mid;

  @NonNull
  public final TextView midTitle;

  @NonNull
  public final TextView netProtocol;

  @NonNull
  public final TextView notifyLogInfo;

  /**
   * One of only three fields typed EditText, with postId and testJsEdit; the fields typed TextView
   * offer no EditText methods without a cast.
   */
  @NonNull
  public final EditText pid;

  @NonNull
  public final EditText postId;

  @NonNull
  public final TextView releaseEnvi;

  @NonNull
  public final TextView searchPid;

  @NonNull
  public final TextView searchPidBtn;

  @NonNull
  public final TextView splashAd;

  @NonNull
  public final EditText testJsEdit;

  @NonNull
  public final TextView testJsSkip;

  @NonNull
  public final TextView testNotifyAward;

  @NonNull
  public final TextView testNotifyBigImg;

  @NonNull
  public final TextView testNotifyNoImg;

  @NonNull
  public final TextView testNotifyPermission;

  /**
   * CommonNavBar is a view class from this program's ui.widget.toolbar package; the layout must
   * declare that class, or a subclass, under R.id.toolbar.
   */
  @NonNull
  public final CommonNavBar toolbar;

  /**
   * The only SwitchCompat here, so it is the one field that offers checked-state methods.
   */
  @NonNull
  public final SwitchCompat transSwitch;

  /**
   * Private so only bind can build instances. Twenty-one parameters are TextView, so the argument
   * order in bind is all that matches each view to its field, and a swap would compile unnoticed.
   */
  private ActivityDebugBinding(@NonNull ScrollView rootView, @NonNull TextView bannerAd,
      @NonNull TextView cacheAd, @NonNull TextView debugEnvi, @NonNull TextView did,
      @NonNull TextView didTitle, @NonNull TextView feedbackJsTestPage,
      @NonNull TextView feedbackTestPage, @NonNull TextView jsTestPage, @NonNull TextView mid,
      @NonNull TextView midTitle, @NonNull TextView netProtocol, @NonNull TextView notifyLogInfo,
      @NonNull EditText pid, @NonNull EditText postId, @NonNull TextView releaseEnvi,
      @NonNull TextView searchPid, @NonNull TextView searchPidBtn, @NonNull TextView splashAd,
      @NonNull EditText testJsEdit, @NonNull TextView testJsSkip,
      @NonNull TextView testNotifyAward, @NonNull TextView testNotifyBigImg,
      @NonNull TextView testNotifyNoImg, @NonNull TextView testNotifyPermission,
      @NonNull CommonNavBar toolbar, @NonNull SwitchCompat transSwitch) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.cacheAd = cacheAd;
    this.debugEnvi = debugEnvi;
    this.did = did;
    this.didTitle = didTitle;
    this.feedbackJsTestPage = feedbackJsTestPage;
    this.feedbackTestPage = feedbackTestPage;
    this.jsTestPage = jsTestPage;
    this.mid = mid;
    this.midTitle = midTitle;
    this.netProtocol = netProtocol;
    this.notifyLogInfo = notifyLogInfo;
    this.pid = pid;
    this.postId = postId;
    this.releaseEnvi = releaseEnvi;
    this.searchPid = searchPid;
    this.searchPidBtn = searchPidBtn;
    this.splashAd = splashAd;
    this.testJsEdit = testJsEdit;
    this.testJsSkip = testJsSkip;
    this.testNotifyAward = testNotifyAward;
    this.testNotifyBigImg = testNotifyBigImg;
    this.testNotifyNoImg = testNotifyNoImg;
    this.testNotifyPermission = testNotifyPermission;
    this.toolbar = toolbar;
    this.transSwitch = transSwitch;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent only
    // supplies layout params, and addView below does the attaching, so bind gets the ScrollView
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a hierarchy inflated elsewhere, as long as it came from this layout; all
   * twenty-six ids must resolve.
   */
  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.bannerAd;
      // Each lookup searches the root's descendants and casts the result on assignment. A view of
      // the wrong type under a matching id therefore throws ClassCastException rather than
      // breaking out.
      TextView bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.cacheAd;
      TextView cacheAd = ViewBindings.findChildViewById(rootView, id);
      if (cacheAd == null) {
        break missingId;
      }

      id = R.id.debugEnvi;
      TextView debugEnvi = ViewBindings.findChildViewById(rootView, id);
      if (debugEnvi == null) {
        break missingId;
      }

      id = R.id.did;
      TextView did = ViewBindings.findChildViewById(rootView, id);
      if (did == null) {
        break missingId;
      }

      id = R.id.didTitle;
      TextView didTitle = ViewBindings.findChildViewById(rootView, id);
      if (didTitle == null) {
        break missingId;
      }

      id = R.id.feedbackJsTestPage;
      TextView feedbackJsTestPage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackJsTestPage == null) {
        break missingId;
      }

      id = R.id.feedbackTestPage;
      TextView feedbackTestPage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTestPage == null) {
        break missingId;
      }

      id = R.id.jsTestPage;
      TextView jsTestPage = ViewBindings.findChildViewById(rootView, id);
      if (jsTestPage == null) {
        break missingId;
      }

      id = R.id.mid;
      TextView mid = ViewBindings.findChildViewById(rootView, id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.midTitle;
      TextView midTitle = ViewBindings.findChildViewById(rootView, id);
      if (midTitle == null) {
        break missingId;
      }

      id = R.id.netProtocol;
      TextView netProtocol = ViewBindings.findChildViewById(rootView, id);
      if (netProtocol == null) {
        break missingId;
      }

      id = R.id.notifyLogInfo;
      TextView notifyLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (notifyLogInfo == null) {
        break missingId;
      }

      id = R.id.pid;
      EditText pid = ViewBindings.findChildViewById(rootView, id);
      if (pid == null) {
        break missingId;
      }

      id = R.id.postId;
      EditText postId = ViewBindings.findChildViewById(rootView, id);
      if (postId == null) {
        break missingId;
      }

      id = R.id.releaseEnvi;
      TextView releaseEnvi = ViewBindings.findChildViewById(rootView, id);
      if (releaseEnvi == null) {
        break missingId;
      }

      id = R.id.searchPid;
      TextView searchPid = ViewBindings.findChildViewById(rootView, id);
      if (searchPid == null) {
        break missingId;
      }

      id = R.id.searchPidBtn;
      TextView searchPidBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchPidBtn == null) {
        break missingId;
      }

      id = R.id.splashAd;
      TextView splashAd = ViewBindings.findChildViewById(rootView, id);
      if (splashAd == null) {
        break missingId;
      }

      id = R.id.testJsEdit;
      EditText testJsEdit = ViewBindings.findChildViewById(rootView, id);
      if (testJsEdit == null) {
        break missingId;
      }

      id = R.id.testJsSkip;
      TextView testJsSkip = ViewBindings.findChildViewById(rootView, id);
      if (testJsSkip == null) {
        break missingId;
      }

      id = R.id.testNotifyAward;
      TextView testNotifyAward = ViewBindings.findChildViewById(rootView, id);
      if (testNotifyAward == null) {
        break missingId;
      }

      id = R.id.testNotifyBigImg;
      TextView testNotifyBigImg = ViewBindings.findChildViewById(rootView, id);
      if (testNotifyBigImg == null) {
        break missingId;
      }

      id = R.id.testNotifyNoImg;
      TextView testNotifyNoImg = ViewBindings.findChildViewById(rootView, id);
      if (testNotifyNoImg == null) {
        break missingId;
      }

      id = R.id.testNotifyPermission;
      TextView testNotifyPermission = ViewBindings.findChildViewById(rootView, id);
      if (testNotifyPermission == null) {
        break missingId;
      }

      // R.id.toolbar is also looked up by ActivityDebugInfoBinding. Ids share one namespace across
      // layouts, but each lookup is scoped to its own root, so the two bindings never see each
      // other's views.
      id = R.id.toolbar;
      CommonNavBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transSwitch;
      SwitchCompat transSwitch = ViewBindings.findChildViewById(rootView, id);
      if (transSwitch == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups found a view.
      return new ActivityDebugBinding((ScrollView) rootView, bannerAd, cacheAd, debugEnvi, did,
          didTitle, feedbackJsTestPage, feedbackTestPage, jsTestPage, mid, midTitle, netProtocol,
          notifyLogInfo, pid, postId, releaseEnvi, searchPid, searchPidBtn, splashAd, testJsEdit,
          testJsSkip, testNotifyAward, testNotifyBigImg, testNotifyNoImg, testNotifyPermission,
          toolbar, transSwitch);
    }
    // Example: if bannerAd and cacheAd resolve but debugEnvi does not, id still equals
    // R.id.debugEnvi, and getResourceName yields a package:type/entry name ending in debugEnvi.
    // Any later missing ids go unreported while this one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
