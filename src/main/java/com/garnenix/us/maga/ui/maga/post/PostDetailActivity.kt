/*
 * Shows one post with its reviews in a single RecyclerView: a ConcatAdapter puts postAdapter
 * (header, media, vote link, operator row) in front of reviewAdapter (top-level reviews,
 * placeholders and footer). onCreate reads the post from the intent, builds both adapters and
 * calls onRefresh, which fetches the post detail and first review page; onLoadMore and the scroll
 * listener then pull further pages through loadReview, using pageResult's cursor or
 * reviewListNextCb. Review changes arrive through ReviewObserver events and are applied locally by
 * reviewAdd, reviewDelete, reviewUpdate and reviewJustUpdateContent, which also keep
 * mPost.reviewCount and the operator row in sync. Text input goes through reviewInputController,
 * and new or edited reviews are sent via reviewViewModel. Video either plays inside the list under
 * autoPositionDispatcher or in a standalone playerView, chosen by isHolderVideo, and onPause
 * publishes the post's final state over EventBus.
 */
package com.garnenix.us.maga.ui.maga.post

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PostActivityAction
import com.garnenix.us.maga.api.entity.PostDetail
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.databinding.ActivityPostDetailBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer
import com.garnenix.us.maga.ui.maga.feed.view.TopLinearSmoothScroller
import com.garnenix.us.maga.ui.maga.feed.viewmodel.DisgustPostType
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.maga.post.holder.ExpandSubreviewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailActivityLinkHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailContentViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailOperatorViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailVoteHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewAdHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.entity.HotImgData
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.ui.post.event.PostObserver
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.post.review.CommonEmptyHolder
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.tabs.event.ReviewObserver
import com.garnenix.us.maga.ui.tabs.event.TabObserver
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.LoginIntercept
import com.solvevio.common.auto.AutoPlayIdleDispatcher
import com.solvevio.network.ClientErrorException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.DownloadEventTracker
import unnamed.EmptyReviewItem
import unnamed.ExposeTracker
import unnamed.ImageLoader
import unnamed.ActionCallback
import unnamed.LikeEvent
import unnamed.LoadingDialog
import unnamed.LogUtil
import unnamed.LoginActionHelper
import unnamed.ModifyResult
import unnamed.ModifyReviewEvent
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PagedResponse
import unnamed.ParentReviewHolder
import unnamed.PlayerEvent
import unnamed.PostDeleteEvent
import unnamed.PostDetailImage
import unnamed.PostDetailOperator
import unnamed.PostHeaderItem
import unnamed.PostHolder
import unnamed.PostLinkItem
import unnamed.PostReviewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RequestCallback
import unnamed.ReviewModifyData
import unnamed.ReviewUpdateEvent
import unnamed.ScreenUtil
import unnamed.SoftInputListener
import unnamed.SwipeBackState
import unnamed.SwipeBackUtil
import unnamed.TabItem
import unnamed.ReviewEvent
import unnamed.PostEntry
import unnamed.TextFormatter
import unnamed.ToastUtil
import java.lang.ref.WeakReference

/**
 * Acts as its own refresh/load-more listener: onCreate registers an anonymous listener on
 * refreshLayout that forwards to onRefresh and onLoadMore. It is also an EventBus subscriber
 * between onCreate and onDestroy.
 */
class PostDetailActivity : BaseMagaActivity(), OnRefreshLoadMoreListener {

    lateinit var binding: ActivityPostDetailBinding
    /**
     * Lazy, so its first use must come after onCreate has inflated binding. It drives in-list
     * auto-play and is added as a scroll listener in onResume and removed in onPause.
     */
    val autoPositionDispatcher: AutoPlayIdleDispatcher by lazy { AutoPlayIdleDispatcher(binding.recycler) }
    /**
     * Set by onLoadMore and cleared by every loadReview exit path. onRefresh and onLoadMore both
     * return early while it is true, so at most one page request runs through onLoadMore at a
     * time.
     */
    var loading = false
    /**
     * Set in onResume and sent with the stop time to DownloadEventTracker in onStop, so it
     * measures the latest visible session.
     */
    private var startTime: Long = 0

    /**
     * Handed to review holders through getCommentExposeHelper; its collected exposures are
     * reported on every onPause.
     */
    private val commentExposeHelper = ExposeTracker()

    /**
     * Required: onCreate finishes at once when this extra is missing.
     */
    private val intentPost: Post? by lazy { intent.getParcelableExtra("__intent_data") }
    private val jumpData: PushJumpData? by lazy { intent.getParcelableExtra("__intent_extra") }
    private val section: String? by lazy { intent?.getStringExtra("__intent_section") }
    private val from: String? by lazy { intent.getStringExtra("__intent_from") }
    /**
     * getBooleanExtra falls back to false, so this is never null. When true, the loading overlay
     * is shown and the first refresh scrolls to the reviews.
     */
    private val fromComment: Boolean? by lazy { intent.getBooleanExtra("from_comment", false) }
    /**
     * getLongExtra falls back to 0, so this is never null. 0 makes setFinishResult return no
     * result.
     */
    private val feedGoodReviewId: Long? by lazy { intent.getLongExtra("__intent_refresh_god_review", 0L) }

    val viewModel: PostViewModel by viewModels()
    private val reviewViewModel: ReviewViewModel by viewModels()

    val memberViewModel: MemberViewModel by viewModels()
    /**
     * One instance is shared by setMPost (hidePost), the report dialog (deletePost, disgustPost)
     * and the post holders, which get it through the "extent_post_action" extra.
     */
    private val postAction by lazy {
        ReviewPostAction(this)
    }
    /**
     * The post currently shown. It starts as the intent post and is replaced by every successful
     * refresh through setMPost; its counters are changed in place by the review handlers.
     */
    @JvmField var mPost: Post? = null

    /**
     * Paging state from loadReview pages. onRefresh resets it to null, so the next onLoadMore
     * falls back to the postDetail values below.
     */
    private var pageResult: PagedResponse<JSONObject>? = null
    /**
     * Cursor and more flag from the postDetail response. onLoadMore uses them until the first
     * loadReview page has set pageResult, and canPreload checks only the cursor.
     */
    private var reviewListNextCb: String? = null
    private var moreReview = 0

    /**
     * Makes the fromComment scroll-to-reviews happen only on the first refresh result, success or
     * error.
     */
    private var isCommentFirstLoad = true

    private lateinit var postAdapter: FlowAdapter
    private lateinit var reviewAdapter: FlowAdapter
    private lateinit var mergeAdapter: ConcatAdapter

    private var reviewObserver: ReviewObserver? = null
    /**
     * Shared by both adapters under "__state_map", so post holders and review holders read and
     * write the same Long-keyed state.
     */
    private val extendStatusMap = HashMap<Long, Boolean>()
    /**
     * New and deleted reviews collected while the screen is open. onPause sends them in a
     * ReviewUpdateEvent when the screen was opened from the my-review, my-like or my-post lists.
     */
    private var updateReviewForAdd = mutableListOf<Review>()
    private var updateReviewForDelete = mutableListOf<Review>()
    /**
     * -2 until a refresh finishes, then the post's likedState at that moment. onPause compares it
     * with the current likedState to tell whether the like state changed.
     */
    private var startLike = -2
    /**
     * One-shot section request: tryScrollReviewAreaToTop consumes it by setting it to null after
     * scrolling.
     */
    private var mSection: String? = section

    private val tabObserver: TabObserver by lazy {
        TabObserver()
    }

    /**
     * Preloads the next page before the user reaches the bottom. With 20 items and the last
     * visible at index 17, 20 - 17 = 3 <= 3 triggers onLoadMore if canPreload holds. It also
     * records the visible range that scrollReviewAreaToTop reads.
     */
    private var refreshLoadListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val itemCount = layoutManager.itemCount
                // preload the next page when close to the end of the list
                if (itemCount > 0 &&
                    itemCount - lastVisibleItem <= 3 &&
                    canPreload()
                ) {
                    // Skipped when the very last row is already fully visible; onLoadMore's
                    // loading flag blocks repeat calls otherwise.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() != itemCount - 1) {
                        onLoadMore(binding.refreshLayout)
                    }
                }
            }
        }
    }

    private var firstVisibleItemPos = 0
    private var lastVisibleItem = 0

    /**
     * Set to true in onCreate before any view is built. When true the Post itself is a list item
     * played by autoPositionDispatcher; when false the first image is played by playerView in
     * playerContainer.
     */
    private var isHolderVideo = false
    private var playerView: MagaVideoPlayer? = null
    /**
     * Makes fillPlayerView build and start the standalone player once, even though initPostView
     * runs again on every refresh.
     */
    private var isFillVideoStart = false

    private val softInputMonitorListener by lazy {
        object : SoftInputListener {
            override fun onSoftInputHidden() {}

            override fun onSoftInputShow() {}
        }
    }
    /**
     * The review being replied to; 0 means a top-level review. showReviewInputPanel sets it, the
     * emoji picker resets it, and replyReview sends it as the reply target.
     */
    var targetReviewId = 0L


    /**
     * Created on first access and attached to the window's content view, so it needs the window to
     * exist. onPause, onResume and onBackPressed all touch it, which creates it if it was not used
     * before.
     */
    val reviewInputController by lazy {
        val contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        return@lazy ReviewInputController.create(this)
            .attachTo(contentView)
            .showIn(contentView)
            .setListener(PostDetailReviewListener(this))
    }

    /**
     * Keeps the activity only weakly so the input callbacks do not hold a finished screen. The
     * latest text arrives through onTextChanged into sb, and onSend and onModify read it trimmed.
     */
    private class InputListener(activity: PostDetailActivity) : ReviewInputController.IInputInterceptor {

        private val sb = StringBuilder()
        private var reference: WeakReference<PostDetailActivity> = WeakReference(activity)

        override fun onImagesPicked(
            images: List<LocalMedia>,
            await: Boolean
        ) {
        }

        override fun onModify(
            images: List<LocalMedia>,
            await: Boolean,
            review: Review?
        ) {
            val activity = reference.get()
            // Also returns when the activity has been collected, because a null activity makes the
            // comparison true.
            if (activity?.isFinishing != false) return
            val edit = sb.toString().trim()
            // Blank text stops the edit even when images were picked.
            if (edit.isBlank()) return
            if (review != null) {
                // Updates the shown text locally first, then asks the server to store the change;
                // updateReviewHolder runs again when the request succeeds.
                activity.reviewJustUpdateContent(review.parentId, review.reviewId, edit)
                activity.modifyReview(
                    ReviewModifyData(edit, "", review.pid, review.reviewId)
                )
            }
        }

        override fun onTextChanged(content: String, isEmpty: Boolean) {
            sb.clear()
            sb.append(content)
            // The emoji picker's activated state mirrors whether the input has text.
            reference.get()?.let { it.binding.emojiPicker.isActivated = !isEmpty }
        }

        override fun onPanelShow(isEmpty: Boolean) {
            reference.get()?.let { it.binding.defaultInput.visibility = View.GONE }
        }

        override fun onSend(
            review: Review?,
            images: List<LocalMedia>,
            await: Boolean
        ) {
            val activity = reference.get()
            if (activity?.isFinishing != false) {
                return
            }
            val edit = sb.toString().trim()
            if (edit.isBlank()) {
                return
            }
            // Any non-null review sends a reply to targetReviewId; the review's own id is not used
            // here.
            if (review != null) {
                activity.replyReview(edit, images)
            } else {
                activity.postReview(edit, images)
            }
        }

        override fun onCountLimit(countLimit: Int) {
        }
    }

    /**
     * Inserts a newly created review into the list. A sub-review is merged into its parent's
     * subReviews and the parent row is refreshed; a top-level review is inserted at index 0. The
     * post's reviewCount grows by one in both cases. present is true for reviews that came from
     * the comment detail screen.
     */
    private fun reviewAdd(
        review: Review,
        position: Int,
        present: Boolean = false
    ) {
        val post = mPost ?: return
        post.reviewCount = post.reviewCount + 1
        updatePostOperationState()
        if (review.hasParentReview()) {
            val itemPosition = getReviewPositionInAdapter(review.parentId)
            // Positions from getReviewPositionInAdapter index reviewAdapter only. The RecyclerView
            // position adds postAdapter's size: with 3 post rows, review index 2 is row 5.
            val parentItem = reviewAdapter.getItem(itemPosition)
            (parentItem as? Review)?.also {
                // Creates and attaches an empty list when the parent has no sub-review list yet,
                // so later adds land on the parent itself.
                val subReviews = it.subReviews as MutableList<Review>? ?: mutableListOf<Review>().also { newList ->
                    it.subReviews = newList
                }
                if (!subReviews.contains(review)) {
                    // 展开
                    review.expanded = true
                    // The reply is shown in the parent's list when its senderId equals parentId or
                    // when it did not come from the comment detail screen; the count below grows
                    // either way.
                    if (review.senderId == review.parentId || present.not()) {
                        subReviews.add(0, review)
                    }
                    it.subReviewCount = it.subReviewCount + 1
                    val holder = binding.recycler
                        .findViewHolderForAdapterPosition(postAdapter.list.size + itemPosition)
                    // Video review holders are refreshed in place through initPostDetailSubReview
                    // instead of a full rebind.
                    if (holder is ReviewVideoViewHolder) {
                        holder.initPostDetailSubReview(it)
                    } else {
                        reviewAdapter.notifyItemChanged(itemPosition)
                    }
                }
            }
            return
        }
        // Removes the empty-list placeholder before the first real review is inserted.
        if (reviewAdapter.itemCount == 1 && reviewAdapter.list[0] is EmptyReviewItem) {
            reviewAdapter.itemsClear()
        }
        // Only the first top-level review is marked subLoaded, matching fillReviewData; the
        // previous first item is demoted just below.
        review.subLoaded = true
        reviewAdapter.itemInsert(0, review)
        if (reviewAdapter.list.size > 1) {
            val secondItem = reviewAdapter.list[1]
            (secondItem as? Review)?.also {
                it.subLoaded = false
                val holder = binding.recycler.findViewHolderForAdapterPosition(postAdapter.list.size + 1)
                if (holder is ReviewVideoViewHolder) {
                    holder.notifyFirstToSecond()
                } else {
                    reviewAdapter.notifyItemChanged(1)
                }
            }
        }
        setReviewEmpty()
    }

    /**
     * Removes a review locally after it is deleted. A sub-review is taken out of its parent and
     * the parent row is refreshed. A top-level review is removed together with the rows that
     * follow it and belong to it. The post's reviewCount and operator row are then updated.
     */
    fun reviewDelete(
        review: Review,
        position: Int = -1
    ) {
        if (review.hasParentReview()) {
            val itemPosition = getReviewPositionInAdapter(review.parentId)
            val parentItem = reviewAdapter.getItem(itemPosition) ?: return
            if (parentItem !is Review) {
                return
            }
            // When senderId equals parentId, the review's own sub-reviews go with it: a
            // subReviewCount of 2 removes 3 from the counts; any other sub-review removes 1.
            val isSingleDeleteItem = if (review.senderId == review.parentId) {
                review.subReviewCount + 1
            } else {
                1
            }
            parentItem.subReviewCount = (parentItem.subReviewCount - isSingleDeleteItem).coerceAtLeast(0)
            (parentItem.subReviews as MutableList<Review>?)?.remove(review)
            reviewAdapter.itemRemoved(review)
            //fold
            if (parentItem.subReviewCount == 0) {
                val expandHolder = reviewAdapter.getItem(itemPosition + 1)
                if (expandHolder is ParentReviewHolder) {
                    reviewAdapter.itemRemoved(expandHolder)
                }
            }
            reviewAdapter.notifyItemChanged(itemPosition)
            // Returns before updatePostOperationState when no post is loaded.
            val post = mPost ?: return
            post.reviewCount = post.reviewCount - isSingleDeleteItem
        } else {
            // Callers may pass a known position; -1 means it is looked up by id.
            val itemPosition = if (position == -1) {
                getReviewPositionInAdapter(review.reviewId)
            } else {
                position
            }
            // 清除楼中楼
            var nextPos = itemPosition + 1
            var deleteSize = 1
            val size = reviewAdapter.list.size
            // Counts the block to remove. A review at index 4 followed by two of its sub-reviews
            // and its expand row gives deleteSize 4 and removes indexes 4 through 7.
            while (nextPos < size) {
                val item = reviewAdapter.getItem(nextPos)
                if ((item is Review && item.parentId == review.reviewId) ||
                    (item is ParentReviewHolder && item.parentReview.reviewId == review.reviewId)
                ) {
                    deleteSize++
                    nextPos++
                } else {
                    break
                }
            }
            val removed = reviewAdapter.getItem(itemPosition)
            reviewAdapter.itemRangeRemoved(itemPosition, deleteSize)
            // When index 1 is removed, the review that moves up to index 1 is marked subLoaded and
            // rebound.
            if (itemPosition == 1 && reviewAdapter.list.size > 1) {
                (reviewAdapter.list[1] as? Review)?.takeIf {
                    !it.isSubLoaded()
                }?.also {
                    it.subLoaded = true
                    reviewAdapter.notifyItemChanged(1)
                }
            }
            (removed as? Review)?.also {
                val post = mPost!!
                // A top-level delete takes the review and all its sub-reviews off the post's
                // count.
                post.reviewCount = post.reviewCount - (it.subReviewCount + 1)
            }
            setReviewEmpty()
        }
        updatePostOperationState()
    }

    /**
     * Copies like, vote and rec-status fields from an updated review onto the instance in the list
     * and rebinds it. Sub-reviews are ignored because they are not rows of their own.
     */
    private fun reviewUpdate(review: Review) {
        if (review.hasParentReview()) {
            return
        }
        val itemPosition = getReviewPositionInAdapter(review.reviewId)
        val parentItem = reviewAdapter.getItem(itemPosition) ?: return
        (parentItem as? Review)?.also {
            it.liked = review.liked
            it.likes = review.likes
            it.up = review.up
            it.down = review.down
            it.recGodRevStatus = review.recGodRevStatus
            reviewAdapter.notifyItemChanged(itemPosition)
        }
    }

    /**
     * Registers every holder the post section can show. Play-now is passed as true unless the
     * screen was opened from a comment. The "from" value set here is overwritten with "postdetail"
     * in onCreate.
     */
    private fun createPostAdapter(): FlowAdapter {
        return FlowAdapter.Builder()
            .add(PostDetailContentViewHolder::class.java)
            .add(PostDetailOperatorViewHolder::class.java)
            .add(PostDetailVoteHolder::class.java)
            .add(PostDetailVideoViewHolder::class.java)
            .add(PostDetailImageViewHolder::class.java)
            .add(PostDetailActivityLinkHolder::class.java)
            .extend("from", "index-popular")
            .extend("extent_post_action_play_now", fromComment != true)
            .extend("extent_post_action", postAction)
            .build().apply {
                // Added after build so both adapters share the same map instance.
                extend("__state_map", extendStatusMap)
            }
    }

    /**
     * Registers review, placeholder, ad and footer holders. ReviewHolderSelector decides the
     * holder for Review items, and "__state_id" is set only when push jump data is present.
     */
    private fun createReviewAdapter(): FlowAdapter {
        return FlowAdapter.Builder().add(ReviewViewHolder::class.java)
            .add(ReviewImageViewHolder::class.java)
            .add(ReviewVideoViewHolder::class.java)
            .add(ReviewNineImageViewHolder::class.java)
            .add(ExpandSubreviewHolder::class.java)
            .add(CommonEmptyHolder::class.java)
            .add(ReviewAdHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .extend("from", "index-popular")
            .build().apply {
                extend("cur_page", "postdetail")
                extend("__state_map", extendStatusMap)
                jumpData?.also {
                    extend("__state_id", it.targetId)
                }
                addDispatcher(Review::class.java, ReviewHolderSelector())
            }
    }

    /**
     * Shows post data in the post section. For media posts it first tries to update existing rows
     * in place; if any required row is missing, or an activity action is new, it rebuilds the
     * whole section. It also passes post, topic and author ids to the review holders and refreshes
     * the author header.
     */
    private fun initPostView(post: Post?) {
        post ?: return
        if (post.memberId > 0) {
            reviewAdapter.extend("extent_post_mid", post.memberId)
        }
        reviewAdapter.extend("extent_post_id", post.postId)
        reviewAdapter.extend("extent_topic_id", post.topicId)
        //判断跟新帖子内容
        var canUpdateHeadImg = false
        var canUpdatePostContent = false
        var canUpdatePostOperator = false
        var canUpdatePostActionView = false
        // In-place updates are tried only for media posts, so a post without media is rebuilt on
        // every call.
        if (post.hasMedia()) {
            if (postAdapter.list.isNullOrEmpty().not()) {
                postAdapter.list.forEach {
                    if (it is PostHeaderItem) {
                        it.updateContent(post.content)
                        it.updateTopic(post.topic)
                        postAdapter.notifyItemChanged(postAdapter.list.indexOf(it))
                        canUpdateHeadImg = true
                    } else if (it is Post) {
                        canUpdatePostContent = true
                    } else if (it is PostDetailOperator) {
                        it.update(post)
                        postAdapter.notifyItemChanged(postAdapter.list.indexOf(it))
                        canUpdatePostOperator = true
                    } else if (it is PostActivityAction) {
                        val postActivityAction = post.activityAction
                        if (postActivityAction != null) {
                            it.btnTxt = postActivityAction.btnTxt
                            it.thumbUrl = postActivityAction.thumbUrl
                            it.title = postActivityAction.title
                            it.url = postActivityAction.url
                            postAdapter.notifyItemChanged(postAdapter.list.indexOf(it))
                        }
                        canUpdatePostActionView = true
                    }
                }
            }
        }
        // Rebuild when the header, the Post row or the operator row was not found, or when the
        // post now has an activity action that is not shown. A first load finds no rows and always
        // rebuilds.
        if (!canUpdateHeadImg || !canUpdatePostContent || !canUpdatePostOperator || (!canUpdatePostActionView && post.activityAction != null)) {
            val list = mutableListOf<Any>()
            list.add(PostHeaderItem(post.content, post.topic))
            if (post.hasMedia()) {
                // With in-list video the Post row carries the player and the toolbar extra hides
                // its toolbar; otherwise the first image is sent to the standalone player.
                if (isHolderVideo) {
                    list.add(post)
                    postAdapter.extend("extent_post_hide_toolbar", true)
                } else {
                    post.firstImage?.also {
                        fillPlayerView(it)
                    }
                }

            } else if (post.getImages() != null) {
                list.add(
                    PostDetailImage(
                        post.postId, post.topicId, post.getImages()!!, post.coverImageId, post
                    )
                )
            }
            post.activityAction?.also {
                list.add(it)
            }
            // A post with a vote gets a PostLinkItem row built from the post.
            post.vote?.also {
                list.add(PostLinkItem(post))
            }
            // The operator row is always last, so its position is postAdapter's size minus one.
            list.add(PostDetailOperator(post))
            postAdapter.itemsReset(list)
        }
        post.member?.also {
            setupMemberTitle(it)
        }
    }

    /**
     * Puts the standalone player above the list at most once. Height is screen width / 1.8, so a
     * 1080 px wide screen gives a 600 px tall player.
     */
    private fun fillPlayerView(image: Image) {
        if (isFillVideoStart) {
            return
        }
        val layout = binding.playerContainer
        layout.removeAllViews()
        if (playerView == null) {
            playerView = MagaVideoPlayer(layout.context)
        }
        playerView?.aspectRatio = 1.8f
        playerView?.setData(mPost, image, "postdetail")
        val height = (ScreenUtil.getScreenWidth(layout.context) / 1.8f).toInt()
        val param = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        layout.addView(playerView, param)
        playerView?.onResumePlay()
        playerView?.prepare()
        isFillVideoStart = true
    }

    /**
     * Keeps only top-level reviews from a page, because sub-reviews are shown inside their
     * parents. Returns null for null or empty input. With position true the first kept review is
     * marked subLoaded; loadReview passes false so appended pages never mark one.
     */
    private fun fillReviewData(list: List<Any>?, position: Boolean = true): List<Any>? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val result = mutableListOf<Any>()
        var initFirstParent = false
        for (item in list) {
            if (item is Review) {
                item.apply {
                    // Reviews with media type 14 get forbidInteraction = 1; ReviewHolderSelector
                    // also routes this type to ReviewVideoViewHolder.
                    if (getMediaType() == 14) {
                        forbidInteraction = 1
                    }
                    if (!item.hasParentReview()) {
                        result += item
                        if (!initFirstParent && position) {
                            item.subLoaded = true
                            initFirstParent = true
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Fills the author header: avatar and nick open MemberActivity, the signature is shown only
     * when non-empty, and the follow button is hidden for the signed-in user's own post.
     */
    private fun setupMemberTitle(member: Member) {
        binding.avatar.apply {
            setAvatarWithEpaulet(
                member.avatarUrls?.aspectLow?.firstUrl ?: ImageLoader.getAvatarUrl(member.avatar),
                member
            )
        }
        binding.name.apply {
            setNick(member)
        }
        listOf<ViewGroup>(binding.avatar, binding.name).forEach {
            it.setOnClickListener {
                val intent = Intent(this, MemberActivity::class.java)
                intent.putExtra("__intent_data", member.id)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // A negative request code means no result is delivered back to this activity.
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            }
        }
        if (TextUtils.isEmpty(member.sign)) {
            binding.ct.visibility = View.GONE
        } else {
            binding.ct.visibility = View.VISIBLE
            binding.ct.text = TextFormatter.format(member.sign)
        }
        if (AuthManager.getMemberId() == member.id) {
            binding.follow.visibility = View.GONE
        } else {
            binding.follow.visibility = View.VISIBLE
            updateFollowState(member)
            binding.follow.setOnClickListener {
                // Follow toggles optimistically: atted is flipped and the button redrawn at once,
                // then redrawn again when the request completes.
                if (AuthManager.isLoggedIn()) {
                    if (member.isFollowed()) {
                        member.atted = 0
                        memberViewModel.cancelAttMember(member.id) {
                            updateFollowState(member)
                        }
                    } else {
                        member.atted = 1
                        memberViewModel.attMember(member.id) {
                            updateFollowState(member)
                        }
                    }
                    updateFollowState(member)
                } else {
                    // Signed-out users are sent to login, and the button is redrawn with the
                    // member's state when that flow returns.
                    try {
                        val activity = UiUtils.findActivity(this)
                        if (activity is FragmentActivity) {
                            val intent = Intent(this, LoginActivity::class.java)
                            intent.putExtra("from", "follow")
                            LoginActionHelper.startForResult(activity, intent) {
                                updateFollowState(member)
                            }.subscribe(ActionCallback())
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        AppLogger.error("tryActionWithLogin", e)
                    }
                }
            }
        }
    }

    fun updateFollowState(member: Member) {
        binding.follow.setFollowState(member.atted)
    }

    /**
     * Inserts the empty placeholder only when the review list is empty and hasMoreData reports no
     * further pages.
     */
    private fun setReviewEmpty() {
        val oldReviews = reviewAdapter.list
        if (oldReviews.isNullOrEmpty() && !hasMoreData()) {
            if (oldReviews.size > 0) {
                reviewAdapter.itemRangeRemoved(0, oldReviews.size)
            }
            reviewAdapter.itemInsert(0, EmptyReviewItem())
        }
    }

    /**
     * Linear search over reviewAdapter's list, so the result is an index inside the review
     * section, not a RecyclerView position. Only Review rows match; -1 means not found.
     */
    private fun getReviewPositionInAdapter(reviewId: Long): Int {
        var index = 0
        reviewAdapter.list.forEach {
            if (it is Review && it.reviewId == reviewId) {
                return index
            }
            index++
        }
        return -1
    }

    /**
     * Refreshes the draft bar on tab events with index 16 that carry a PostHolder, and shows the
     * bar at once when drafts are already pending.
     */
    private fun initPostMediaSendObserver() {
        tabObserver.observe(this) { event ->
            if (event.index == 16 && event.payload is PostHolder) {
                onDraftUpdate(event.payload as PostHolder)
            }
        }
        // init pending status
        val pending = DraftUploadContainer.getDrafts()
        if (pending.isNullOrEmpty().not()) {
            onDraftUpdate(null)
        }
    }

    /**
     * Creates the draft bar once, found again by its view id, pinned to the bottom with 10 dp side
     * margins and an 86 dp bottom margin; every call reloads its drafts.
     */
    fun onDraftUpdate(draft: PostHolder?) {
        var view = binding.container.findViewById<DraftUploadContainer>(R.id.id_pub_draft_container)
        if (view == null) {
            view = DraftUploadContainer(this)
            view.id = R.id.id_pub_draft_container
            val pl = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            pl.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            val hm = 10f
            pl.setMargins(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hm, Resources.getSystem().displayMetrics).toInt(),
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hm, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86f, Resources.getSystem().displayMetrics).toInt()
            )
            binding.container.addView(view, pl)
        }
        view.loadDrafts()
    }

    // the loading dialog is only used for reviews without media
    private fun showCommentProgress(list: List<LocalMedia>?, result: Boolean = false) {
        // Shows and dismisses are skipped under the same condition, so each show is paired with
        // its dismiss.
        if (!list.isNullOrEmpty()) {
            return
        }
        if (result) {
            LoadingDialog.dismiss(this)
        } else {
            LoadingDialog.show(this)
        }
    }

    /**
     * Loads one review page after cursor. A non-null cursor with more == 0 means the end was
     * reached, so it only stops refreshing. An empty cursor resets the list; any other cursor
     * appends.
     */
    private fun loadReview(cursor: String?, more: Int, listener: RefreshLayout) {
        if (cursor != null && more == 0) {
            UiUtils.finishRefreshing(listener)
            loading = false
            return
        }
        // A push target review id, if any, is sent with every page request.
        val review = jumpData?.targetId
        reviewViewModel.reviewListV2(mPost!!.postId, review, cursor, { list: ArrayList<Any>?, result: PagedResponse<JSONObject> ->
            pageResult = result
            UiUtils.finishRefreshing(listener)
            listener.setNoMoreData(result.more == 0)
            if (list != null) {
                // drop reviews that are already shown as top-level reviews
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item !is Review) {
                        continue
                    }
                    for (feed in reviewAdapter.list) {
                        if (feed !is Review) {
                            continue
                        }
                        if (feed.parentId == 0L && item.reviewId == feed.reviewId) {
                            iterator.remove()
                        }
                    }
                }
            }
            val filterReview = fillReviewData(list, false)
            if (cursor.isNullOrEmpty()) {
                reviewAdapter.itemsReset(filterReview)
            } else {
                reviewAdapter.itemsAppend(filterReview)
            }
            // On the last page a NoMoreData footer goes at the end and load-more is turned off.
            if (result.more == 0) {
                reviewAdapter.itemInsert(
                    reviewAdapter.list.size,
                    NoMoreData(getStringRes(R.string.no_more_data))
                )
                listener.setEnableLoadMore(false)
            }
            setReviewEmpty()
            loading = false
        }, { throwable: Throwable ->
            UiUtils.finishRefreshing(listener)
            logError(this, throwable)
            loading = false
        })

    }

    /**
     * Needs some cursor, from a page or from the detail response, plus a non-zero more flag. Right
     * after a refresh with nextCb set and more 1, pageResult is null but moreReview gives true.
     */
    private fun hasMoreData(): Boolean {
        if (pageResult?.cursor != null || reviewListNextCb != null) {
            if (pageResult?.more != null && pageResult?.more != 0) {
                return true
            }
            if (moreReview != 0) {
                return true
            }
        }
        return false
    }

    /**
     * Replies to targetReviewId. On success it dismisses the dialog and posts a type-1 ReviewEvent
     * with the first created review, tagged "postdetail".
     */
    fun replyReview(
        content: String,
        medias: List<LocalMedia>
    ) {
        //reply
        showCommentProgress(medias)
        reviewViewModel.replyReview(targetReviewId, null, content, medias, object : PostReviewCallback<ReviewCreateResult> {
            override fun onFailed(throwable: Throwable) {
                throwable.printStackTrace()
                showCommentProgress(medias, true)
            }

            override fun onSuccess(list: List<ReviewCreateResult>, append: Boolean) {
                showCommentProgress(medias, true)
                EventBus.getDefault().post(ReviewEvent(1, -1, list[0].review, mPost).apply {
                    from = "postdetail"
                })

            }
        })
    }

    fun fetchHotImg() {
        // The shared flag on ReviewViewModel controls whether a fetch is allowed.
        if (ReviewViewModel.canFetchHotImg) {
            reviewViewModel.fetchHotImgs()
        }
    }

    fun getCommentExposeHelper(): ExposeTracker {
        return commentExposeHelper
    }

    fun getPostData(): Post? {
        return mPost
    }

    /**
     * Only the cursor from the detail response is checked here.
     */
    fun canPreload(): Boolean {
        return reviewListNextCb != null
    }

    /**
     * Does nothing without a post. On success it posts a type-1 ReviewEvent and may show a
     * push-permission dialog.
     */
    fun postReview(
        content: String,
        medias: List<LocalMedia>
    ) {
        val post = mPost ?: return
        showCommentProgress(medias)
        reviewViewModel.postReview(post.postId, null, content, medias, object : PostReviewCallback<ReviewCreateResult> {
            override fun onFailed(throwable: Throwable) {
                throwable.printStackTrace()
                showCommentProgress(medias, true)
            }

            override fun onSuccess(list: List<ReviewCreateResult>, append: Boolean) {
                showCommentProgress(medias, true)
                EventBus.getDefault().post(ReviewEvent(1, -1, list[0].review, mPost).apply {
                    from = "postdetail"
                })
                try {
                    val pop = list[0].notifyPop
                    if (pop != null) {
                        val activity: Activity = this@PostDetailActivity
                        AppLogger.debug(
                            "PostDetailFragment",
                            "publish---postReview---showPushAlertDialog"
                        )
                        // The dialog is shown only for a valid notifyPop and a live activity; any
                        // error while showing it is logged and ignored.
                        if (pop.isValid() && !activity.isFinishing) {
                            PushAlertDialog.showIfNeeded(activity, pop, "comment")
                        }
                    }
                } catch (e: Throwable) {
                    AppLogger.debug(
                        "PostDetailFragment",
                        "publish---postReview---showPushAlertDialog crash " + e.message
                    )
                }
            }
        })

    }

    /**
     * Only the in-list player is paused here; the standalone playerView is left alone.
     */
    fun stopVideoPlay() {
        if (isHolderVideo) {
            autoPositionDispatcher.reCalculate(false)
        }
    }

    /**
     * Runs after the current layout pass, first deactivating and then recalculating with play
     * allowed, so the best visible video starts again after the list changed.
     */
    fun recheckVideoPlay() {
        if (isHolderVideo) {
            binding.recycler.post {
                autoPositionDispatcher.reCalculate(false)
                // need play video when recalculate
                autoPositionDispatcher.reCalculate(true, true)
            }
        }
    }

    /**
     * Sends an edit to the server and, on success, refreshes the shown row through
     * updateReviewHolder. Client errors are logged as errors; anything else logs the generic retry
     * message.
     */
    fun modifyReview(modifyReviewData: ReviewModifyData) {
        reviewViewModel.modifyReview(
            modifyReviewData,
            object : RequestCallback<ModifyResult> {
                override fun call(result: ModifyResult) {
                    AppLogger.debug("ModifyReview", "modify is success")
                    updateReviewHolder(modifyReviewData.reviewId, modifyReviewData.content)
                }

                override fun error(throwable: Throwable) {
                    if (throwable is ClientErrorException) {
                        logError(this, throwable)
                    } else {
                        logDebug(this, getStringRes(R.string.fail_try_later))
                    }
                    AppLogger.debug("ModifyReview", "modify is failed error is [${throwable.message}]")
                }
            }
        )
    }

    /**
     * Shows edited text in a top-level review row. Not finding the row shows the failure toast.
     * After 150 ms a visible ReviewViewHolder is updated in place; otherwise the text is set on
     * the item and the row rebound.
     */
    fun updateReviewHolder(
        id: Long,
        content: String
    ) {

        val currentId = id
        val position = getReviewPositionInAdapter(id)
        if (position < 0 || position >= reviewAdapter.list.size) {
            ToastUtil.showToast(getStringRes(R.string.fail_try_later))
            return
        }

        val item = reviewAdapter.list[position]
        if (item is Review &&
            item.reviewId == currentId
        ) {
            binding.recycler.postDelayed({
                val holder = binding.recycler
                    .findViewHolderForAdapterPosition(
                        postAdapter.list.size + position
                    )
                if (holder is ReviewViewHolder) {
                    holder.updateReview(
                        content
                    )
                    item.reviewText = content
                    ToastUtil.showToast(getStringRes(R.string.update_success))
                } else {
                    //直接更新
                    if (item is Review) {
                        item.reviewText = content
                        reviewAdapter.notifyItemChanged(position, null)
                        ToastUtil.showToast(getStringRes(R.string.update_success))
                    }
                }
            }, 150)
        }
    }

    /**
     * Changes review text locally without a request. A top-level review is updated directly. For a
     * sub-review, the matching entry inside its parent's subReviews is updated and the parent
     * rebound. Ids of 0 or less are ignored.
     */
    fun reviewJustUpdateContent(parentId: Long?, currentId: Long, content: String) {
        if (currentId <= 0) {
            return
        }
        if (parentId == null || parentId == 0L) {
            val position = getReviewPositionInAdapter(currentId)
            if (position < 0) return
            val item = reviewAdapter.getItem(position) ?: return
            if (item is Review
            ) {
                item.reviewText = content
                reviewAdapter.notifyItemChanged(position)
            }
            return
        }
        if (parentId != 0L) {
            val position = getReviewPositionInAdapter(parentId)
            if (position < 0) return
            reviewAdapter.notifyItemChanged(position)
            val item = reviewAdapter.getItem(position) ?: return
            if (item is Review
            ) {
                item.subReviews?.forEach {
                    if (it.reviewId == currentId) {
                        it.reviewText = content
                    }
                }
                reviewAdapter.notifyItemChanged(position)
            }
        }


    }

    /**
     * Records the reply target, prefetches hot images, then on the UI thread sets the hint,
     * applies the target and pauses list auto-play while typing.
     */
    fun showReviewInputPanel(targetReviewId: Long = 0L, hint: String? = null) {
        this.targetReviewId = targetReviewId
        fetchHotImg()
        HotImgData.preLoadHotImg(0, this)
        runOnUiThread {
            reviewInputController.setHintText(hint)
            reviewInputController.applyTarget(hint)
            autoPositionDispatcher.reCalculate(false)
        }
    }

    /**
     * Brings back the default input bar that InputListener.onPanelShow hides.
     */
    fun showHintEdit() {
        binding.defaultInput.visibility = View.VISIBLE
    }

    /**
     * Order matters: the missing-post check runs first, the post is set and hidden before views
     * exist, the adapters are built before onRefresh can write into them, and initPostView shows
     * the intent post at once while the refresh is still pending.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(getSimpleClassName(), "DetailActivity getData Intent Post DATA【$intentPost】")
        if (intentPost == null) {
            finish()
            return
        }
        setMPost(intentPost)
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this)
        binding = ActivityPostDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar {
            binding.topBar.setPadding(0, it.statusBarHeight, 0, 0)
        }
        viewModel.from = from
        updateReviewForDelete.clear()
        updateReviewForAdd.clear()

        // Set before initPostView so the media post is placed as a list row rather than in the
        // standalone player.
        isHolderVideo = true

        binding.apply {
            // Rounded outline for the input hint: 0.5 dp stroke and 6 dp corners.
            hintText.background = CommonShapeDrawable.Builder()
                .strokeColor(
                    getColorCompat(R.color.neutral_7_9)
                )
                .strokeWidth(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, Resources.getSystem().displayMetrics)
                )
                .cornerRadius(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                )
                .build()

            back.setOnClickListener {
                onBackPressed()
            }
            more.setOnClickListener {
                showReportDialog(it)
            }
            // Resets the input to a top-level review with no reply name before preloading hot
            // images.
            emojiPicker.setOnClickListener {
                targetReviewId = 0L
                reviewInputController.setHintText(null)
                reviewInputController.setReplyName(null)
                reviewInputController.hideEmoji()
                fetchHotImg()
                HotImgData.preLoadHotImg(0, this@PostDetailActivity)
            }
        }

        postAdapter = createPostAdapter().apply {
            extend("from", "postdetail")
        }
        reviewAdapter = createReviewAdapter()
        mergeAdapter = ConcatAdapter(postAdapter, reviewAdapter)
        binding.apply {
            recycler.layoutManager = LinearLayoutManager(applicationContext)
            recycler.adapter = mergeAdapter

            // Removing first prevents the same listener from being registered twice.
            recycler.removeOnScrollListener(refreshLoadListener)
            recycler.addOnScrollListener(refreshLoadListener)
            // With no item animator, notify calls rebind rows without change animations.
            recycler.itemAnimator = null
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    this@PostDetailActivity.onLoadMore(refreshLayout)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    this@PostDetailActivity.onRefresh(refreshLayout)
                }

            })
        }

        // The overlay stays until the first refresh result hides it; onResume does not start
        // auto-play while it is visible.
        if (fromComment == true) {
            binding.loading.visibility = View.VISIBLE
        }
        onRefresh(binding.refreshLayout)
        binding.hintText.setOnClickListener {
            showReviewInputPanel(0, null)
        }
        // Refreshes the operator row whenever post events arrive for the post set at this point.
        PostObserver(mPost!!).also {
            it.observe(this) {
                updatePostOperationState()
            }
        }

        reviewObserver = ReviewObserver().also {
            // Applies review events from this and other screens. The handling of each type follows
            // from the call it makes: 1 adds, 2 deletes on the server then locally, 4 syncs likes,
            // 10 removes locally only, 32 changes text, 101 scrolls.
            it.observe(this) { event -> val reviewEvent = event ?: return@observe
                val review = reviewEvent.review
                when (reviewEvent.type) {
                    1 -> if (review != null && mPost != null) {
                        val post = mPost
                        // Only reviews belonging to this post are added; each is also recorded for
                        // onPause.
                        if (post != null && review.pid == post.postId) {
                            updateReviewForAdd.add(review)
                            reviewAdd(review, reviewEvent.position, reviewEvent.from == "commentdetail")
                            if (reviewEvent.from == "postdetail") {
                                recheckVideoPlay()
                            }
                        }
                    }
                    2 -> {
                        // The dialog is dismissed on both success and failure; local removal
                        // happens only on success.
                        LoadingDialog.show(this)
                        if (review != null) {
                            updateReviewForDelete.add(review)
                            reviewViewModel.reviewDelete(
                                review.pid,
                                review.reviewId,
                                {
                                    LoadingDialog.dismiss(this)
                                    reviewDelete(review, reviewEvent.position)
                                },
                                {
                                    LoadingDialog.dismiss(this)
                                },
                                reviewEvent.from == "postdetail"
                            )
                        }
                    }
                    // Like and vote syncs are taken only from the comment detail screen.
                    4 -> if (review != null && reviewEvent.from == "commentdetail") {
                        reviewUpdate(review)
                    }
                    10 -> if (review != null) {
                        reviewDelete(review, reviewEvent.position)
                        if (reviewEvent.from == "postdetail") {
                            recheckVideoPlay()
                        }
                    }
                    32 -> if (reviewEvent.from == "commentdetail" && reviewEvent.reviewId > 0L) {
                        if (!reviewEvent.content.isNullOrEmpty()) {
                            reviewJustUpdateContent(reviewEvent.parentId, reviewEvent.reviewId, reviewEvent.content!!)
                        }
                    }
                    101 -> {
                        // scroll the list by the given offset over 200ms
                        val animator = ValueAnimator.ofInt(0, reviewEvent.offset)
                        animator.duration = 200L
                        var lastUpdateTime = 0
                        animator.addUpdateListener { anim ->
                            val delta = anim.currentPlayTime.toInt() - lastUpdateTime
                            if (delta > 0) {
                                (anim.animatedValue as? Int)?.let {
                                    binding.recycler.scrollBy(0, reviewEvent.offset * delta / 200)
                                }
                                lastUpdateTime = anim.currentPlayTime.toInt()
                            }
                        }
                        animator.start()
                    }
                }
            }
        }
        initPostView(mPost)
        initPostMediaSendObserver()
        fetchHotImg()
        // Load-more stays off until the refresh result enables it from detail.more.
        binding.refreshLayout.setEnableLoadMore(false)
    }

    /**
     * Returns a reduced copy of the review whose id matches feedGoodReviewId, with only id, like
     * and vote fields, as RESULT_OK. Nothing is returned when the id is 0, the list has one item
     * or fewer, or no match is found. If several rows match, the last one wins.
     */
    fun setFinishResult() {
        val lastItems = reviewAdapter.list ?: return
        if (feedGoodReviewId != null && feedGoodReviewId == 0L) {
            return
        }
        if (lastItems.size <= 1) {
            return
        }
        var targetReview: Review? = null
        lastItems.forEach {
            if (it !is Review) {
                return@forEach
            }
            if (feedGoodReviewId == null || feedGoodReviewId != it.reviewId) {
                return@forEach
            }
            val cloneReview = Review()
            cloneReview.reviewId = it.reviewId
            cloneReview.liked = it.liked
            cloneReview.likes = it.likes
            cloneReview.up = it.up
            cloneReview.down = it.down
            targetReview = cloneReview
        }
        if (targetReview == null) {
            return
        }
        val resultIntent = Intent().apply {
            putExtra("__intent_god_review", targetReview as Parcelable)
        }
        setResult(Activity.RESULT_OK, resultIntent)
    }

    private fun showReportDialog(view: View) {
        // The owner flag is true when the signed-in user is the author. Deleting always finishes
        // the screen; reporting finishes it only when shouldClose is true.
        ReportManager.showNotLikeDialog(
            this,
            ReportType.Post, view,
            mPost!!, from,
            mPost != null && UserProfileManager.currentUserId == mPost?.authorId,
            {
                postAction.deletePost(mPost!!.postId) {
                    onDeleteAndFinish()
                }
            },
            null,
            { ids, reason, shouldClose ->
                postAction.disgustPost(
                    ids,
                    reason,
                    DisgustPostType.Report
                ) {
                    if (shouldClose) {
                        onDeleteAndFinish()
                    }
                }
            }
        )
    }

    /**
     * Flags the post with downloadAllowed = true, which also makes onPause's unchanged-like flag
     * false, then broadcasts the deletion and closes.
     */
    fun onDeleteAndFinish() {
        val post = mPost ?: return
        post.downloadAllowed = true
        EventBus.getDefault().post(PostDeleteEvent(post.postId))
        finish()
    }

    /**
     * Every post set here, including each refreshed one, goes through hidePost; the argument must
     * be non-null.
     */
    private fun setMPost(mPost: Post?) {
        postAction.hidePost(mPost!!)
        this.mPost = mPost
    }

    /**
     * Rebuilds every operator row from the current post, so counts changed by review handlers or
     * likes become visible.
     */
    private fun updatePostOperationState() {
        val post = mPost ?: return
        post.likeCount
        postAdapter.list.forEach {
            if (it !is PostDetailOperator) {
                return@forEach
            }
            it.update(post)
            postAdapter.itemUpdate(binding.recycler, it)
        }
    }

    /**
     * reviewStart is the operator row, the last post row: with 4 post rows it is 3. If that row is
     * still below the first visible row, the list scrolls to it, unless the final row is already
     * visible, in which case the input opens. Once the user is past it, the input opens directly.
     */
    private fun scrollReviewAreaToTop() {
        val reviewStart = postAdapter.itemCount - 1
        if (binding.recycler.layoutManager is LinearLayoutManager && reviewStart > firstVisibleItemPos) {
            if (mergeAdapter.itemCount - 1 <= lastVisibleItem) {
                showReviewInputPanel()
            } else {
                UiUtils.scrollToPosition(binding.recycler, reviewStart)
            }
        } else {
            showReviewInputPanel()
        }
    }

    /**
     * Runs only when the review section has rows. The section flag and the push scroll flag each
     * trigger once, and any push jump data turns pull-to-refresh off.
     */
    private fun tryScrollReviewAreaToTop() {
        if (reviewAdapter.itemCount <= 0) {
            return
        }
        if (TextUtils.equals(mSection, "post_review")) {
            scrollReviewAreaToTop()
            mSection = null
        }
        jumpData?.also {
            if (it.isScrollToReview()) {
                scrollReviewAreaToTop()
                it.clearScrollToReview()
            }
            binding.refreshLayout.setEnableRefresh(false)
        }
    }

    private fun setRecyclePosition(manager: LinearLayoutManager, position: Int) {
        // TopLinearSmoothScroller is used as the scroller for this smooth scroll.
        val scroller: RecyclerView.SmoothScroller = TopLinearSmoothScroller(applicationContext)
        scroller.targetPosition = position
        manager.startSmoothScroll(scroller)
    }

    /**
     * Picks the holder for each Review row: media type 14 gets ReviewVideoViewHolder and every
     * other type ReviewViewHolder.
     */
    class ReviewHolderSelector : FlowAdapter.Dispatcher<Review>() {
        override fun dispatch(data: Review): Class<out FlowHolder<*>> {
            return when {
                data.getMediaType() == 14 -> ReviewVideoViewHolder::class.java
                else -> ReviewViewHolder::class.java
            }
        }
    }

    fun initSoftMonitor() {
    }

    fun removeSoftMonitor() {
    }

    /**
     * Closes the input, pauses whichever player is active and removes the auto-play listener that
     * onResume adds back. It then publishes the post state and reports exposures.
     */
    override fun onPause() {
        super.onPause()
        if (reviewInputController.isInputVisible()) {
            reviewInputController.dismissInput()
        }
        if (isHolderVideo == false) {
            playerView?.pausePlayback()
        } else {
            autoPositionDispatcher.reCalculate(false)
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
        mPost?.also {
            // Screens opened from a user's own lists get the collected add and delete lists plus a
            // flag that is true only when the like state is unchanged and the post was not
            // deleted; all others get a PostEntry.
            if (from == "myreview" || from == "mylike"
                || from == "mypost"
            ) {
                EventBus.getDefault().post(
                    ReviewUpdateEvent(
                        updateReviewForDelete,
                        updateReviewForAdd,
                        it,
                        startLike == it.likedState && !it.downloadAllowed
                    )
                )
            } else {
                EventBus.getDefault().post(PostEntry(it.postId, it))
            }
        }
        commentExposeHelper.reportExposures(this@PostDetailActivity)
    }

    /**
     * Playback resumes only when the review input is hidden; in-list auto-play also waits for the
     * loading overlay to be gone. The scroll listener is added back in either case for in-list
     * video.
     */
    override fun onResume() {
        super.onResume()
        val isHide = !reviewInputController.isInputVisible()
        if (isHolderVideo) {
            if (isHide)
                if (binding.loading.visibility != View.VISIBLE) {
                    autoPositionDispatcher.reCalculate(true)
                }
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            if (isHide) {
                playerView?.onResumePlay()
            }
        }
        startTime = System.currentTimeMillis()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtil.debug(getSimpleClassName(), "onRestoreInstanceState")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtil.debug(getSimpleClassName(), "onSaveInstanceState")
    }

    /**
     * The first back press only closes an open input; the next sets the result and leaves.
     */
    override fun onBackPressed() {
        if (reviewInputController.isInputVisible()) {
            reviewInputController.dismissInput()
        } else {
            setFinishResult()
            super.onBackPressed()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (loading) {
            return
        }
        loading = true
        // Prefers the last page's cursor and more flag, and falls back to the detail response
        // values before any page has loaded.
        val nextCb = pageResult?.cursor ?: reviewListNextCb
        loadReview(nextCb, pageResult?.more ?: moreReview, refreshLayout)
    }

    /**
     * Reloads the post and its first reviews. A push target sub-review overrides a target review.
     * The response replaces the post and the paging state, rebuilds both sections and, on the
     * first load from a comment, scrolls to the reviews.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (mPost == null) {
            return
        }
        if (loading) {
            return
        }
        var targetReviewId = 0L
        var parentReviewId = 0L
        val review = jumpData?.review
        if (review != null) {
            targetReviewId = review.reviewId
            parentReviewId = review.parentId
        }
        jumpData?.subReview?.also {
            targetReviewId = it.reviewId
            parentReviewId = it.parentId
        }
        viewModel.postDetail(
            mPost!!.postId, parentReviewId, targetReviewId, object : RequestCallback<PostDetail> {
                override fun call(detail: PostDetail) {
                    if (isFinishing) {
                        return
                    }
                    // Clearing pageResult makes the next onLoadMore use nextCb and more from this
                    // response.
                    pageResult = null
                    UiUtils.finishRefreshing(refreshLayout)
                    refreshLayout.setNoMoreData(detail.more == 0)
                    refreshLayout.setEnableLoadMore(detail.more != 0)
                    val post = detail.post ?: return
                    setMPost(post)
                    reviewListNextCb = detail.nextCb
                    moreReview = detail.more
                    initPostView(post)
                    // Baseline for onPause's like-change check.
                    startLike = mPost?.likedState ?: -2
                    if (detail.reviews.isNullOrEmpty().not()) {
                        detail.reviews?.also {
                            val scanned = it[0]
                            // Passes the first review as the target so a later duplicate of it is
                            // removed.
                            checkReviewData(it, scanned)
                        }
                    }
                    checkReviewPlay()
                    // Taken before the reviews change, so on the first load it equals the post row
                    // count, which is the position of the first review row used for the scroll
                    // below.
                    val oldSize = mergeAdapter.itemCount
                    val reviews = fillReviewData(detail.reviews)
                    // Media posts replace the review rows through an explicit range remove and
                    // insert; other posts go through itemsReset.
                    if (post.hasMedia()) {
                        if (reviewAdapter.list.isNullOrEmpty().not()) {
                            reviewAdapter.itemRangeRemoved(0, reviewAdapter.list.size)
                        }
                        if (!reviews.isNullOrEmpty()) {
                            reviewAdapter.list.addAll(reviews)
                            reviewAdapter.notifyItemRangeInserted(0, reviews.size)
                        }
                    } else {
                        reviewAdapter.itemsReset(reviews)
                    }
                    setReviewEmpty()
                    if (detail.more == 0 && detail.reviews.isNullOrEmpty().not()) {
                        reviewAdapter.itemInsert(
                            reviewAdapter.list.size,
                            NoMoreData(getStringRes(R.string.no_more_data))
                        )
                    }
                    updatePostOperationState()
                    val layoutManager = binding.recycler.layoutManager
                    if (fromComment == true) {
                        // Scrolls the first review to the top, then starts auto-play 100 ms later
                        // once the scroll has settled.
                        if (isCommentFirstLoad && detail.reviews.isNullOrEmpty().not() && layoutManager is LinearLayoutManager) {
                            layoutManager.scrollToPositionWithOffset(oldSize, 0)
                            binding.recycler.postDelayed({
                                autoPositionDispatcher.reCalculate(true)
                            }, 100L)
                        } else if (isCommentFirstLoad) {
                            autoPositionDispatcher.reCalculate(true)
                        }
                    } else if (isHolderVideo) {
                        binding.recycler.post {
                            recheckVideoPlay()
                        }
                    }

                    isCommentFirstLoad = false
                    binding.loading.visibility = View.GONE
                }

                override fun error(throwable: Throwable) {
                    if (isFinishing) {
                        return
                    }
                    startLike = mPost?.likedState ?: -2
                    binding.loading.visibility = View.GONE
                    isCommentFirstLoad = false
                    UiUtils.finishRefreshing(refreshLayout)
                    logError(this, throwable)
                    if (throwable is ClientErrorException) {
                        val errCode = throwable.errCode()
                        // The screen closes only for client error codes -18 and 102; other errors
                        // just stop refreshing.
                        if (errCode == -18 || errCode == 102) {
                            finish()
                        }
                    }
                }
            }
        )
    }

    /**
     * Removes a repeat of targetItem from the list. With the default flag a match at index 0 is
     * skipped, so [A, B, A] loses index 2. Removal happens only for matches past index 0 and only
     * when the list is an ArrayList.
     */
    private fun checkReviewData(
        reviews: List<Review>?,
        targetItem: Review?,
        jumpFromSubReview: Boolean = true
    ) {
        if (reviews == null || targetItem == null) {
            return
        }
        var skipPosition = -1
        for ((index, review) in reviews.withIndex()) {
            if (targetItem.reviewId == review.reviewId &&
                (index > 0 || jumpFromSubReview.not())
            ) {
                skipPosition = index
                break
            }
        }
        if (skipPosition > 0) {
            (reviews as? ArrayList)?.removeAt(skipPosition)
        }
    }

    /**
     * Pauses each review video holder in the visible range before the rows are replaced.
     */
    private fun checkReviewPlay() {
        AutoPlayIdleDispatcher.getItemPositionProvider(binding.recycler)?.also {
            val firstPosition = it.findFirstVisiblePosition()
            val lastPosition = it.findLastVisiblePosition()
            for (position in firstPosition..lastPosition) {
                val viewHolder = it.getViewHolder(position)
                if (viewHolder is ReviewVideoViewHolder) {
                    viewHolder.onPausePlay(position)
                }
            }
        }
    }

    /**
     * Undoes onCreate's registrations and releases the input controller and both view models.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        reviewInputController.detach()
        viewModel.onDestroy()
        reviewViewModel.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // Reports the time from the last onResume to now, with 0 ids when no post is loaded.
        DownloadEventTracker.trackPostDetailView(
            startTime, from,
            System.currentTimeMillis(),
            mPost?.postId ?: 0L, mPost?.topicId ?: 0L
        )
    }

    /**
     * Sends like taps through the login check: type 2 as a review like, type 1024 as a post like,
     * which also refreshes the operator row afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: LikeEvent) {
        //只处理赞事件
        if (event.type == 2) {
            LoginIntercept.clickLikeMustLogin(event, this, "review_like", null)
        } else if (event.type == 1024) {
            LoginIntercept.clickLikeMustLogin(event, this, "post_like") {
                updatePostOperationState()
            }
        }
    }

    /**
     * Opens the input in edit mode with the review's current text, only for events tagged
     * "from_post_detail" that carry content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowModifyView(event: ModifyReviewEvent?) {
        if (event == null || event.content.isNullOrEmpty() || "from_post_detail" != event.from) {
            return
        }
        runOnUiThread {
            reviewInputController.onCommentSent()
            reviewInputController.startEdit(
                ReviewModifyData(event.content!!, "", event.pid, event.reviewId)
            )
            reviewInputController.applyTarget("")
        }
    }

    override fun disableSwipeBack(): Boolean {
        return true
    }

    override fun enableSwipeBack(): Boolean {
        return true
    }

    /**
     * Turns the screen's swipe-back on or off as the event asks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeBackStateChange(event: SwipeBackState) {
        SwipeBackUtil.find(this)?.setSwipeBackEnable(
            event.isSwipeBackEnabled
        )
    }

    /**
     * With no thread mode set, this runs on the posting thread; the dispatcher is cleared before
     * the given position and view become active.
     */
    @Subscribe
    fun clickPlayTrigger(event: PlayerEvent) {
        autoPositionDispatcher.setDeactivate()
        autoPositionDispatcher.setActive(event.playPosition, event.playView)
    }
}
