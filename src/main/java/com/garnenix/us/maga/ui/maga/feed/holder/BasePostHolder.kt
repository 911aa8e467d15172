/*
 * Base holder for Post feed items. Binding sets up the click into the detail page, configures
 * postAction from the adapter's "from" and "filter" extras, and builds exposure reporters keyed by
 * post and topic id. Visibility callbacks then drive those reporters and PostHistoryManager:
 * exposure above 50 percent schedules a history insert, pause cancels it, and detach stops
 * complete-exposure timing. When the detail page closes, postDetailCallback copies the returned
 * like state onto the gold review view.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.history.PostHistoryManager
import com.garnenix.us.maga.ui.maga.feed.view.GoldReviewView
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import org.json.JSONObject
import unnamed.CompleteExposureReporter
import unnamed.ExposureTracker
import unnamed.PlayStateDefaults
import unnamed.PlayableItem
import unnamed.PostDetailCallback
import unnamed.RecordTimer

abstract class BasePostHolder(itemView: View) : FlowHolder<Post>(itemView), PlayableItem {

    open val postAction = PostActionImp(context)

    var post: Post? = null

    /**
     * True only when the holder's context is MainActivity; only then is a complete-exposure
     * reporter created.
     */
    private var isFromMain = false

    /**
     * Assigned in initRecord on every bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException, and the same holds for jsonObject.
     */
    lateinit var postExposureReporter: RecordTimer

    private var postCompleteExposureReporter: CompleteExposureReporter? = null

    var godReviewView: GoldReviewView? = null

    lateinit var jsonObject: JSONObject

    /**
     * Receives the review returned by the detail page; it is ignored while no post is bound.
     */
    val postDetailCallback = object : PostDetailCallback {
        override fun onResult(review: Review?) {
            post?.let { initGodLike(review, it) }
        }
    }

    /**
     * Copies counts only if the post has god reviews, the review id matches the shown one, and the
     * liked flag differs. Example: shown liked=false and returned liked=true means liked, likes,
     * up and down are copied and the view is refreshed. Equal liked flags change nothing, even if
     * the counts differ.
     */
    private fun initGodLike(review: Review?, post: Post?) {
        review ?: return
        val godViewData = godReviewView?.godReviewData ?: return
        if (post?.godReviews?.isNotEmpty() == true
            && review.reviewId == godViewData.reviewId
            && review.liked != godViewData.liked
        ) {
            godViewData.liked = review.liked
            godViewData.likes = review.likes
            godViewData.up = review.up
            godViewData.down = review.down
            godReviewView?.refreshLikeState(godViewData)
        }
    }

    /**
     * Missing or non-String "from" and "filter" extras become null.
     */
    fun initPostAction(post: Post, postAction: PostActionImp) {
        this.postAction.hidePost(post)
        this.postAction.from = adapter.mExtend["from"] as? String
        this.postAction.section = adapter.mExtend["filter"] as? String
    }

    /**
     * Rebuilt on every bind with pid and tid in jsonObject. In MainActivity the complete-exposure
     * reporter is registered under this holder's hashCode, so rebinds of the same holder reuse
     * that key.
     */
    private fun initRecord(post: Post) {
        isFromMain = context is MainActivity
        this.post = post
        jsonObject = JSONObject().apply {
            put("pid", post.postId)
            put("tid", post.topicId)
        }
        postExposureReporter = RecordTimer(
            post,
            postAction.from,
            jsonObject,
            post.coverImageId
        )
        if (isFromMain) {
            postCompleteExposureReporter =
                CompleteExposureReporter(post, postAction.from, jsonObject).also {
                    it.setSection(postAction.section)
                    CompleteExposureReporter.register(hashCode(), it)
                }
        }
    }

    /**
     * The view is bound and shown only when the post has an activityAction; otherwise it is
     * hidden.
     */
    fun bindPostActivity(postOperateActivityView: PostOperateActivityView) {
        val visibility = if (post?.activityAction == null) {
            //隐藏
            View.GONE
        } else {
            //显示
            postOperateActivityView.bind(post?.activityAction)
            View.VISIBLE
        }
        postOperateActivityView.visibility = visibility
    }

    override fun onExposure(percent: Int, visible: Boolean) {
        super<PlayableItem>.onExposure(percent, visible)
        postCompleteExposureReporter?.start(percent, visible)
        // Exactly 50 percent does not schedule. Example: a media post at 60 percent schedules an
        // insert after 3000 ms, which onPausePlay cancels if it runs first.
        if (percent > 50) {
            PostHistoryManager.insertDelayed(
                post,
                postAction.from,
                if (post?.hasMedia() == true) 3000 else 1000
            )
        }
    }

    override fun onPausePlay(position: Int): Boolean {
        postCompleteExposureReporter?.stop()
        PostHistoryManager.cancelPending()
        return PlayStateDefaults.pausePlay(this, position)
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        postCompleteExposureReporter?.start()
        // The post id is dropped from its page's tracker collection, found by indexPageName, once
        // the item attaches; a null collection is skipped.
        removeFromWasteList()
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        postCompleteExposureReporter?.stop()
    }

    private fun removeFromWasteList() {
        post?.let {
            val contToRemove = ExposureTracker.forPage(it.indexPageName)
            contToRemove?.remove(post!!.postId)
        }
    }

    override fun onBindData(data: Post) {
        // The listener is replaced on each full bind, so the click always opens the detail page
        // with the current callback.
        itemView.setOnClickListener {
            postAction.enterPostDetailPage(dismissListener = postDetailCallback)
        }
        // Must run before initRecord, which reads postAction.from and section.
        initPostAction(data, postAction)
        initRecord(data)
    }

    /**
     * After the base payload handling, this override only rebuilds the tracking reporters for the
     * data.
     */
    override fun onBindData(data: Post, payloads: List<Any>) {
        super.onBindData(data, payloads)
        initRecord(data)
    }

    override fun getCalculatorContainer(): View {
        return PlayStateDefaults.calculatorContainer(this)
    }

    override fun onCheckPlayStatePlay(): Boolean {
        return PlayStateDefaults.checkPlayStatePlay(this)
    }

    override fun onPreLoad(position: Int) {
        PlayStateDefaults.preLoad(this, position)
    }

    override fun onResumePlay(position: Int): Boolean {
        return PlayStateDefaults.resumePlay(this, position)
    }
}
