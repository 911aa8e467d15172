package unnamed

import android.app.ContextProvider
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import cn.melsania.push.PushMessage
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.ui.splash.SplashActivity

/**
 * Posts a push's notification. A tap opens the app through SplashActivity with the push marks that
 * the launch reads (from=push, source=the push type, from_id=what it points at); a post push (type 2)
 * also carries the post's link as data, so the post opens once the main screen is up.
 */
object NotificationPresenter {
    private const val TAG = "NotificationPresenter"
    const val CHANNEL_ID = "com.garnenix.us.maga.push"
    private const val TYPE_POST = 2

    /**
     * imageResult: 1 when the image (if any) was loaded, -1 when its load was cleared.
     */
    fun show(message: PushMessage, bitmap: Bitmap?, imageResult: Int) {
        val context = ContextProvider.get()
        val id = message.id
        val intent = Intent(context, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("from", "push")
            putExtra("source", message.type)
            putExtra("from_id", message.timestamp)
            if (message.type == TYPE_POST && message.timestamp > 0) {
                data = Uri.parse(CocoSchemeUtil.buildPostDetailUrl(message.timestamp, "push"))
            }
        }
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val notifyId = (id ?: "").hashCode()
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(PushManager.getInstance().getNotificationConfig().getSmallIcon())
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setContentTitle(message.title)
            .setContentText(message.content)
            .setContentIntent(PendingIntent.getActivity(context, notifyId, intent, flags))
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
        }
        Logger.info(TAG, "show push $id type ${message.type} image $imageResult")
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH).setName("Push").build()
        )
        manager.notify(notifyId, builder.build())
    }
}
