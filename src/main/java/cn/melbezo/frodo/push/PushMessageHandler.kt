/*
 * Routes incoming push payloads by numeric type. Type 1 is a protobuf long-connection chat message
 * that goes to MessageSession and may raise a notification. Type 2 is an offline JSON list that is
 * stored as a Message and may become a PushMessage. Type 9 carries an upload result for
 * FrodoInsight. Client ID changes are passed on to ClientIdManager, which keeps the old ID until
 * it is told that it was replaced.
 */
package cn.melbezo.frodo.push

import android.app.ContextProvider
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.push.proto.MsgWrapper
import cn.melsania.push.PushMessage
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.MagaMessageChatActivity
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.Message
import com.garnenix.us.maga.ui.message.entity.MessageSession
import com.garnenix.us.maga.ui.message.entity.SessionData
import com.solvevio.json.JsonUtil
import org.json.JSONException
import unnamed.ApsPayload
import unnamed.EmojiManager
import unnamed.Logger
import unnamed.ProcessUtils
import unnamed.PushManager

object PushMessageHandler {
    private val pushMessages: MutableSet<String> = HashSet<String>()

    @JvmStatic
    @WorkerThread
    fun dispatchPushMessage(ts: Long, type: Int, data: ByteArray?) {
        try {
            val messageId = ts.toString()
            val handle = isMessageHandled(messageId, type)
            Logger.info("Paladin_MSG", "msg:$ts  type:$type" + if (handle) " is exists " else " is not exists ")
            if (handle) {
             return
            }
            markMessageHandled(messageId, type)
            when (type) {
                // A type 1 push with null data is dropped; an unknown type is ignored.
                1 -> if (data != null) {
                    handleLongConnectionData(data)
                }

                2 -> {
                    handleOfflineList(messageId, if (data != null) String(data, Charsets.UTF_8) else null)
                }
                9 -> {
                    // messageSt is read as UTF-8 text and passed on unparsed.
                    val item: MsgWrapper.SyncProtoItem = MsgWrapper.SyncProtoItem.parseFrom(data)
                    val messageSt = item.messageSt
                    val result = messageSt.toStringUtf8()
                    FrodoInsight.onUploadResult(result)
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    @JvmStatic
    @WorkerThread
    fun onClientIdChanged(newClientId: String) {
        Logger.info("socket_connect", "client id: $newClientId")
        // An empty ID is ignored, so a blank value never overwrites a saved one.
        if (TextUtils.isEmpty(newClientId)) {
            Logger.info("socket_connect", "client id: $newClientId no change, ignore")
            return
        }
        val oldClientId = ClientIdManager.getClientId()
        // The replacement callback runs before saving, while getClientId still returns the old ID.
        // Going from "a1" to "b2" reports "a1"; a first ID, or the same ID again, reports nothing.
        if (!TextUtils.isEmpty(oldClientId) && (newClientId != oldClientId)) {
            ClientIdManager.onClientIdReplaced(oldClientId)
        }
        ClientIdManager.saveClientId(newClientId)
    }

    // Duplicate tracking is disabled, so nothing is recorded here
    private fun markMessageHandled(messageId: String?, type: Int) {
    }

    private fun isMessageHandled(messageId: String?, type: Int): Boolean {
        return false
    }

    /**
     * Nothing is stored unless a user is logged in. The message ID is written into the JSON as
     * "id" before it is mapped, and a null mapping result is skipped.
     */
    fun handleMessageJson(messageId: String?, content: String?) {
        if (!AuthManager.isLoggedIn()) {
            return
        }
        val json = JsonUtil.parseJSONObject(content)
        json.put("id", messageId)
        val message = JsonUtil.fromJson(json, Message::class.java)
        message?.let {
            Message.messagePersistence(it)
        }
    }

    @WorkerThread
    fun handleLongConnectionData(data: ByteArray?) {
        val item: MsgWrapper.SyncProtoItem = MsgWrapper.SyncProtoItem.parseFrom(data)

        var messageSt = item.messageSt
        val messageText = messageSt.toStringUtf8()

        Logger.debug("longConnectionData", "message+++$messageText")
        val json = JsonUtil.parseJSONObject(messageText)

        // The type check ignores case, so "Chat" passes too.
        if (!"chat".equals(json.optString("type"), true)) {
            Logger.debug("Paladin_MSG", "it does not support type")
            return
        }
        // data must be a JSON object. optString then returns that object's JSON text, which is
        // parsed into ChatMessage and also kept whole in extraData.
        if (json.optJSONObject("data") == null) {
            Logger.debug("Paladin_MSG", "it has a invalid data")
            return
        }
        val chatContent = json.optString("data")
        val msg = JsonUtil.fromJson(chatContent, ChatMessage::class.java)
        (msg as ChatMessage).extraData = chatContent
        MessageSession.handleChatMessage(msg)
        // The session is updated first, so a disabled notification setting only suppresses the
        // alert.
        if (isChatNotificationEnabled()) showChatNotification(msg)
    }

    fun showChatNotification(message: ChatMessage) {
        val sender: String? = message.targetMember?.name
        // Only mtype 1 (text, or the emoji label when the whole content is an emoji) and mtype 2
        // (image label) produce text. Any other type, or a missing sender name, shows nothing.
        val content: String? = when (message.mtype) {
            1 -> {
                if (EmojiManager.getInstance().isEmoji(message.content)) {
                    getStringRes(R.string.emoji)
                } else {
                    message.content
                }
            }

            2 -> {
                getStringRes(R.string.image)
            }

            else -> null
        }
        if (sender.isNullOrEmpty() || content.isNullOrEmpty()) {
            return
        }
        val context = ContextProvider.get()
        with(
            NotificationCompat.Builder(context, "com.garnenix.us.maga.chat")
                .setSmallIcon(PushManager.getInstance().getNotificationConfig().getSmallIcon())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(sender)
                .setContentText(content)
                .setGroupSummary(false).setGroup("content_type")
        ) {
            val intent = Intent(context, MagaMessageChatActivity::class.java)
            intent.putExtra("__intent_data", message.targetMember)
            intent.putExtra("__intent_session", SessionData(message.sessionId, message.sessionType))
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps its
            // extras, so tapping opens the chat of the latest message.
            this.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // DEFAULT_ALL turns on sound, vibration and lights; 0 posts the notification silently.
            if (ProcessUtils.getInstance().shouldAlert()) {
                this.setDefaults(Notification.DEFAULT_ALL)
            } else {
                this.setDefaults(0)
            }
            // The fixed ID 11308 makes each new chat notification replace the one before it.
            NotificationManagerCompat.from(context).notify(11308, build())
        }
    }

    fun handleOfflineList(messageId: String?, content: String?) {
        if (content.isNullOrEmpty()) return
        // The whole payload is first stored as a Message, then its list is scanned for push
        // entries.
        handleMessageJson(messageId, content)
        val json = JsonUtil.parseJSONObject(content)
        val list = json.optJSONArray("list")
        if (list == null || list.length() == 0) {
            return
        }
        val length = list.length()
        for (i in 0 until length) {
            // A non-object entry, or one without a data object, is skipped.
            val item = list.optJSONObject(i) ?: continue
            val data = item.optJSONObject("data") ?: continue
            val aps = data.optJSONObject("aps")
            val type = data.optInt("type")
            // Type 900 or 999 with an aps object becomes a PushMessage, with the type copied into
            // aps. The return after it, like the empty-text returns, ends the loop, so one list
            // dispatches at most one push.
            if (aps != null && (type == 900 || type == 999)
            ) {
                try {
                    aps.put("type", type)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val apsJson = aps.optJSONObject("aps")
                if (TextUtils.isEmpty(ApsPayload(apsJson).text)) {
                    return
                }
                val pushMessage: PushMessage = PushMessage.parse(aps, "zy")
                PushDispatcher.getInstance().dispatch(1, "zy", pushMessage)
                return
            } else if (type != 999
                && aps != null
            ) {
                val apsJson = aps.optJSONObject("aps")
                if (TextUtils.isEmpty(ApsPayload(apsJson).text)) {
                    return
                }
                val image = aps.optJSONObject("image")
                if (image != null) {
                    image.optString("url")
                }
            }
        }
    }

    private fun isChatNotificationEnabled(): Boolean {
        // Chat notifications are on unless the user has turned them off in the Config preferences.
        return UiUtils.getPreferences(MagaSharedPreferences.Config)
            .getBoolean("key_chat_notification", true)
    }
}
