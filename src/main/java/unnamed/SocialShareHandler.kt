/*
 * Shares content through Android's ACTION_SEND chooser. share checks the activity, then picks a
 * helper by the content's runtime type. Each helper builds an intent with a MIME type, text and an
 * optional stream URI, opens a chooser titled by R.string.share_to, and reports onComplete or
 * onError to the optional callback.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import cn.melbezo.frodo.social.R
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException

public interface SocialShareHandler : SocialPlatformApi {

    /**
     * 分享
     */
    public fun share(platform: SocialPlatform, activity: Activity?, shareMedia: ShareContent, socialCallback: SocialAuthCallback?) {
        try {
            // A missing or finishing activity cannot host the chooser, so the callback gets
            // onError and no intent is built.
            if (activity == null || activity.isFinishing) {
                socialCallback?.onError(platform, SocialException("Sorry! Share failed"));
                return;
            }

            // The first matching type wins: ShareImageContent goes to shareText, ShareFileContent
            // to shareImage, ShareWebContent to shareVideo, ShareMiniProgramContent to
            // shareWebPage, EmptyMarker to shareAudio and TextShareContent to shareFile; content
            // of any other type ends the call with no callback.
            if (shareMedia is ShareImageContent) {
                shareText(platform, activity, shareMedia, socialCallback);

            } else if (shareMedia is ShareFileContent) {
                shareImage(platform, activity, shareMedia, socialCallback);

            } else if (shareMedia is ShareWebContent) {
                shareVideo(platform, activity, shareMedia, socialCallback);

            } else if (shareMedia is ShareMiniProgramContent) { //分享网页

                shareWebPage(platform, activity, shareMedia, socialCallback);

                // shareWebPage catches its own exceptions, so on Facebook this call runs whether
                // that helper reported onComplete or onError.
                if (platform == SocialPlatform.Facebook && socialCallback != null) {
                    socialCallback.onComplete(platform);
                }

            } else if (shareMedia is EmptyMarker) {
                shareAudio(platform, activity, shareMedia, socialCallback);

            } else if (shareMedia is TextShareContent) {
                shareFile(platform, activity, shareMedia, socialCallback);
            }

        } catch (e: Exception) {
            // Exceptions reaching here are only printed; the callback is not told.
            e.printStackTrace();
        }
    }

    /**
     * 分享视频
     */
    public fun shareVideo(platform: SocialPlatform, activity: Activity, videoMedia: ShareWebContent, socialCallback: SocialAuthCallback?) {
        try {
            val builder = StringBuilder();
            // Title and description each end with their own line breaks, so title "Clip" and
            // description "Nice" give "Clip\nNice\n\n"; with both empty the text stays "" and no
            // EXTRA_TEXT is added.
            if (!TextUtils.isEmpty(videoMedia.title)) {
                builder.append(videoMedia.title + "\n");
            }
            if (!TextUtils.isEmpty(videoMedia.description)) {
                builder.append(videoMedia.description + "\n\n");
            }
            val content = builder.toString();
            val fileUri: Uri = videoMedia.fileUri;
            val intent = Intent(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra(Intent.EXTRA_TEXT, content);
            }
            intent.type = "video/*";
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // A non-empty targetPackage restricts the intent to that one package, so the chooser
            // lists only its activities.
            if (!TextUtils.isEmpty(targetPackage)) {
                intent.`package` = targetPackage;
            }
            // Lets the chosen app read the content URI passed in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
            // Called once startActivity returns, which means the chooser opened, not that the user
            // finished sharing.
            socialCallback?.onComplete(platform);
        } catch (e: Exception) {
            // Any exception from building or launching the intent is wrapped in SocialException
            // and passed to onError.
            socialCallback?.onError(platform, SocialException(e));
        }
    }

    /**
     * 分享纯文本
     */
    public fun shareText(platform: SocialPlatform, activity: Activity, textMedia: ShareImageContent, socialCallback: SocialAuthCallback?) {
        try {
            val intent = Intent(Intent.ACTION_SEND);
            // Plain text only, so there is no stream and no URI permission flag, since there is no
            // file to grant access to.
            intent.type = "text/plain";
            intent.putExtra(Intent.EXTRA_TEXT, textMedia.text);
            if (!TextUtils.isEmpty(targetPackage)) {
                intent.`package` = targetPackage;
            }
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
            socialCallback?.onComplete(platform);
        } catch (e: Exception) {
            socialCallback?.onError(platform, SocialException(e));
        }
    }


    /**
     * 分享图片
     */
    public fun shareImage(platform: SocialPlatform, activity: Activity, imageMedia: ShareFileContent, socialCallback: SocialAuthCallback?) {

        try {
            val builder = StringBuilder();
            // Unlike shareVideo, the description ends with a single line break, so title "Pic" and
            // description "Hi" give "Pic\nHi\n".
            if (!TextUtils.isEmpty(imageMedia.title)) {
                builder.append(imageMedia.title + "\n");
            }
            if (!TextUtils.isEmpty(imageMedia.description)) {
                builder.append(imageMedia.description + "\n");
            }
            val content = builder.toString();
            val fileUri: Uri = imageMedia.fileUri;
            val intent = Intent(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra(Intent.EXTRA_TEXT, content);
            }
            intent.type = "image/*";
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            if (!TextUtils.isEmpty(targetPackage)) {
                intent.`package` = targetPackage;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
            socialCallback?.onComplete(platform);
        } catch (e: Exception) {
            socialCallback?.onError(platform, SocialException(e));
        }
    }

    /**
     * 分享音频
     */
    public fun shareAudio(platform: SocialPlatform, activity: Activity, shareMedia: EmptyMarker, socialCallback: SocialAuthCallback?) {
    }

    /**
     * 分享
     */
    public fun shareFile(platform: SocialPlatform, activity: Activity, shareMedia: TextShareContent, socialCallback: SocialAuthCallback?) {
    }

    public fun shareWebPage(platform: SocialPlatform, activity: Activity, webMedia: ShareMiniProgramContent, socialCallback: SocialAuthCallback?) {
        try {
            val intent = Intent(Intent.ACTION_SEND);
            intent.type = "text/plain";
            val builder = StringBuilder();
            // The description, when present, sits on its own line above the url; with no
            // description the text is the url alone.
            if (!TextUtils.isEmpty(webMedia.description)) {
                builder.append(webMedia.description);
                builder.append("\n");
            }
            builder.append(webMedia.url);
            intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            // The image, if any, rides along as EXTRA_STREAM while the MIME type stays text/plain.
            webMedia.imageUri?.let {
                intent.putExtra(Intent.EXTRA_STREAM, it);
            }
            if (!TextUtils.isEmpty(targetPackage)) {
                intent.`package` = targetPackage;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_to)));
            socialCallback?.onComplete(platform);
        } catch (e: Exception) {
            socialCallback?.onError(platform, SocialException(e));
        }
    }

    /**
     * 分享Intent
     */
    public fun shareIntent(intent: Intent, callback: SocialAuthCallback?) {
    }
}
