/*
 * Holds one incoming notification, parsed by Gson from its JSON keys. The companion's
 * messagePersistence turns it into a stored MessageLike, MessageFollow or MessageReview record.
 * isLegal is checked first, so only messages for the signed-in member that carry a sender are
 * kept. The source object is parsed as a Post or a Review according to type, and the record class
 * is chosen by subType. Each record goes to MessageRepository, and CrumbDelegate counters and
 * EventBus events then tell the interface to refresh.
 */
package com.garnenix.us.maga.ui.message.entity

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.model.MessageRepository
import com.garnenix.us.maga.ui.tabs.Tab
import com.google.gson.annotations.SerializedName
import com.solvevio.json.JsonUtil
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.IntHolder
import unnamed.MessageEvent
import unnamed.MessageFollow
import unnamed.MessageReview
import unnamed.TabItem

data class Message(
        @SerializedName("id") var id: String,
        @SerializedName("to_mid") var targetMid: Long = 0,
        @SerializedName("type") var type: Int = 0,
        @SerializedName("subtype") var subType: Int = 0,
        @SerializedName("ct") var createTime: Long = 0,
        @SerializedName("member") var member: Member? = null,
        @SerializedName("src") var srcObject: JSONObject? = null,
        @SerializedName("new") var newObject: JSONObject? = null,
        @SerializedName("aps") var aps: JSONObject? = null,
        @SerializedName("txt") var txt: String? = null,
        @SerializedName("status") var status: Int = 0,
        @SerializedName("click_type") var clickType: String? = null,
        @SerializedName("click_res") var clickRes: String? = null,
        @SerializedName("link_desc") var linkDesc: String? = null
) : Serializable {

    /**
     * True only when the message targets the id AuthManager reports and a sender is present.
     * messagePersistence relies on the second part before it reads member with !!.
     */
    val isLegal get() = targetMid == AuthManager.getMemberId() && member != null

    companion object {
        // Stores a received message according to its subtype and notifies listeners.
        fun messagePersistence(message: Message) {
            // Messages for another account or without a sender are dropped, so nothing is stored
            // and no counters or events change.
            if (!message.isLegal) {
                return
            }
            val toMid = message.targetMid
            // Stays 0 unless type is 100 or 110. For any other type, post and review are both null
            // and likes are stored with source id 0.
            var sourceId = 0L
            val post = if (message.type == 100) {
                JsonUtil.fromJson(message.srcObject, Post::class.java).also { sourceId = it.postId }
            } else null
            val review = if (message.type == 110) {
                JsonUtil.fromJson(message.srcObject, Review::class.java).also { sourceId = it.reviewId }
            } else null
            var readModel = false
            val member = message.member!!
            // Subtypes 10 and 60 build a MessageLike, 100 a MessageFollow and 40 a MessageReview.
            // Any other subtype stores nothing and leaves readModel false, so no tab event
            // follows.
            when (message.subType) {
                10 -> {
                    val messageLike = MessageLike(message.id, sourceId, toMid, message.type, message.subType,
                            message.createTime, 0, post, review)

                    // The counter bump and the IntHolder event run inside the repository callback,
                    // whose argument becomes the event's second value.
                    MessageRepository.insertLike(messageLike, member) {
                        CrumbDelegate.likeUnread = CrumbDelegate.likeUnread + 1
                        EventBus.getDefault().post(IntHolder(10, it))
                    }

                    readModel = true

                }
                100 -> {
                    // Copies atted from newObject onto the sender before storing; a missing
                    // newObject or key yields 0.
                    member.atted = message.newObject?.optInt("atted") ?: 0
                    val msg = MessageFollow(message.id, toMid, member.id,
                            message.type, message.subType, message.createTime, 0, member)
                    MessageRepository.insertFollow(msg) {
                        CrumbDelegate.followUnread = CrumbDelegate.followUnread + 1
                        EventBus.getDefault().post(IntHolder(100, it))
                    }
                    readModel = true
                }
                40 -> {
                    // Here newObject holds the new review, while review came from srcObject and is
                    // null unless type was 110.
                    val messageReview = JsonUtil.fromJson(message.newObject, Review::class.java)
                    val msg = MessageReview(message.id, toMid, message.subType, message.type,
                            message.createTime, 0, member,
                            review, post,
                            messageReview)

                    // No callback here: the counter and the MessageEvent follow the insert call
                    // directly.
                    MessageRepository.insertMessage(msg)
                    val event = MessageEvent(1, -1, msg)

                    CrumbDelegate.commentUnread = CrumbDelegate.commentUnread + 1
                    EventBus.getDefault().post(event)
                    readModel = true
                }
                60 -> {
                    val messageLike = MessageLike(message.id, sourceId, toMid, message.type, message.subType,
                            message.createTime, 0, post, review)

                    // Same storage as subtype 10, but no unread counter is raised.
                    MessageRepository.insertLike(messageLike, member) {
                        EventBus.getDefault().post(IntHolder(60, it))
                    }

                    readModel = true
                }
            }
            // One tab event per stored message, with position set to 1000 after construction.
            if (readModel) {
                val event = TabItem(4, Tab.TabId.TabMessage, null)
                event.position = 1000
                EventBus.getDefault().post(event)
            }
        }

    }
}
