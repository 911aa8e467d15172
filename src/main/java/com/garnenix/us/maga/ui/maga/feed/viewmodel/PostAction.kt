/*
 * Defines how a feed item acts on its post, which is exposed as the post property. Implementers
 * supply navigation, social, moderation and feedback operations, and most of them report
 * completion through the optional callbacks they take.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

import android.content.Context
import android.view.View

import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.VoteItem
import com.garnenix.us.maga.api.entity.VoteResultJson

import unnamed.FeedbackPost
import unnamed.LikeEvent
import unnamed.PostDetailCallback

interface PostAction {

    /**
     * The post the item is about, although several methods still take their own post or id
     * argument.
     */
    val post: Post

    /**
     * Every parameter has a default, so callers can open the detail page with no arguments.
     */
    fun enterPostDetailPage(
        scrollToComment: String? = null,
        focusEdit: Boolean = false,
        transPipe: PostDetailCallback? = null
    )

    fun enterPostDetailPageByGodReview(
        postId: String? = null,
        transPipe: PostDetailCallback? = null
    )

    /**
     * 关注
     * @param authorId 关注作者
     * @param success 成功回调
     * @param error 失败回调
     */
    fun followAuthor(authorId: String?, success: (() -> Unit)?, error: ((Boolean, LikeEvent?) -> Unit)?)

    /**
     * The only member with a body, so implementers need not override it; it does nothing.
     */
    fun noopDefault(): Unit {
        // no-op
    }

    /**
     * 分享
     */
    fun sharePost(context: Context, post: Post)

    /**
     * 投票
     */
    fun submitVote(postId: Long, voteItem: VoteItem, block: (VoteResultJson) -> Unit)

    /**
     * The menu is anchored at anchorView.
     */
    fun showMoreMenu(context: Context, anchorView: View, post: Post, source: String?)

    /**
     * 隐藏Post
     */
    fun hidePost(post: Post)

    /**
     * 删除Post
     */
    fun deletePost(postId: Long, success: (() -> Unit)?)

    /**
     * 不感兴趣
     */
    fun disgustPost(
        options: Array<Int>? = null,
        desc: String? = null,
        type: DisgustPostType,
        success: () -> Unit = {}
    )

    /**
     * 对Post进行反馈
     */
    fun votePost(postId: String?, action: FeedbackPost?, success: () -> Unit)


    /**
     * 举报Post
     */
    fun reportPost(postId: String?, success: (() -> Unit)?, block: ((Boolean) -> Unit)?)

    /**
     * 设置详情页销毁监听
     */
    fun setDismissListener(dismissListener: PostDetailCallback?)
}
