/*
 * Glide target that shows the push notification once the image load settles. When the bitmap is
 * ready it is shown with the image; when the load is cleared it is shown without one. Each outcome
 * is appended to the shared log builder and reported through the bridge with status 1 or -1.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import cn.melsania.push.PushMessage
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class NotificationImageTarget(
    private val builder: StringBuilder,
    private val pushMessage: PushMessage
) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        PushNotificationHelper.appendImageLog(builder, "Image : onLoadCleared\n")
        NotificationPresenter.show(pushMessage, null, -1)
        PushManager.getInstance().bridge.actionReportFcmPush(pushMessage, 2, -1)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        PushNotificationHelper.appendImageLog(builder, "Image : onResourceReady\n")
        NotificationPresenter.show(pushMessage, resource, 1)
        PushManager.getInstance().bridge.actionReportFcmPush(pushMessage, 2, 1)
    }

}
