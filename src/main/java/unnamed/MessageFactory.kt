package unnamed

import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.MessageImage
import com.garnenix.us.maga.upload.LocalMedia
import com.solvevio.json.JsonUtil
import org.json.JSONObject

/** Builds the chat's image messages: the local echo while sending, and the sent message. */
object MessageFactory {

    /**
     * The echo of an image being sent: status 1, a placeholder msgId of minus the send second, and
     * the local file (path, size, format; shown from the file) as its content.
     */
    fun createImageMessage(media: LocalMedia, target: Member, session: MessageChatSession?): ChatMessage {
        val now = System.currentTimeMillis() / 1000
        val image = MessageImage().apply {
            path = media.path
            url = media.path
            width = media.width
            height = media.height
            format = media.mimeType.substringAfter('/')
            type = 2
        }
        return ChatMessage(
            msgId = -now, sessionId = session?.sessionId ?: 0L, sessionType = 1,
            fromUser = UserProfileManager.currentUserId, toUser = target.id,
            content = JsonUtil.toJson(image), time = now, targetMember = target, mtype = 2,
            status = 1, localId = now,
        ).also { ChatMessage.convertImageMessage(it) }
    }

    /**
     * The image message as /chat/say stored it (reply: msgid, session_id, time, content), status 0;
     * the content falls back to the uploaded image (upload) when the reply has none.
     */
    fun createSentImageMessage(
        upload: JSONObject, media: LocalMedia, target: Member, session: MessageChatSession?, reply: JSONObject,
    ): ChatMessage {
        val content = reply.optString("content").ifEmpty {
            JsonUtil.toJson(JsonUtil.fromJson(upload.toString(), MessageImage::class.java).apply {
                path = media.path
                width = media.width
                height = media.height
                type = 2
            })
        }
        return ChatMessage(
            msgId = reply.optLong("msgid"), sessionId = reply.optLong("session_id", session?.sessionId ?: 0L),
            sessionType = 1, fromUser = UserProfileManager.currentUserId, toUser = target.id, content = content,
            time = reply.optLong("time", System.currentTimeMillis() / 1000), targetMember = target, mtype = 2,
            status = 0, localId = reply.optLong("localid"),
        ).also { ChatMessage.convertImageMessage(it) }
    }
}
