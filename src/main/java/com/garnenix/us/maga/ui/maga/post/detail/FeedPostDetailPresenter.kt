/*
 * As the cache's append callback, it turns appended posts into a full-data update on the view.
 * scrollToPostPage posts a ScrollToPostEvent with the cached tab name and the post id on the
 * default EventBus.
 */
package com.garnenix.us.maga.ui.maga.post.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import org.greenrobot.eventbus.EventBus
import unnamed.ScrollToPostEvent

class FeedPostDetailPresenter(var viewOperate: ViewOperate?) : LifecycleObserver,
    FeedPostDataCache.DataAppendCallback {
    interface ViewOperate {
        fun onAllDataUpdate()
    }

    override fun onDataAppended() {
        viewOperate?.onAllDataUpdate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Once the view is dropped, later appends from the cache do nothing.
        viewOperate = null
    }

    fun scrollToPostPage(postId: Long, scroll2Last: Boolean = false) {
        // When the cache has no tab recorded, no event is sent.
        FeedPostDataCache.currentHomeTabName?.let {
            EventBus.getDefault().post(ScrollToPostEvent(it, postId))
        }
    }
}
