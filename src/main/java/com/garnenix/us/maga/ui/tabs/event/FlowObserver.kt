/*
 * Bridges EventBus events and network changes into a LiveData stream of TaggedData for a feed list
 * held by reference. Bus registration and the network listener start on observe or observeForever
 * and end in removeObserver. Most handlers find Post entries in the list by postId, change them in
 * place, then post a TaggedData carrying the changed item; some only change them and post nothing.
 * Values go out through postValue, so background posts reach observers on the main thread, and
 * several posts in quick succession may reach them only as the latest.
 */
package com.garnenix.us.maga.ui.tabs.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garnenix.us.maga.api.entity.MamaDraft
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.draft.database.DraftRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CollectCancelEvent
import unnamed.LoginEvent
import unnamed.PostDeleteEvent
import unnamed.PostEntry
import unnamed.PostHolder
import unnamed.ReviewUpdateEvent
import unnamed.NetworkType
import unnamed.TaggedData
import unnamed.Timestamp
import unnamed.TimestampRange
import unnamed.VoteEvent
import unnamed.ReviewsUpdateData

/**
 * The list is read and its Post items are changed, but it is never resized here; a null or empty
 * list makes most handlers return at once.
 */
class FlowObserver(val list: List<Any?>?) : LiveData<TaggedData>() {

    /**
     * Used only by onDraftUpdate, whose callback decides when the draft value is posted.
     */
    private val repository = DraftRepository()

    // Ask for a refresh when the network comes back while nothing is loaded
    private val networkListener = NetworkType.Listener {
        if (it > 0) {
            if (list.isNullOrEmpty()) {
                postFlowEvent(TaggedData(8, -1, Unit))
            }
        }
    }

    /**
     * postValue can be called from the BACKGROUND handlers as well as from the main thread.
     */
    internal fun postFlowEvent(tt: TaggedData) {
        postValue(tt)
    }

    /**
     * Relays any TaggedData posted to the bus unchanged, so other code can push items into this
     * stream.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun event(event: TaggedData) {
        postFlowEvent(event)
    }

    /**
     * Registers with EventBus before attaching the observer, and observeForever does the same;
     * removeObserver undoes both subscriptions.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in TaggedData>) {
        EventBus.getDefault().register(this)
        super.observe(owner, observer)
        NetworkType.addListener(networkListener)
    }

    override fun observeForever(observer: Observer<in TaggedData>) {
        EventBus.getDefault().register(this)
        super.observeForever(observer)
        NetworkType.addListener(networkListener)
    }

    /**
     * Clears collectId on every Post whenever a login event arrives, whatever the event holds, and
     * posts no value.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onAuthUpdate(event: LoginEvent) {
        if (list.isNullOrEmpty()) {
            return
        } else {
            list.forEach {
                if (it is Post) {
                    it.collectId = 0
                }
            }
        }
    }

    /**
     * Clears collectId on each Post whose collectId equals the event timestamp; for example,
     * collectId 42 with timestamp 42 becomes 0. Nothing is posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDeleteCollect(event: Timestamp) {
        if (list.isNullOrEmpty()) {
            return
        } else {
            list.forEach {
                if (it is Post && it.collectId == event.timestamp) {
                    it.collectId = 0
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDraftUpdate(event: PostHolder) {
        if (list != null) {
            // The draft is taken from the event, not from what the repository returns, and it is
            // posted only once that callback runs.
            repository.getUnfinishedDrafts {
                val draft = event.post
                if (draft != null) {
                    // A list starting with a MamaDraft gives index 1, so the item lands after it;
                    // any other list, including an empty one, gives 0.
                    val index: Int = if (list.isNotEmpty() && list[0] is MamaDraft) 1 else 0
                    postFlowEvent(TaggedData(1, index, draft).apply { flagged = true })
                }
            }
        }
    }

    /**
     * Only the first post with a matching postId is cleared and posted.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPostCancelCollect(event: CollectCancelEvent) {
        if (list.isNullOrEmpty()) return
        else {
            for (any in list) {
                if (any !is Post) continue
                val post = any
                if (post.postId == event.postId) {
                    post.collectId = 0
                    postFlowEvent(TaggedData(4, -1, any))
                    break
                }
            }
        }
    }

    /**
     * TimestampRange is read as a pair: start is matched against postId and end becomes the new
     * collectId. For example, start 7 and end 99 sets collectId 99 on post 7 and stops at the
     * first match.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    internal fun onPostCollected(event: TimestampRange) {
        if (list.isNullOrEmpty()) return
        else {
            for (any in list) {
                if (any !is Post) continue
                val post = any as Post
                if (post.postId == event.start) {
                    post.collectId = event.end
                    postFlowEvent(TaggedData(4, -1, any))
                    break
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPostDeleteEvent(event: PostDeleteEvent) {
        if (list.isNullOrEmpty()) return
        else {
            // Unlike the other postId handlers, this one does not stop at the first match: each
            // matching Post gets downloadAllowed set and its own tag 2 value.
            list.forEach {
                if (it !is Post) return@forEach
                if (it.postId == event.postId) {
                    it.downloadAllowed = true
                    postFlowEvent(TaggedData(2, -1, it))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onPostUpdateEvent(event: PostEntry) {
        if (list.isNullOrEmpty()) return
        else {
            for (any in list) {
                if (any !is Post) continue
                val post = any
                // Copies likedState and the like, review, up and down counts from the event's post
                // onto the list's own instance, so observers keep the same object.
                if (post.postId == event.seq) {
                    post.likedState = event.post.likedState
                    post.likeCount = event.post.likeCount
                    post.reviewCount = event.post.reviewCount
                    post.upCount = event.post.upCount
                    post.downCount = event.post.downCount
                    postFlowEvent(TaggedData(4, -1, any))
                    break
                }
            }
        }
    }

    /**
     * Runs on the main thread and ignores the list. It repacks the event fields into
     * ReviewsUpdateData, with deleted reviews before added ones, under tag 256.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewUpdateEvent(event: ReviewUpdateEvent) {
        val add = event.addedReviews
        val delete = event.deletedReviews
        val post = event.post
        val forward = event.forward
        val data = ReviewsUpdateData(delete, add, post, forward)
        postFlowEvent(TaggedData(256, -1, data))
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onVotedPost(event: VoteEvent) {
        // Sets the vote on every Post with the matching postId and posts no value.
        if (list.isNullOrEmpty()) return
        else {
            for (any in list) {
                if (any !is Post) continue
                val post = any as Post
                if (post.postId == event.postId) {
                    post.vote = event.vote
                }
            }
        }
    }

    override fun removeObserver(observer: Observer<in TaggedData>) {
        // Any observer removal unregisters from the bus and drops the network listener before the
        // base class removes the observer.
        EventBus.getDefault().unregister(this)
        NetworkType.removeListener(networkListener)
        super.removeObserver(observer)
    }
}
