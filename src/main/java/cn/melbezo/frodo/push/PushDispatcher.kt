package cn.melbezo.frodo.push

import cn.melsania.push.PushMessage
import com.garnenix.us.maga.util.pull.db.PushFilterDbService
import unnamed.Logger
import unnamed.PushManager

/**
 * Hands a received push (FCM, or the long connection's offline list) on to its notification, once:
 * a push whose id was already recorded as shown is dropped, so the pull worker and a second channel
 * cannot show it again.
 */
class PushDispatcher private constructor() {

    /**
     * type is the delivery step reported with the notification, channel where the push came from.
     */
    fun dispatch(type: Int, channel: String, message: PushMessage) {
        val id = message.id
        if (id.isNullOrEmpty()) {
            Logger.info(TAG, "drop push without id from $channel")
            return
        }
        if (PushFilterDbService.exists(id)) {
            Logger.info(TAG, "push $id from $channel was shown before")
            return
        }
        PushFilterDbService.addIfAbsent(id, message.timestamp, null)
        PushManager.getInstance().getCallback().showNotification(message, type, 0, channel)
    }

    companion object {
        private const val TAG = "PushDispatcher"
        private val sInstance by lazy { PushDispatcher() }

        @JvmStatic
        fun getInstance(): PushDispatcher = sInstance
    }
}
