/*
 * Models one chat message that Gson fills from snake_case server fields and that moves between
 * Android components as a Parcelable. Fields declared outside the constructor are left out of the
 * parcel, so an unparcelled copy gets their initial values back. The companion starts a session
 * query whose ChatSessionCallback posts a MessageEvent and refreshes the unread crumb. It also
 * turns an image message's JSON content into an Image for display.
 */
package com.garnenix.us.maga.ui.message.entity

import android.graphics.Rect
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.solvevio.json.JsonUtil
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import unnamed.MessageEvent

@Parcelize
data class ChatMessage(
    @SerializedName("msgid") var msgId: Long = 0,
    @SerializedName("session_id") var sessionId: Long = 0,
    @SerializedName("session_type") var sessionType: Int = 0,
    @SerializedName("fromuser") var fromUser: Long = 0,
    @SerializedName("touser") var toUser: Long = 0,
    @SerializedName("content") var content: String? = null,
    @SerializedName("time") var time: Long = 0,
    @SerializedName("from") var targetMember: Member? = null,
    @SerializedName("mtype") var mtype: Int = 0,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("localid") var localId: Long = 0,
    @SerializedName("note_ext") var noteExt: ChatNoteExt? = null,
    @SerializedName("note2_ext") var noteExt2: ChatNoteExt? = null,
    @SerializedName("extra_data") var extraData: String? = null,
) : Parcelable {

    /**
     * The tag is not parcelled, so a copy rebuilt from a Parcel starts again at 0.
     */
    @IgnoredOnParcel
    @Expose(serialize = false, deserialize = false)
    var tag: Long = 0

    @IgnoredOnParcel
    @Expose(serialize = false, deserialize = false)
    var messageImage: MessageImage? = null

    @IgnoredOnParcel
    @Expose(serialize = false, deserialize = false)
    var imageInfo: com.garnenix.us.maga.api.entity.Image? = null

    /**
     * Starts at -1 and, because it is ignored on parcel, returns to -1 after unparcelling.
     */
    @IgnoredOnParcel
    var clientId = -1L

    /**
     * Holds two mutable numbers, 1 and 2. convertImageMessage compares mtype with a literal 2
     * rather than typeTwo, so changing typeTwo does not affect that check.
     */
    object MessageTypeHolder {
        var typeOne = 1
        var typeTwo = 2
    }

    companion object {
        val maxLength = 300

        /**
         * Builds a new MessageViewModel on each call. A Throwable thrown while starting the query
         * is printed, not rethrown; failures reported through the listener go to onFailed instead.
         */
        fun queryChatSessions(scope: LifecycleCoroutineScope?) {
            try {
                MessageViewModel().queryChatSession(ChatSessionCallback(scope))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Parses the content of an image message (mtype 2) and attaches the resulting image info.
        fun convertImageMessage(message: ChatMessage) {
            if (message.mtype == 2) {
                val messageImage = JsonUtil.fromJson(message.content, MessageImage::class.java)
                // A non-empty url replaces any parsed urlBundle with a one-element bundle: for
                // example, url "a" gives origin urls ["a"].
                if (!TextUtils.isEmpty(messageImage?.url) && messageImage != null) {
                    val list = arrayOf(messageImage.url.toString())
                    messageImage.urlBundle = MessageImage.UrlBundle(MessageImage.UrlArray(list))
                }
                // The origin is rebuilt only when the bundle holds at least one url; otherwise the
                // parsed origin stays as it is.
                if (messageImage?.urlBundle?.origin?.urls?.isEmpty() == false) {
                    messageImage.origin = ImageSource(
                        messageImage.width,
                        messageImage.height,
                        messageImage.urlBundle?.origin?.urls?.toList()
                    )
                }
                // origin and small point to the same ImageSource, type is fixed at 2, and drawRect
                // starts as an empty Rect.
                message.imageInfo = com.garnenix.us.maga.api.entity.Image().apply {
                    id = messageImage.mediaId
                    fmt = messageImage.format
                    type = 2
                    origin = messageImage.origin
                    small = messageImage.origin
                    video = null
                    drawRect = Rect()
                }
            }
        }
    }

    /**
     * Both outcomes end by refreshing the session unread state with true, so the crumb updates
     * whether the query succeeds or fails.
     */
    class ChatSessionCallback(val scope: LifecycleCoroutineScope?) :
        MessageViewModel.MessageListener<Any> {

        override fun onFailed(throwable: Throwable) {
            CrumbDelegate.refreshSessionUnread(true, scope)
        }

        override fun onMsgSuccess(list: List<Any>, index: Int) {
            // The MessageEvent is posted only when the query returned at least one item; the
            // refresh below runs either way.
            if (list.isNotEmpty()) {
                val event = MessageEvent(9, -1, null)
                EventBus.getDefault().post(event)
            }
            CrumbDelegate.refreshSessionUnread(true, scope)
        }
    }
}
