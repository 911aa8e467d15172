/*
 * Sends an image chat message as a ChatViewModel extension. It first shows the pending message,
 * either new or retried, then uploads the local file, posts a chat payload that describes the
 * uploaded image, and finally swaps in the server-confirmed message. The caller-owned Ref holders
 * carry the message and its pre-upload id back out of the function. The callback reports progress
 * through its send, retry and error arguments: error -1 while sending, 0 once the server has
 * accepted the message, and 2 on any failure.
 */
package com.garnenix.us.maga.ui.message.model

import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.entity.MessageImage
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.upload.MagaUploader
import com.solvevio.json.JsonUtil
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.io.File
import unnamed.MessageFactory
import unnamed.ToastUtil

/**
 * 发送图片消息
 */
suspend fun ChatViewModel.sendImage(
    isResend: Boolean,
    fileMsg: LocalMedia,
    sendMessage: Ref.ObjectRef<ChatMessage>,
    targetMember: Member,
    oldMsgId: Ref.LongRef,
    call: (msg: Any, send: Boolean, retry: Boolean, error: Int) -> Unit
) {
    try {
        if (!isResend) {
            //上传中
            val type = fileMsg.mimeType.substring(6, fileMsg.mimeType.length)
            // A new message is built from the local media, and its msgId is saved in oldMsgId so
            // the database row can still be found after the message object is replaced at the end.
            sendMessage.element = MessageFactory.createImageMessage(fileMsg, targetMember, mSession)
            oldMsgId.element = sendMessage.element.msgId
            call(
                sendMessage.element,
                true,
                false,
                -1
            )
            ToastUtil.show("Sending")
            sendUpdate(sendMessage.element)
        } else {
            call(
                sendMessage.element,
                false,
                true,
                -1
            )
            ToastUtil.show("Sending")
            // On resend the existing message is reused: its time is reset in seconds (milliseconds
            // / 1000), and the row is rewritten with the isResend flag before the upload runs
            // again.
            sendMessage.element.time = System.currentTimeMillis() / 1000
            dbSendingUpdateSuccess(
                sendMessage.element.msgId,
                sendMessage.element,
                0L,
                isResend
            )
        }
        // Width, height, format and path are read from the pending message's JSON content and
        // copied onto the upload result below, since those values come from the local image rather
        // than from the upload.
        val sendImg: MessageImage =
            JsonUtil.fromJson(sendMessage.element.content, MessageImage::class.java)
        val height: Int = sendImg.height
        val width: Int = sendImg.width
        val format: String? = sendImg.format
        val path: String? = sendImg.path
        val uploader = MagaUploader()
        val imgFile = File(sendImg.path)
        val msg = uploader.uploadImage(imgFile, "post") as JSONObject
        val uploadImg: MessageImage =
            JsonUtil.fromJson(JsonUtil.toJson(msg), MessageImage::class.java)
        // url holds the absolute address with the MagaConfig.imageUrl prefix, while uri below
        // holds only the relative path built from the same mediaId.
        uploadImg.url =
            MagaConfig.imageUrl + "/img/view/id/" + uploadImg.mediaId + "/sz/src"
        uploadImg.width = width
        uploadImg.height = height
        uploadImg.format = format
        uploadImg.path = path

        //发送图片消息
        uploadImg.type = 2
        uploadImg.uri = "/img/view/id/" + uploadImg.mediaId + "/sz/src"
        val jsonBody = JSONObject()
        jsonBody.put("session_type", 1)
        jsonBody.put("session_id", mSession?.sessionId ?: 0L)
        // localid is in milliseconds, unlike the message time set on resend, which is in seconds.
        jsonBody.put("localid", System.currentTimeMillis())
        jsonBody.put("fromuser", UserProfileManager.currentUserId)
        jsonBody.put("touser", targetMember.id)
        jsonBody.put("mtype", 2)
        jsonBody.put("content", JsonUtil.toJson(uploadImg))
        val params = JSONObject()
        params.put("type", "chat")
        params.put("data", jsonBody)
        val pushMsg = repository.chatSay(params)
        // The server's msgid becomes clientId; optLong gives 0 when the response lacks it.
        sendMessage.element.clientId = pushMsg.optLong("msgid")
        call(
            sendMessage.element,
            false,
            false,
            0
        )
        checkAfterSay()
        // The element is replaced here, so the following update uses oldMsgId rather than the new
        // message's id to reach the row written while sending.
        sendMessage.element =
            MessageFactory.createSentImageMessage(msg, fileMsg, targetMember, mSession, pushMsg)
        dbSendingUpdateSuccess(
            oldMsgId.element, sendMessage.element
        )
        ToastUtil.show("Sent successfully")
    } catch (throwable: Throwable) {
        // Any throwable from the upload, the JSON parsing or the request ends here: status 2 is
        // stored and reported through the callback with error 2.
        sendMessage.element.status = 2
        dbSendingUpdateSuccess(
            sendMessage.element.msgId,
            sendMessage.element
        )
        call(
            sendMessage.element,
            false,
            false,
            2
        )
        ToastUtil.showError(throwable)
    }
}
