/*
 * Stand-in for the Facebook SDK's share dialog (facebook-common), part of the Facebook SDK that is
 * not rebuilt here (see com.facebook.login). It shares through the Facebook app alone: the content
 * is handed to that app's share screen (the link as the text, photos and videos as streams), and
 * without the app installed nothing can be shown. The method names are the SDK's.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;

import java.util.ArrayList;

public class ShareDialog {
    /** The Facebook app. */
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Whether the content can be shown: the Facebook app is installed. */
    public boolean canShow(ShareContent content, Mode mode) {
        try {
            activity.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Shows the content in the Facebook app's share screen. */
    public void show(ShareContent content, Mode mode) {
        Intent intent;
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            if (link.contentUrl != null) {
                intent.putExtra(Intent.EXTRA_TEXT, link.contentUrl.toString());
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, link.title);
            if (link.hashtag != null && link.hashtag.hashtag != null) {
                intent.putExtra("hashtag", link.hashtag.hashtag);
            }
            if (link.imageUrl != null) {
                intent.putExtra(Intent.EXTRA_STREAM, link.imageUrl);
            }
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (ShareMedia medium : ((ShareMediaContent) content).media) {
                uris.add(medium.uri);
            }
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setPackage(FACEBOOK_PACKAGE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
