package com.garnenix.us.maga.ui.message.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.message.entity.MessageSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MessageChatSession
import unnamed.MessageFollow
import unnamed.MessageReview
import unnamed.PostReviewCallback

/**
 * The notifications of the message tab (likes, new followers, comments; kept in maga.db) and the
 * sync of the chat sessions from the server.
 */
class MessageViewModel : ViewModel() {

    val repository = MessageRepository()

    /** Results of a message or session load; index tells which load (WHAST_LOAD_FIRST, 1, 2, 4). */
    interface MessageListener<T> {
        fun onFailed(throwable: Throwable)
        fun onMsgSuccess(list: List<T>, index: Int)
    }

    /** Whether a message of that id is already shown. */
    fun interface RepeatChecker {
        fun isRepeat(msgId: Long): Boolean
    }

    companion object {
        /** The first load of a chat, from the local database. */
        const val WHAST_LOAD_FIRST = 0
    }

    private fun <T : Any> loadPage(
        callback: PostReviewCallback<Any>, append: Boolean, load: suspend () -> List<T>, unread: (suspend () -> Long)? = null,
        unreadCallback: (Long) -> Unit = {},
    ) {
        viewModelScope.launch {
            try {
                callback.onSuccess(load(), append)
                unread?.let { unreadCallback(it()) }
            } catch (e: Exception) {
                callback.onFailed(e)
            }
        }
    }

    /** Likes older than time (a page of 20, newest first); then the unread count. */
    fun loadLiked(time: Long, callback: PostReviewCallback<Any>, unreadCallback: (Long) -> Unit) =
        loadPage(callback, false, { repository.like(time) }, { repository.likeUnreadCount() }, unreadCallback)

    fun loadLikedMore(time: Long, callback: PostReviewCallback<Any>) = loadPage(callback, true, { repository.like(time) })

    /** New followers older than time (a page of 20, newest first); then the unread count. */
    fun loadFollowed(time: Long, callback: PostReviewCallback<Any>, unreadCallback: (Long) -> Unit) =
        loadPage(callback, false, { repository.follow(time) }, { repository.followUnreadCount() }, unreadCallback)

    fun loadFollowedMore(time: Long, callback: PostReviewCallback<Any>) = loadPage(callback, true, { repository.follow(time) })

    /** Comment notifications older than time (a page of 50, newest first); append for a next page. */
    fun loadReviews(time: Long, append: Boolean, callback: PostReviewCallback<Any>) =
        loadPage(callback, append, { repository.message(time) })

    /** The like notification of that id with its likers. */
    fun loadMsgById(msgId: String, callback: PostReviewCallback<Any>) = loadPage(callback, false, { repository.loadMsgById(msgId) })

    /** The unread counts of likes and of new followers. */
    fun loadUnreadCounts(callback: (likes: Long, follows: Long) -> Unit) {
        viewModelScope.launch {
            runCatching { callback(repository.likeUnreadCount(), repository.followUnreadCount()) }
        }
    }

    /** Marks all notifications of a kind read (read 1) or unread: 10 likes, 100 new followers, else comments. */
    fun updateReadState(type: Int, read: Int) {
        viewModelScope.launch {
            when (type) {
                10 -> repository.updateLikeReadState(read)
                100 -> repository.updateFollowReadState(read)
                else -> repository.updateReadState(read)
            }
        }
    }

    fun updateReadState(like: MessageLike) {
        viewModelScope.launch { repository.updateLikeReadState(like) }
    }

    fun updateReadState(review: MessageReview) {
        viewModelScope.launch { repository.updateReadState(review) }
    }

    fun updateReadState(follow: MessageFollow) {
        viewModelScope.launch { repository.updateFollowMessage(follow) }
    }

    fun updateFollowMessage(follow: MessageFollow) {
        viewModelScope.launch { repository.updateFollowMessage(follow) }
    }

    /** Deletes a notification (like, comment or new follower) from maga.db, then calls result. */
    fun deleteMessage(item: Any, result: () -> Unit) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { deleteMessageDbBlock(item) }
                result()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the sessions that have messages newer than the newest one kept (/chat/sessions),
     * keeps them in maga.db and hands them to listener.
     */
    fun queryChatSession(listener: MessageListener<Any>) {
        viewModelScope.launch {
            try {
                val me = UserProfileManager.currentUserId
                val list = repository.loadSessions(repository.getMessageUnreadCount()).list.orEmpty()
                val sessions = list.filter { it.other != null }.map {
                    val message = it.message
                    MessageChatSession(
                        MessageSession.buildId(me, it.getOtherMid()), me, it.getOtherMid(), it.sessionType, it.sessionId,
                        message?.msgId ?: 0L, message?.localId ?: 0L, message?.time ?: 0L, it.other?.official ?: 0,
                        it.unread, it
                    )
                }
                repository.saveMessages(sessions)
                listener.onMsgSuccess(sessions, 1)
            } catch (e: Exception) {
                listener.onFailed(e)
            }
        }
    }
}
