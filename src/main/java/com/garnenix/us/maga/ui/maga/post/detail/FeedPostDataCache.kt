/*
 * Holds the posts of one home tab, starting at the post the user opened, as a process-wide
 * singleton. cachePostsAround records the tab and seeds the list, and getPostsForTab hands the
 * list out only for that same tab. appendPosts adds posts loaded later and notifies a weakly held
 * callback. clearCache resets the tab, the list and the callback.
 */
package com.garnenix.us.maga.ui.maga.post.detail

import androidx.annotation.MainThread
import com.garnenix.us.maga.api.entity.Post
import java.lang.ref.WeakReference
import unnamed.FeedItem

object FeedPostDataCache {
    var currentHomeTabName: String? = null
    /**
     * Held weakly so the cache does not keep a listener alive; once the listener is collected,
     * appends notify nobody.
     */
    private var appendCallback: WeakReference<DataAppendCallback?> = WeakReference(null)
    fun setAppendCallback(dataAppendCallBack: DataAppendCallback) {
        appendCallback = WeakReference(dataAppendCallBack)
    }

    private val cachedPosts = ArrayList<FeedItem>()
    /**
     * Adds to whatever cachedPosts already holds; only clearCache empties it.
     */
    @MainThread
    fun cachePostsAround(
        homeTabName: String,
        clickedPostId: Long,
        list: List<FeedItem>?,
    ) {
        currentHomeTabName = homeTabName
        var index = -1
        // Only posts are kept (the pager shows posts, not ads). Items before the clicked post are
        // skipped; the clicked post and every kept item after it are appended. A null list still
        // records the tab name.
        list?.forEachIndexed { i, item ->
            if (item is Post) {
                if (index >= 0 && i > index) {
                    cachedPosts.add(item)
                }
                if (item.postId == clickedPostId) {
                    cachedPosts.add(item)
                    index = i
                }
            }
        }
    }

    @MainThread
    fun getPostsForTab(homeTabName: String): List<FeedItem>? {
        return if (homeTabName == currentHomeTabName) {
            // Returns the live list, not a copy, so posts added later by appendPosts show up in
            // it.
            cachedPosts
        } else {
            null
        }
    }

    @MainThread
    fun appendPosts(homeTabName: String, list: List<FeedItem>?) {
        if (homeTabName != currentHomeTabName) {
            return
        }
        list?.forEach { item ->
            if (item is Post) {
                cachedPosts.add(item)
            }
        }
        // Fires whenever the incoming list is non-empty, even if none of its items were posts.
        if (!list.isNullOrEmpty()) {
            appendCallback.get()?.onDataAppended()
        }
    }

    fun clearCache() {
        currentHomeTabName = null
        cachedPosts.clear()
        appendCallback.clear()
    }

    interface DataAppendCallback {
        fun onDataAppended()
    }
}
