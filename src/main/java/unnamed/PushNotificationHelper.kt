/*
 * Shows notifications for incoming push messages and keeps a text log of each image load in shared
 * preferences. handlePush saves the message and refreshes related data. It then shows the
 * notification at once when there is no image URL, or hands the load to Glide with
 * PushImageListener and NotificationImageTarget, which show it and report later. createLogBuilder
 * seeds the log from the stored text, and appendImageLog writes the whole builder back, so each
 * entry accumulates onto the earlier log.
 */
package unnamed

import android.app.ContextProvider
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import cn.melsania.push.PushMessage
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.util.pull.db.PushFilterDbService

object PushNotificationHelper {

    fun createLogBuilder(pushMessage: PushMessage): StringBuilder {
        // Starts from the previously stored log text, so entries from earlier pushes are kept.
        val sb = StringBuilder(UiUtils.getPreferences(MagaSharedPreferences.Common).getString("NOTIFY_LOAD_IMAGE_LOG", "")!!)
        sb.append("Time : ${System.currentTimeMillis()} -> ShowNotify\n")
        sb.append("Type : ${pushMessage.type}\n")
        sb.append("SDK < S : ${android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S}\n")
        sb.append("IsMIUI : ${DeviceModel.isMiui()}\n")
        sb.append("IsHighVIVO : ${DeviceModel.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O}\n")
        sb.append("Title : ${pushMessage.title}\n")
        sb.append("Content : ${pushMessage.content}\n")
        return sb
    }

    /**
     * Saves the entire accumulated builder, not just lastLog, and overwrites the stored value.
     */
    fun appendImageLog(strBuilder: StringBuilder, lastLog: String) {
        strBuilder.append(lastLog)
        UiUtils.getPreferences(MagaSharedPreferences.Common).edit()
            .putString("NOTIFY_LOAD_IMAGE_LOG", strBuilder.toString())
            .apply()
    }

    fun showNotification(msgId: String, pushMessage: PushMessage, bitmap: Bitmap?) {
        when (pushMessage.type) {
            // these types are only marked as handled, without a notification
            4, 61 -> {
                PushMessageTracker.markHandled(msgId)
            }
            else -> {
                try {
                    // When notifications are disabled nothing is shown, but the message is still
                    // marked handled; an exception skips markHandled and is only logged.
                    if (NotificationManagerCompat.from(ContextProvider.get()).areNotificationsEnabled()) {
                        NotificationPresenter.show(pushMessage, bitmap, 1)
                    }
                    PushMessageTracker.markHandled(msgId)
                } catch (e: Exception) {
                    ExceptionLogger.log(e)
                }
            }
        }
    }

    /**
     * Records the push and shows its notification, loading the image first when there is one.
     */
    fun handlePush(msgId: String, pushMessage: PushMessage, pushData: String) {
        // The message is saved before any image work, so it is recorded even if the image load
        // never settles.
        PushMessageTracker.saveMessage(msgId, pushData)
        PushFilterDbService.clearInvalidData()
        SyncUnreadInfo.sync()
        val strBuilder = createLogBuilder(pushMessage)
        // With no image, the notification is shown at once without a bitmap and reported with
        // status 0, unlike the 1 or -1 that NotificationImageTarget reports.
        if (pushMessage.imageUrl.isNullOrEmpty()) {
            appendImageLog(strBuilder, "Image : url is null or empty\n")
            showNotification(msgId, pushMessage, null)
            PushManager.getInstance().bridge.actionReportFcmPush(pushMessage, 2, 0)
        } else {
            val context = ContextProvider.get()
            // This line only goes into the builder; it reaches preferences with the target's later
            // appendImageLog call.
            strBuilder.append("Image : start load image\n")
            com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(ImageCacheStrategy.PUSH_IMAGE)
                .load(pushMessage.imageUrl)
                .listener(PushImageListener(pushMessage))
                .into(NotificationImageTarget(strBuilder, pushMessage))
        }
    }

    /**
     * Loads the image from the mirror host; calls back with null when the url does not qualify.
     */
    fun loadImage(context: Context, url: String?, process: (Bitmap?) -> Unit) {
        // Only URLs that contain the origin marker qualify; each is rewritten to the mirror host
        // before loading, and every other URL returns null right away.
        if (url.isNullOrEmpty() || !url.contains("img-origin01")) {
            process(null)
            return
        }
        val changeUrl = url.replace("img-origin01", "img-mirror01")
        com.bumptech.glide.Glide.with(context)
            .asBitmap()
            .diskCacheStrategy(ImageCacheStrategy.PUSH_IMAGE)
            .load(changeUrl)
            .into(ImageLoadCallbackTarget(process))
    }

    /**
     * Loads synchronously, because get blocks the calling thread until Glide finishes or fails.
     */
    fun loadBitmap(url: String?, pushMessage: PushMessage): Bitmap? {
        val strBuilder = createLogBuilder(pushMessage)
        if (url.isNullOrEmpty()) {
            appendImageLog(strBuilder, "Image : url is null or empty\n")
            return null
        }
        val future = com.bumptech.glide.Glide.with(ContextProvider.get())
            .asBitmap()
            .load(url)
            .submit()
        // Any exception from get is logged with its message and turned into a null result.
        return kotlin.runCatching {
            future
                .get()
                .also {
                    appendImageLog(strBuilder, "Image : loadBitmap result -> ${it != null} \n")
                }
        }.getOrElse {
            appendImageLog(strBuilder, "Image : loadBitmap error -> ${it.message} \n")
            null
        }
    }
}
