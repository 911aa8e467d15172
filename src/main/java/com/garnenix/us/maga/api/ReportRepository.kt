/*
 * Builds report requests for reviews, chats, posts, topics and accounts and sends each one through
 * a single shared path. Each public report method maps its entity to a target id, a parent id, an
 * owner member id and an object type, plus a referring page. It then calls commonReport, which
 * builds the JSON body and passes it to the lazily created ReportService inside safeApiCall. Chat
 * and account reports also attach a proof object.
 */
package com.garnenix.us.maga.api

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.service.ReportService
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiServiceFactory

class ReportRepository :
    BaseRepository() {

    /**
     * The service is created on first access, so a repository that never sends a report never
     * builds it.
     */
    private val service: ReportService by lazy { createService(ReportService::class.java) }

    private fun <S> createService(clazz: Class<S>): S = ApiServiceFactory.create(clazz)

    /**
     * A review's parent is its post id, and the referring page is always postdetail.
     */
    suspend fun reportReview(review: Review, reasonId: Int, reason: String?) {
        commonReport(
            review.reviewId,
            review.pid,
            "review",
            review.memberId,
            reasonId,
            reason,
            from = "postdetail"
        )
    }

    suspend fun reportChat(chat: ChatMessage, reasonId: Int, reason: String?) {
        // The chat proof wraps a single message in chat.data, with msgid and session_id sent as
        // strings. If building it throws, proof becomes null and the report is still sent without
        // it.
        val proof = try {
            JSONObject().apply {
                put(
                    "chat",
                    JSONObject().apply {
                        put(
                            "data",
                            JSONArray().apply {
                                put(
                                    JSONObject().apply {
                                        put("mtype", chat.mtype)
                                        put("msgid", chat.msgId.toString())
                                        put("session_id", chat.sessionId.toString())
                                        put("content", chat.content)
                                        put("touser", chat.toUser)
                                        put("time", chat.time)
                                        put("fromuser", chat.fromUser)
                                    }
                                )
                            }
                        )
                        put("message_time", chat.time)
                    }
                )
            }
        } catch (e: Exception) {
            null
        }
        // All three ids come from chat.fromUser, so the sender is passed as the object, its parent
        // and its owner.
        commonReport(
            chat.fromUser,
            chat.fromUser,
            "chat",
            target_mid = chat.fromUser,
            reasonId,
            reason,
            from = "chat",
            proof = proof
        )
    }

    /**
     * Here the caller supplies the referring page, while the other report methods use a fixed one.
     */
    suspend fun reportPost(post: Post, reasonId: Int, reason: String?, from: String) {
        commonReport(
            post.postId,
            post.topicId,
            "post",
            post.memberId,
            reasonId,
            reason,
            from = from
        )
    }

    /**
     * A topic report sends 0 for both the parent id and the owner id.
     */
    suspend fun reportTopic(topicId: Long, reasonId: Int, reason: String?) {
        commonReport(
            topicId,
            target_pid = 0,
            "topic",
            target_mid = 0,
            reasonId,
            reason,
            from = "topicdetail"
        )
    }

    suspend fun reportAccount(
        targetMid: Long,
        entryPage: ReportType,
        reasonId: Int,
        reason: String?
    ) {
        // Only the Post, Chat and Review entry pages add a type, so any other ReportType leaves
        // account as an empty object. For example, an entry page of Chat yields
        // {"account":{"type":"chat"}}.
        val proof = try {
            JSONObject().apply {
                put(
                    "account",
                    JSONObject().apply {
                        val type =
                            when (entryPage) {
                                ReportType.Post -> "post"
                                ReportType.Chat -> "chat"
                                ReportType.Review -> "review"
                                else -> null
                            }
                        if (!type.isNullOrEmpty()) {
                            put("type", type)
                        }
                    }
                )
            }
        } catch (e: Exception) {
            null
        }
        commonReport(
            targetMid,
            target_pid = 0,
            "account",
            target_mid = targetMid,
            reasonId,
            reason,
            from = "otherprofile",
            proof = proof
        )
    }

    /**
     * Builds the shared request body. reason_code is sent as the string form of reasonId, so 3
     * becomes "3". desc is left out when reason is null or empty, and proof is left out when it is
     * null. biz_id and source are the same constants on every call.
     */
    suspend fun commonReport(
        target_id: Long,
        target_pid: Long,
        objType: String,
        target_mid: Long,
        reasonId: Int,
        reason: String?,
        from: String,
        proof: JSONObject? = null
    ) {
        safeApiCall {
            service.commonReport(
                JSONObject().apply {
                    put("obj_id", target_id)
                    put("p_obj_id", target_pid)
                    put("obj_type", objType)
                    put("omid", target_mid)
                    put("reason_code", reasonId.toString())
                    if (!reason.isNullOrEmpty()) {
                        put("desc", reason)
                    }
                    put("ref_page", from)
                    if (proof != null) {
                        put("proof", proof)
                    }
                    put("biz_id", "maga")
                    put("source", "client")
                }
            )
        }
    }
}
