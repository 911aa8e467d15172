/*
 * Shows one post and its reviews in a single RecyclerView, where a ConcatAdapter stacks the post
 * rows (header, media or images, activity link, vote link, operator bar) above the review rows.
 * onViewCreated builds both adapters, registers with EventBus and the post, review and tab
 * observers, and then calls onRefresh. onRefresh loads the post detail together with the first
 * review page, and onLoadMore, also fired by a scroll listener, fetches later pages by cursor.
 * Review events add, delete, update or edit rows in place and keep post.reviewCount and the
 * operator bar in step. The host activity's shared ReviewInputController collects new reviews,
 * replies and edits, while AutoPlayIdleDispatcher drives video autoplay across lifecycle and
 * visibility changes.
 */
package com.garnenix.us.maga.ui.maga.post

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter

import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.PostActivityAction
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.app.BaseMagaXFragment
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.databinding.FragmentPostDetailLayoutBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.logError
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

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.AdFeedBuilder
import unnamed.AdSlotController
import unnamed.ActionCallback
import unnamed.DownloadEventTracker
import unnamed.ExposeTracker
import unnamed.EmptyReviewItem
import unnamed.ImageLoader
import unnamed.LikeEvent
import unnamed.LoadingDialog
import unnamed.LoginActionHelper
import unnamed.Logger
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
import unnamed.PostDetailResponse
import unnamed.PostEntry
import unnamed.PostHeaderItem
import unnamed.PostHolder
import unnamed.PostLinkItem
import unnamed.PostReviewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ReportSlideTracker
import unnamed.ReviewEvent
import unnamed.ReviewModifyData
import unnamed.ReviewShowEvent
import unnamed.ReviewUpdateEvent
import unnamed.RequestCallback
import unnamed.ScreenUtil
import unnamed.StatusBarHelper
import unnamed.TabItem
import unnamed.TextFormatter
import unnamed.ToastUtil
import unnamed.VideoPlayer
import unnamed.runWhenScrollIdle

/**
 * Also implements OnRefreshLoadMoreListener itself, so the refresh layout's callbacks and the
 * preload scroll listener all go through the same onRefresh and onLoadMore guards.
 */
class PostDetailFragment : BaseMagaXFragment(), OnRefreshLoadMoreListener {

    companion object {
        val TAG = "PostDetailFragment_Tag"
        /**
         * Argument key for this fragment's index in the host's pager. It is read into position,
         * which decides autoplay-now, the tracking origin and whether this page may show the left
         * guide.
         */
        val INDEX_IN_ADAPTER = "index_in_apapter"
        val REPORT_START_PID = "report_start_pid"

        // set once the delayed guide has been posted
        @Volatile
        var hasShow = false

        /**
         * Lives in the companion, so one value is shared by every instance. A value above zero
         * makes the next submit a reply to that review, and zero makes it a new top-level review.
         * showReviewInputPanel sets it and the emoji picker resets it.
         */
        var targetReviewId: Long = 0

        /**
         * Builds a fragment without jump data or the comment flag, so onCreate leaves fromComment
         * false and jumpData null, and onRefresh then requests no target review.
         */
        fun newInstance(
            post: Post,
            from: String?,
            indexInAdapter: Int,
            startPid: Long
        ): PostDetailFragment {
            val fragment = PostDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("post", post)
            bundle.putInt(INDEX_IN_ADAPTER, indexInAdapter)
            bundle.putString("__intent_from", from)
            bundle.putLong(REPORT_START_PID, startPid)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Like newInstance but also stores the push jump data and fromComment. onRefresh uses the
         * jump data's review or subReview to pick the target review, and the review adapter
         * receives its targetId as "__state_id".
         */
        @JvmStatic
        fun getFragment(
            post: Post,
            from: String?,
            fromComment: Boolean,
            ed: PushJumpData?,
            indexInAdapter: Int,
            startPid: Long
        ): PostDetailFragment {
            val fragment = PostDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("post", post)
            bundle.putParcelable("__intent_extra", ed)
            bundle.putString("__intent_from", from)
            bundle.putBoolean("from_comment", fromComment)
            bundle.putInt(INDEX_IN_ADAPTER, indexInAdapter)
            bundle.putLong(REPORT_START_PID, startPid)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Captured in onAttach and cleared in onDestroy. getMContext falls back to getContext when it
     * is null.
     */
    private var mContext: Context? = null
    val viewModel: PostViewModel by viewModels()
    private val reviewViewModel: ReviewViewModel by viewModels()
    val memberViewModel: MemberViewModel by viewModels()
    /**
     * Last page returned by loadReview. Each successful refresh sets it back to null, so paging
     * then restarts from reviewListNextCb and moreReview taken from the detail response.
     */
    private var pageResult: PagedResponse<JSONObject>? = null
    private var from: String = "no_where"
    private lateinit var reviewAdapter: FlowAdapter
    private lateinit var postAdapter: FlowAdapter
    private lateinit var mergeAdapter: ConcatAdapter
    lateinit var binding: FragmentPostDetailLayoutBinding
    private var fromComment = false
    /**
     * Cursor and more flag from the post detail response. They are used by onLoadMore, canPreload
     * and hasMoreData whenever pageResult carries no cursor of its own.
     */
    private var reviewListNextCb: String? = null
    private var moreReview = 0

    private var jumpData: PushJumpData? = null
    /**
     * Always assigned through setMPost, which hands the post to postAction.hidePost before storing
     * it.
     */
    @JvmField var mPost: Post? = null

    // start time for view post
    private var startTime: Long = 0
    // start pid reported with slide events
    private var startPid: Long = 0

    // position in main index adapter
    private var position = 0

    private lateinit var reviewObserver: ReviewObserver
    /**
     * Lazily created; it is only subscribed in initPostMediaSendObserver.
     */
    private val tabObserver: TabObserver by lazy { TabObserver() }

    /**
     * Created only by fillPlayerView, for the player that sits outside the list. It stays null
     * when the post's media is shown as a list row.
     */
    private var playerView: MagaVideoPlayer? = null

    /**
     * Collects review exposures, which onPause reports and which are keyed to the current context.
     */
    val commentExposeHelper = ExposeTracker()

    /**
     * Set after the first fillPlayerView, so later refreshes do not rebuild the external player.
     */
    private var isFillVideoStart = false
    /**
     * Lazy on binding.recycler, so nothing may touch it before onCreateView has inflated the
     * binding.
     */
    val autoPositionDispatcher by lazy { AutoPlayIdleDispatcher(binding.recycler) }
    private val playerProvider by lazy(PlayerProvider)

    private var needRefresh = false

    /**
     * Casts the host context to PostSlideDetailActivity and uses that activity's controller. This
     * fragment therefore only works inside that activity, and every page of the activity shares
     * one input controller.
     */
    val reviewInputController by lazy {
        (getMContext() as PostSlideDetailActivity).reviewInputController
    }

    /**
     * Preloads reviews before the user reaches the end. Scroll positions are cached in
     * firstVisibleItemPos and lastVisibleItem.
     */
    private var refreshLoadListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // preload when scrolling to third-last
                val manager = recyclerView.layoutManager
                if (manager is LinearLayoutManager) {
                    firstVisibleItemPos = manager.findFirstVisibleItemPosition()
                    lastVisibleItem = manager.findLastVisibleItemPosition()
                    val itemCount = manager.itemCount
                    if (itemCount > 0) {
                        // For example, with 20 items and the last visible item at 17, 20 − 17 = 3
                        // qualifies. A load is then started unless no detail cursor exists or item
                        // 19 is already completely visible. onLoadMore also drops the call while a
                        // load is running.
                        if (itemCount - lastVisibleItem <= 3) {
                            if (canPreload()) {
                                val lastVisiblePos = manager.findLastCompletelyVisibleItemPosition()
                                if (lastVisiblePos != itemCount - 1) {
                                    onLoadMore(binding.refreshLayout)
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Written only by refreshLoadListener on each scroll.
     */
    private var firstVisibleItemPos = 0
    private var lastVisibleItem = 0

    /**
     * Single in-flight guard shared by onRefresh and onLoadMore. Every success and error callback
     * clears it, and a refresh that comes back without a post clears it too.
     */
    var loading = false

    /**
     * Reviews added or deleted while this page is open. They are cleared in onViewCreated and sent
     * in a ReviewUpdateEvent from onPause when the page was opened from the member's own review,
     * like or post lists.
     */
    private var updateReviewForAdd: MutableList<Review> = ArrayList()

    private var updateReviewForDelete: MutableList<Review> = ArrayList()

    /**
     * Kept together with ERROR_STATUS when a refresh fails with a finishing error code. onResume
     * logs it if the page is resumed again.
     */
    private var postThrowable: Throwable? = null
    /**
     * The same map instance is given to both adapters as "__state_map", so holders in the post and
     * review sections share one expand-state table keyed by Long ids.
     */
    private val extendStatusMap = HashMap<Long, Boolean>()

    /**
     * Registers every review row type. It reads position and jumpData, so it must run after
     * onCreate, which is why initRecycleView calls it from onViewCreated. ReviewViewHolderSelector
     * chooses the holder class for each Review item.
     */
    private fun createReviewAdapter(): FlowAdapter {
        val builder = FlowAdapter.Builder()
            .add(ReviewViewHolder::class.java)
            .add(ReviewImageViewHolder::class.java)
            .add(ReviewVideoViewHolder::class.java)
            .add(ReviewNineImageViewHolder::class.java)
            .add(ExpandSubreviewHolder::class.java)
            .add(CommonEmptyHolder::class.java)
            .add(ReviewAdHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .extend("from", "index-popular")
        val adapter = builder.build()
        adapter.extend("cur_page", "postdetail")
        adapter.extend("cur_index", position)
        adapter.extend("__state_map", extendStatusMap)
        if (jumpData != null)
            adapter.extend("__state_id", jumpData!!.targetId)
        adapter.addDispatcher(
            Review::class.java,
            ReviewViewHolderSelector()
        )
        return adapter
    }

    /**
     * Lazy because it needs requireContext(). The first use is setMPost in onCreate, when the
     * fragment is already attached.
     */
    private val postAction : PostAction by lazy {
        ReviewInputPostAction(this, requireContext())
    }

    /**
     * Builds the post section. "extent_post_action_play_now" is computed once here and is true
     * only for the first page (position 0) when it was not opened from a comment.
     */
    private fun createPostAdapter(): FlowAdapter {
        val builder = FlowAdapter.Builder()
            .add(PostDetailContentViewHolder::class.java)
            .add(PostDetailOperatorViewHolder::class.java)
            .add(PostDetailVoteHolder::class.java)
            .add(PostDetailVideoViewHolder::class.java)
            .add(PostDetailImageViewHolder::class.java)
            .add(PostDetailActivityLinkHolder::class.java)
            .extend("from", "index-popular")
            .extend("extent_post_action_play_now", !fromComment && position == 0)
            .extend("extent_post_action", postAction)

        val adapter = builder.build()
        adapter.extend("__state_map", extendStatusMap)
        return adapter
    }

    /**
     * Marking downloadAllowed true makes the flag in onPause's ReviewUpdateEvent false for a
     * deleted post. PostDeleteEvent carries only the id to other screens.
     */
    fun onDeleteAndFinish() {
        val post = mPost ?: return
        post.downloadAllowed = true
        EventBus.getDefault().post(PostDeleteEvent(post.postId))
        activity?.finish()
    }

    /**
     * The post's review count rises before any list work, so the operator bar shows the new total
     * even when the parent row cannot be found. Replies go into their parent row; top-level
     * reviews are inserted at the top of the review section. The whichVp argument is not read.
     */
    private fun reviewAdd(review: Review, whichVp: Int, fromCreate: Boolean = false) {
        val post = this.mPost ?: return
        post.reviewCount = post.reviewCount + 1
        updatePostOperationState()
        val hasSubReview = review.hasParentReview()
        // Reply path. The parent's list index is turned into a ConcatAdapter position by adding
        // the post row count, for example 3 post rows plus parent index 2 gives holder position 5.
        if (hasSubReview) {
            // has sub
            val parentPos = getReviewPositionInAdapter(review.parentId)
            val parent = reviewAdapter.getItem(parentPos)
            (parent as? Review)?.let {
                // A parent with no reply list gets a new ArrayList, so later adds have somewhere
                // to go.
                var subReviews: MutableList<Review>? = it.subReviews as MutableList<Review>?
                if (subReviews == null) {
                    subReviews = ArrayList<Review>()
                    it.subReviews = subReviews
                }
                if (!subReviews.contains(review)) {
                    review.expanded = true
                    // Replies already in the list are skipped. When the reply came from comment
                    // detail (fromCreate), it is put into the visible list only if its senderId
                    // equals the parentId, but the parent's count still grows by one.
                    if (review.senderId == review.parentId || !fromCreate) {
                        subReviews.add(0, review)
                    }
                    it.subReviewCount = it.subReviewCount + 1
                    val holder = binding.recycler.findViewHolderForAdapterPosition(postAdapter.list.size + parentPos)
                    if (holder != null && holder is ReviewVideoViewHolder) {
                        // A video holder is refreshed directly through initPostDetailSubReview,
                        // most likely so a playing video is not rebound. Any other holder is
                        // redrawn with notifyItemChanged.
                        holder.initPostDetailSubReview(it)
                    } else reviewAdapter.notifyItemChanged(parentPos)
                }
            }
            // Returns before setReviewEmpty, which a reply cannot change.
            return
        } else {
            // only along with main review module
            // empty,remove empty logo and add normal
            if (reviewAdapter.itemCount == 1) {
                val firstView = reviewAdapter.list[0]
                if (firstView is EmptyReviewItem) {
                    reviewAdapter.itemsClear()
                }
            }
            // it should init with load sub comments by first item
            review.subLoaded = true
            // Only the first top-level review carries subLoaded = true, the same rule
            // fillReviewData follows on refresh. The review that was first is therefore demoted
            // below.
            reviewAdapter.itemInsert(0, review)
            // if second was judged by default sub comment view, we should notify it
            if (reviewAdapter.list.size > 1) {
                val second = reviewAdapter.list[1]
                (second as? Review)?.let {
                    // The old first review is now at index 1. Its ConcatAdapter position is
                    // postAdapter.list.size + 1, and a video holder there is told directly that it
                    // moved from first to second.
                    it.subLoaded = false
                    val holder =
                        binding.recycler.findViewHolderForAdapterPosition(postAdapter.list.size + 1)
                    if (holder is ReviewVideoViewHolder)
                        holder.notifyFirstToSecond()
                    else
                        reviewAdapter.notifyItemChanged(1)
                }
                // After 100 ms the list jumps to postAdapter.itemCount, the first review row, so
                // the new review is in view. Any exception from the delayed scroll is swallowed.
                binding.recycler.postDelayed({
                    try {
                        binding.recycler.scrollToPosition(postAdapter.itemCount)
                    } catch (_: Throwable) {
                    }
                }, 100)

            }
        }
        setReviewEmpty()
    }

    // whichVp is the review's position in reviewAdapter, -1 to look it up
    fun reviewDelete(review: Review, whichVp: Int = -1) {
        // For a top-level review, the review and the rows directly after it that belong to it are
        // removed as one block. Those rows are replies whose parentId is the review's id, or a
        // ParentReviewHolder for it. The post count then drops by the review plus all its replies.
        val hasParentReview = review.hasParentReview()
        if (!hasParentReview) {
            var position = whichVp
            if (position == -1) {
                position = getReviewPositionInAdapter(review.reviewId)
            }
            //first,remove this review's sub reviews ref data
            var subCount = 1
            // Counts the block. For example, a review at index 2 with replies at 3 and 4, followed
            // by an unrelated row at 5, gives subCount 3 and removes indexes 2 to 4.
            var itemPosition = position + 1
            val endPos = reviewAdapter.list.size
            val removed = reviewAdapter.getItem(position)
            while (itemPosition < endPos) {
                val item = reviewAdapter.getItem(itemPosition)
                if (!(item is Review && item.parentId == review.reviewId)
                    && !(item is ParentReviewHolder && item.parentReview.reviewId == review.reviewId)
                ) {
                    break
                }
                subCount++
                itemPosition++
            }
            reviewAdapter.itemRangeRemoved(position, subCount)
            // When the block started at index 1, the row that moves into index 1 gets subLoaded
            // set and is redrawn, if it is a Review that did not have it yet.
            if (position == 1) {
                if (reviewAdapter.list.size > 1) {
                    (reviewAdapter.list[1] as? Review)?.let {
                        if (!it.subLoaded) {
                            it.subLoaded = true
                            reviewAdapter.notifyItemChanged(1)
                        }
                    }
                }
            }

            val main = removed
            (main as? Review)?.let { r ->
                val mainCount = r.subReviewCount + 1
                // For example, with 4 replies the post's reviewCount falls by 5. This path needs
                // mPost to be non-null.
                val post = this.mPost!!
                post.reviewCount = (post.reviewCount - mainCount)
            }
            setReviewEmpty()
        } else {
            // Reply path. When the reply's senderId equals its parentId, it takes its own
            // subReviewCount with it; otherwise it counts as 1. For example, a parent with 3
            // replies losing a plain reply goes to 2, and the result is clamped at 0.
            val parentPos = getReviewPositionInAdapter(review.parentId)
            val parent = reviewAdapter.getItem(parentPos)
            val p = parent as? Review ?: return
            val s = if (review.senderId == review.parentId) 1 + review.subReviewCount else 1
            val count = (p.subReviewCount - s).coerceAtLeast(0)
            p.subReviewCount = count
            (p.subReviews as MutableList<Review>?)?.remove(review)
            reviewAdapter.itemRemoved(review)
            // With no replies left, the ParentReviewHolder row right after the parent, if there is
            // one, is removed too.
            if (p.subReviewCount == 0) {
                (reviewAdapter.getItem(parentPos + 1) as? ParentReviewHolder)?.let {
                    reviewAdapter.itemRemoved(it)
                }
            }
            // The post total drops by the same amount as the parent's count, but unlike the
            // parent's count it is not clamped.
            reviewAdapter.notifyItemChanged(parentPos)
            val post = this.mPost ?: return
            post.reviewCount = post.reviewCount - s
        }

        // Both paths end by refreshing the operator bar with the new reviewCount.
        updatePostOperationState()
    }

    /**
     * Changes only the text of a review already in the list. Ids of zero or below, and ids not in
     * the list, are ignored.
     */
    private fun reviewJustUpdateContent(rid: Long, reviewContent: String) {
        if (rid <= 0) return
        val pos: Int = getReviewPositionInAdapter(rid)
        if (pos < 0) return

        (reviewAdapter.getItem(pos) as? Review)?.let {
            it.reviewText = reviewContent
            reviewAdapter.notifyItemChanged(pos)
        }
    }

    /**
     * Only top-level reviews are synced here. Like and vote state and recGodRevStatus are copied
     * onto the row's own Review object, which is then redrawn.
     */
    private fun reviewUpdate(review: Review) {
        val hasParentReview = review.hasParentReview()
        if (hasParentReview) return
        val position = getReviewPositionInAdapter(review.reviewId)
        (reviewAdapter.getItem(position) as? Review)?.let {
            it.liked = review.liked
            it.likes = review.likes
            it.up = review.up
            it.down = review.down
            it.recGodRevStatus = review.recGodRevStatus
            reviewAdapter.notifyItemChanged(position)
        }
    }

    /**
     * The index counts rows of every type, so it is a position within reviewAdapter and not within
     * the ConcatAdapter. The first Review with a matching id wins, and -1 means none was found.
     */
    private fun getReviewPositionInAdapter(rid: Long): Int {
        // p is in adapter,get p position in adapter
        var index = 0
        // Any Review row is matched, whether it is top-level or a reply, as long as its reviewId
        // is equal.
        for (item in reviewAdapter.list) {
            if (item is Review) {
                if (item.reviewId == rid) {
                    //find
                    return index
                }
            }
            index++
        }
        return -1
    }

    fun getTid(): Long? {
        return mPost?.topicId
    }

    /**
     * Turns a raw feed into review rows. Only top-level Reviews and AdSlotController items are
     * kept. It returns null for null or empty input, and an empty list when nothing in the input
     * is kept.
     */
    private fun fillReviewData(reviewList: List<Any?>?, needTopHigher: Boolean = true): List<Any>? {
        if (reviewList == null || reviewList.isEmpty()) {
            return null
        } else {
            val result = ArrayList<Any>()
            var hotLoaded = false

            for (model in reviewList) {
                if (model is Review) {
                    // Reviews with restricted status are marked with forbidInteraction = 1 before
                    // they reach a holder.
                    if (model.isStatusRestricted()) {
                        model.forbidInteraction = 1
                    }
                    // not sub review
                    if (!model.hasParentReview()) {
                        // When needTopHigher is set, the first kept review gets subLoaded. For
                        // example, [reply, A, ad, B] becomes [A, ad, B] with only A marked.
                        result.add(model)
                        if (!hotLoaded && needTopHigher) {
                            model.subLoaded = true
                            hotLoaded = true
                        }

                    }
                }
                if (model is AdSlotController) {
                    result.add(model)
                }
            }
            return result
        }
    }

    /**
     * Loads one review page after the cursor. A given cursor with more == 0 ends the load at once,
     * while a null cursor always sends a request.
     */
    private fun loadReview(cursor: String?, more: Int, refreshLayout: RefreshLayout) {

        if (cursor != null && more == 0) {
            UiUtils.finishRefreshing(refreshLayout)
            loading = false
            return
        }
        reviewViewModel.reviewListV2(
            this.mPost!!.postId,
            jumpData?.targetId,
            cursor,
            { data, response ->
                pageResult = response
                // Success path. It stores the page, updates the no-more state, removes duplicates,
                // then resets the list for a null or empty cursor or appends otherwise.
                UiUtils.finishRefreshing(refreshLayout)
                refreshLayout.setNoMoreData(response.more == 0)
                if (data != null) {
                    // Drops incoming reviews whose id matches a top-level review already shown,
                    // for example one inserted locally by reviewAdd. The callback's list must
                    // therefore be mutable for iterator.remove.
                    val iterator = data.iterator()
                    while (iterator.hasNext()) {
                        val model = iterator.next()
                        if (model is Review) {
                            for (item in reviewAdapter.list) {
                                if (item is Review &&
                                    item.parentId == 0L && model.reviewId == item.reviewId) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
                // needTopHigher is false here, so later pages never move the subLoaded mark away
                // from the first review.
                val modelList = fillReviewData(data, false)
                if (cursor == null || cursor.isEmpty()) {
                    reviewAdapter.itemsReset(modelList)
                } else {
                    reviewAdapter.itemsAppend(modelList)
                }
                // show bottom tip:no more data to show
                if (response.more == 0) {
                    // At the end of the reviews a NoMoreData footer is appended and load-more is
                    // switched off. A refresh turns it back on through setEnableLoadMore.
                    reviewAdapter.itemInsert(
                        reviewAdapter.list.size,
                        NoMoreData(getStringRes(R.string.tip_no_more_content))
                    )
                    refreshLayout.setEnableLoadMore(false)
                }
                setReviewEmpty()
                loading = false
            },
            {
                UiUtils.finishRefreshing(refreshLayout)
                loading = false
            })
    }

    /**
     * Inserts the EmptyReviewItem placeholder only when the review section has no rows at all and
     * hasMoreData() reports nothing left to load.
     */
    private fun setReviewEmpty() {
        val curList = reviewAdapter.list
        if (curList.isEmpty() && !hasMoreData()) {
            // clear by main adapter
            if (curList.size > 0) {
                reviewAdapter.itemRangeRemoved(0, curList.size)
            }
            reviewAdapter.itemInsert(0, EmptyReviewItem())
        }
    }

    /**
     * True only when some cursor exists (pageResult.cursor or reviewListNextCb) and either the
     * page's more flag or moreReview is non-zero. For example, right after a refresh, with
     * pageResult null, nextCb set and moreReview 1, it returns true.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = getContext()
    }

    fun getMContext(): Context? {
        return mContext ?: getContext()
    }

    /**
     * back event
     */
    fun onBackPressed() {
        // The back button first closes an open input bar, and only a second press finishes the
        // activity.
        if (reviewInputController.isInputVisible()) {
            // if input bar showing,hide it
            reviewInputController?.dismissInput()
        } else {
            activity?.finish()
        }
    }

    /**
     * Reads every argument. setMPost dereferences the post, so the "post" argument must be
     * present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        setMPost(arguments.getParcelable<Post>("post"))
        from = arguments.getString("__intent_from") ?: "no_where"
        fromComment = arguments.getBoolean("from_comment")
        jumpData = arguments.getParcelable("__intent_extra")
        position = arguments.getInt(INDEX_IN_ADAPTER)
        startPid = arguments.getLong(REPORT_START_PID)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPostDetailLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The adapter check covers a fragment destroyed before onViewCreated. In that case there is no
     * list to pass to checkRecyclerAd.
     */
    override fun onDestroy() {
        mContext = null
        EventBus.getDefault().unregister(this)
        if (::reviewAdapter.isInitialized)
            reviewViewModel.checkRecyclerAd(reviewAdapter.list)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page closes the input, stops autoplay, detaches the dispatcher from
        // scrolling until onResume adds it back, and pauses the external player.
        if (reviewInputController.isInputVisible()) {
            reviewInputController?.dismissInput()
        }
        autoPositionDispatcher.reCalculate(false)
        binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        playerView?.pausePlayback()
        val post = mPost
        if (post != null) {
            // Own-content lists get the added and deleted reviews and a flag. The flag is true
            // only when the like state equals the value saved at load time (startLike) and the
            // post was not deleted through onDeleteAndFinish. All other origins get a PostEntry
            // carrying the post.
            if (from == "myreview" || from == "mylike" || from == "mypost") {
                EventBus.getDefault().post(
                    ReviewUpdateEvent(
                        updateReviewForDelete, updateReviewForAdd,
                        post, startLike == post.likedState && !post.downloadAllowed
                    )
                )
            } else {
                EventBus.getDefault().post(PostEntry(post.postId, post))
            }
        }
        getMContext()?.let {
            commentExposeHelper.reportExposures(it)
        }

        // Reports the time spent viewing, from the startTime set in onResume to now. The last
        // value follows the same rule as viewModel.from: the real origin on the first page and
        // "postdetail" on the others.
        DownloadEventTracker.trackPostDetailView(
            startTime,
            from,
            System.currentTimeMillis(),
            mPost?.postId ?: 0L,
            mPost?.topicId ?: 0L,
            if (position == 0) from else "postdetail"
        )
    }

    override fun onResume() {
        super.onResume()
        // An earlier refresh that failed with code -18 or 102 left ERROR_STATUS set, so a page
        // that is resumed again closes at once.
        if (ERROR_STATUS == -18 || ERROR_STATUS == 102) {
            Logger.i("PostDetailFragment", "finish errorCode is $ERROR_STATUS position:$position")
            activity?.finish()
            if (postThrowable != null) {
                logError(this, postThrowable!!)
            }
        } else {
            if (mPost != null) {
                // The left guide is shown for posts without media only on the first page, 750 ms
                // after resume. The shared hasShow flag keeps it to one showing across all
                // instances.
                if (!mPost!!.hasMedia() && !hasShow && position == 0) {
                    hasShow = true
                    binding.root.postDelayed({
                        (activity as? PostSlideDetailActivity)?.let { if (it.leftGuideCanShow()) it.leftGuideShow() }
                    }, 750)
                }
            }
            // Sets this page's listener on the shared controller at every resume, so submissions
            // go to the page the user is on.
            setReviewInputSend()
            val isHiddenInput = !reviewInputController.isInputVisible()
            if (isHolderVideo) {
                if (isHiddenInput) {
                    binding.loading.visibility
                }
                // In-list video mode: the dispatcher is attached again for scroll-driven autoplay.
                // In external-player mode the player resumes only when the input bar is closed.
                binding.recycler.addOnScrollListener(autoPositionDispatcher)
            } else {
                if (isHiddenInput) {
                    playerView?.onResumePlay()
                }
            }

            startTime = System.currentTimeMillis()
        }
    }

    fun setReviewInputSend() {
        // Autoplay is switched off while the input bar is open, and the compact default input is
        // hidden (but keeps its space) while it is open.
        reviewInputController.setListener(object : ReviewInputController.Listener {
            override fun onVisibilityChanged(visible: Boolean) {
                autoPositionDispatcher.reCalculate(!visible)
                binding.defaultInput.visibility = if (visible) View.INVISIBLE else View.VISIBLE
            }

            override fun onSubmit(content: String, medias: List<LocalMedia>) {
                // A submission with neither text nor media is dropped.
                if (TextUtils.isEmpty(content) && medias.isEmpty()) {
                    logDebug(this, "Content can't be empty!")
                    return
                }
                val context = getMContext()
                if (null != context) {
                    if (AuthManager.isLoggedIn()) {
                        // The companion targetReviewId chooses between a reply (above zero) and a
                        // new review.
                        if (targetReviewId > 0) {
                            replyReview(content, medias)
                        } else {
                            postReview(content, medias)
                        }
                        reviewInputController.onCommentSent()
                        return
                    }
                    // try to do login first
                    try {
                        // When the user is logged out, login is started for a result. The same
                        // submission is retried only if the user is logged in when the result
                        // arrives, and failures while starting login are logged.
                        val activity = UiUtils.findActivity(context)
                        if (activity is FragmentActivity) {
                            val data = Intent(context, LoginActivity::class.java)
                            data.putExtra("from", "create_review")
                            LoginActionHelper.startForResult(activity, data,
                                object : ActionCallback.Callback
                                {
                                    override fun onResult(resultCode: Int, data: Intent?) {
                                        if (AuthManager.isLoggedIn()) {
                                            if (targetReviewId > 0) {
                                                replyReview(content, medias)
                                            } else {
                                                postReview(content, medias)
                                            }
                                            reviewInputController.onCommentSent()
                                        }
                                    }
                                }).subscribe(ActionCallback())
                        }

                    } catch (t: Throwable) {
                        t.printStackTrace()
                        Logger.e("tryActionWithLogin", t)
                    }
                }
            }

            override fun onEditSubmit(modifyCallData: ReviewModifyData?) {
                if (modifyCallData == null) {
                    logDebug(this, "error")
                    return
                }
                if (TextUtils.isEmpty(modifyCallData.content)) {
                    logDebug(this, "error")
                    return
                }
                // An edit is sent only when both the post id and the review id are positive. The
                // content was already checked to be non-empty.
                if (modifyCallData.pid > 0 &&
                    modifyCallData.reviewId > 0
                    ) {
                    modifyReview(modifyCallData)
                    reviewInputController.onCommentSent()
                } else {
                    logDebug(this, "parameter request error")
                }
            }
        })
    }

    /**
     * Starts editing an existing review, but only for events from "from_post_detail" that carry
     * non-empty content. The reply name and target are cleared first so the controller does not
     * treat the edit as a reply, and autoplay stops while editing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowModifyView(rk: ModifyReviewEvent?) {
        if (rk == null || rk.from != "from_post_detail" ||
            rk.content == null || rk.content?.isEmpty() == true
        ) {
            Logger.i(
                "ModifyReview", "error " +
                        "1、[${rk == null}] " +
                        "2、[${rk?.from != "from_post_detail"}] " +
                        "3、[${rk?.content == null || rk?.content?.isEmpty() == true}]"
            )
            return
        }
        Logger.i(
            "ModifyReview", "start modify review " +
                    "beforeContent is [${rk.content}] " +
                    "pid is [${rk.pid}] " +
                    "rid is [${rk.reviewId}]"
        )
        reviewInputController.setReplyName("")
        reviewInputController.setHintText()
        reviewInputController.startEdit(
            ReviewModifyData(
                rk.content!!,
                "", rk.pid, rk.reviewId
            )
        )
        reviewInputController.applyTarget("")
        autoPositionDispatcher.reCalculate(false)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The registration check prevents EventBus from throwing if the view is created again
        // while this instance is still registered. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setupStatusBar {
            binding.topBar.setPadding(0, it.statusBarHeight, 0, 0)
        }
        StatusBarHelper.with(this).apply {
            darkFont(true)
            init()
        }

        // The first page reports its real origin; all other pages in the slider report
        // "postdetail".
        viewModel.from = if (position == 0) from else "postdetail"

        updateReviewForDelete.clear()
        updateReviewForAdd.clear()
        // The hint box gets a light grey fill, a 0.5 dp stroke and 6 dp corners, converted with
        // system display metrics.
        binding.hintText.background = CommonShapeDrawable.Builder()
            .solidColor(getColorCompat(R.color.color_gray_F8F8F8))
            .strokeWidth(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                    Resources.getSystem().displayMetrics
                )
            )
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
            .build()
        binding.back.setOnClickListener { onBackPressed() }
        binding.more.setOnClickListener {
            showReportDialog(it)
        }
        binding.hintText.setOnClickListener { showReviewInputPanel() }
        // Opening the emoji picker resets the companion targetReviewId, so what is sent from it is
        // a new review and not a reply.
        binding.emojiPicker.setOnClickListener {
            targetReviewId = 0
            reviewInputController.setReplyName(null)
            reviewInputController.setHintText()
            reviewInputController?.hideEmoji()
            fetchHotImg()

            getMContext()?.let {
                HotImgData.preLoadHotImg(0, it)
            }
        }

        // Must run before onRefresh and initPostView, since both write to the adapters it creates.
        initRecycleView()

        // When opened from a comment, the loading view covers the page until the first refresh
        // succeeds or fails.
        if (fromComment) {
            binding.loading.visibility = View.VISIBLE
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener
        {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@PostDetailFragment.onLoadMore(refreshLayout)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@PostDetailFragment.onRefresh(refreshLayout)
            }
        })

        // First load; onRefresh also returns the first review page.
        onRefresh(binding.refreshLayout)


        // Any change to the post redraws the operator bar.
        PostObserver(mPost!!).observe(this) {
            updatePostOperationState()
        }

        // Each event type is handled in its own branch. Event types not listed are ignored.
        reviewObserver = ReviewObserver().apply {
            observe(this@PostDetailFragment) { event: ReviewEvent? ->
                val reviewEvent = event ?: return@observe
                val data = reviewEvent.review
                when (reviewEvent.type) {

                    // review added
                    1 -> {
                        // Only reviews for this post are applied. Events from comment detail are
                        // added with fromCreate = true, and autoplay is rechecked only for events
                        // that came from this page.
                        if (data != null && mPost != null) {
                            val post = mPost
                            if (post != null && data.pid == post.postId) {
                                updateReviewForAdd.add(data)
                                reviewAdd(data, reviewEvent.position, reviewEvent.from == "commentdetail")
                                if (reviewEvent.from == "postdetail") {
                                    recheckVideoPlay()
                                }
                            }
                        }
                    }
                    // delete request
                    2 -> {
                        // The progress dialog opens before the delete request and closes on
                        // success or failure. On success the same local removal as the type-10
                        // event runs.
                        LoadingDialog.showProgress(getMContext())
                        if (data != null) {
                            updateReviewForDelete.add(data)
                            reviewViewModel.reviewDelete(
                                data.pid,
                                data.reviewId,
                                {
                                    LoadingDialog.dismiss(activity)
                                    reviewDelete(data, reviewEvent.position)
                                    if (reviewEvent.from == "postdetail") {
                                        recheckVideoPlay()
                                    }
                                },
                                {
                                    LoadingDialog.dismiss(activity)
                                },
                                reviewEvent.from == "postdetail"
                            )
                        }
                    }
                    // Like and vote updates are applied only when they come from comment detail.
                    4 -> {
                        if (data != null) {
                            if (reviewEvent.from == "commentdetail") {
                                reviewUpdate(data)
                            }
                        }
                    }
                    // review deleted
                    10 -> {
                        if (data != null) {
                            reviewDelete(data, reviewEvent.position)
                            if (reviewEvent.from == "postdetail") {
                                recheckVideoPlay()
                            }
                        }
                    }
                    // review content edited
                    32 -> {
                        // Text edits from comment detail change the row's text only, and only for
                        // a positive id with non-empty content.
                        if (reviewEvent.from == "commentdetail" && reviewEvent.reviewId > 0) {
                            val content = reviewEvent.content
                            if (!content.isNullOrEmpty()) {
                                reviewJustUpdateContent(reviewEvent.reviewId, content)
                            }
                        }
                    }

                    // scroll the list by offset over 200ms
                    101 -> {
                        // Scrolls in steps of elapsed time instead of reading the animated value.
                        // Each frame moves offset × (elapsed ms since last frame) / 200. For
                        // example, with offset 400 and 16 ms since the last frame it moves 32 px,
                        // adding up to about 400 px over 200 ms.
                        val draw = ValueAnimator.ofInt(0, reviewEvent.offset)
                        draw.duration = 200
                        val saveStatus = Ref.IntRef()
                        draw.addUpdateListener {
                            val changedLength = it.currentPlayTime.toInt() - saveStatus.element
                            if (changedLength > 0) {
                                val value = it.animatedValue
                                val isInt = value is Int
                                val cs: Any? = if (isInt) (value as Int) else null
                                cs?.let {
                                    binding.recycler.scrollBy(
                                        0,
                                        reviewEvent.offset * changedLength / 200
                                    )
                                }
                                saveStatus.element = it.currentPlayTime.toInt()
                            }

                        }
                        draw.start()

                    }
                }
            }
        }
        // Builds the post rows from the post passed in the arguments, so the page has content
        // before the detail response comes back.
        initPostView(mPost)

        initPostMediaSendObserver()
        fetchHotImg()
        // Autoplay starts off and is switched on after the first refresh decides.
        stopVideoPlay()
    }


    /**
     * Opens the report and not-interested dialog. It passes whether the current user wrote the
     * post, and its delete, vote and disgust outcomes each close the page.
     */
    private fun showReportDialog(v: View) {
        if (getMContext() != null) {
            ReportManager.showNotLikeDialog(
                getMContext()!!,
                ReportType.Post,
                v,
                mPost!!,
                from,
                mPost != null && UserProfileManager.currentUserId == mPost!!.authorId,
                {
                    // A successful delete runs onDeleteAndFinish, which informs other screens and
                    // closes the page.
                    postAction.deletePost(mPost!!.postId) { onDeleteAndFinish() }
                },
                { itReportNotLikeData, itReason ->
                    postAction.votePost(itReportNotLikeData.reportExtra, itReason) { activity?.finish() }
                },
                { reasons, s, _ ->
                    postAction.disgustPost(reasons, s,
                        DisgustPostType.Report) { activity?.finish() }
                }
            )
        }
    }

    /**
     * After a refresh pageResult is null, so the first load-more uses reviewListNextCb and
     * moreReview from the detail response. Later calls use the cursor of the last page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (loading) {
            return
        }
        loading = true
        loadReview(
            pageResult?.cursor ?: reviewListNextCb,
            pageResult?.more ?: moreReview,
            refreshLayout
        )
    }

    /**
     * Reloads the post and its first review page. The jump data's review gives the target ids, and
     * a subReview, when present, overrides them. Both stay 0 when there is no jump data.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (mPost == null || loading) {
            return
        }
        var reviewId = 0L
        var pid = 0L
        jumpData?.review?.let {
            reviewId = it.reviewId
            pid = it.parentId
        }
        jumpData?.subReview?.let { sub ->
            reviewId = sub.reviewId
            pid = sub.parentId
        }
        loading = true
        viewModel.postDetailV2(
            mPost!!.postId,
            pid,
            reviewId,
            object : RequestCallback<PostDetailResponse> {
                // A response that arrives after destruction is ignored. pageResult is cleared so
                // paging continues from the new nextCb.
                override fun call(response: PostDetailResponse) {
                    if (isDestroyed()) return
                    loading = false
                    pageResult = null
                    UiUtils.finishRefreshing(refreshLayout)
                    refreshLayout.setNoMoreData(response.more == 0)
                    refreshLayout.setEnableLoadMore(response.more != 0)
                    val post = response.post
                    if (post == null) { //if post is null,do nothing.
                        return
                    }
                    // The fresh post replaces the one from the arguments and updates the existing
                    // post rows in place.
                    setMPost(post)
                    reviewListNextCb = response.nextCb
                    moreReview = response.more
                    initPostView(post)

                    // Like state at load time, compared in onPause. -2 stands for no post.
                    startLike = if (mPost == null) -2 else mPost!!.likedState
                    val data = response.reviews
                    val modelList = AdFeedBuilder.parseFeed(true, data)
                    // When the first parsed entry is a Review, a later entry with the same id is
                    // removed from the list.
                    modelList?.let { it ->
                        //find ad
                        val firstData = it.firstOrNull()
                        (firstData as? Review)?.let { firstRid ->
                            checkReviewData(it, firstRid, true)
                        }
                    }
                    // Review videos that are visible now are paused before the rows are replaced.
                    checkReviewPlay()
                    // Counted before the reviews change. On the first load the review section is
                    // still empty, so this equals the number of post rows, the position of the
                    // first review.
                    val count = mergeAdapter.itemCount
                    val reviews = fillReviewData(modelList)
                    // Posts with media clear and insert the rows with range notifications; other
                    // posts use itemsReset.
                    if (post.hasMedia()) {
                        val curReviewList = reviewAdapter.list
                        if (curReviewList != null && curReviewList.isNotEmpty()) {
                            reviewAdapter.itemRangeRemoved(0, reviewAdapter.list.size)
                        }
                        if (reviews != null && reviews.isNotEmpty()) {
                            reviewAdapter.list.addAll(reviews)
                            reviewAdapter.notifyItemRangeInserted(0, reviews.size)
                        }
                    } else {
                        reviewAdapter.itemsReset(reviews)
                    }
                    setReviewEmpty()
                    // The footer is added only when there were reviews; a post with none shows the
                    // empty placeholder instead.
                    if (response.more == 0 && modelList != null && modelList.isNotEmpty())
                    {
                        reviewAdapter.itemInsert(
                            reviewAdapter.list.size,
                            NoMoreData(getStringRes(R.string.tip_no_more_content))
                        )
                    }
                    updatePostOperationState()
                    val manager = binding.recycler.getLayoutManager()
                    // Only on the first load from a comment, the list jumps to the first review.
                    // The guide follows for media posts on the first page with at least 3 entries,
                    // and autoplay starts once scrolling is idle.
                    if (fromComment) {
                        if (isCommentFirstLoad && modelList != null && !modelList.isEmpty()
                            && manager is LinearLayoutManager
                        ) {
                            manager.scrollToPositionWithOffset(count, 0)
                            if (mPost != null) {
                                if (!hasShow && mPost!!.hasMedia() && position == 0 &&
                                    modelList.size >= 3
                                ) {
                                    hasShow = true
                                    binding.root.postDelayed({
                                        (activity as? PostSlideDetailActivity)?.let { if (it.leftGuideCanShow()) it.leftGuideShow() }
                                    }, 750)
                                }
                            }

                            binding.recycler.runWhenScrollIdle(100L) {
                                autoPositionDispatcher.reCalculate(true)
                            }
                        } else if (isCommentFirstLoad) {
                            autoPositionDispatcher.reCalculate(true)
                        }
                    } else if (isHolderVideo) {
                        // initialize autoplay when not opened from comments
                        binding.recycler.runWhenScrollIdle {
                            autoPositionDispatcher.reCalculate(false)
                            autoPositionDispatcher.reCalculate(true, true)
                        }
                    }
                    // Set after the first result, so later refreshes never jump to the comments
                    // again.
                    isCommentFirstLoad = false
                    binding.loading.visibility = View.GONE
                    ERROR_STATUS = 0
                    postThrowable = null
                }

                override fun error(th: Throwable) {
                    if (isDestroyed()) return
                    startLike = if (mPost == null) -2 else mPost!!.likedState
                    binding.loading.visibility = View.GONE
                    loading = false
                    isCommentFirstLoad = false
                    UiUtils.finishRefreshing(refreshLayout)
                    // Only client errors -18 and 102 show the error and close the page. They are
                    // recorded so onResume closes the page too; other failures just stop loading.
                    if (th is ClientErrorException) {
                        if (th.errCode() == -18 || th.errCode() == 102) {
                            ERROR_STATUS = th.errCode()
                            postThrowable = th
                            postThrowable?.let {
                                ToastUtil.showError(it)
                            }
                            activity?.finish()
                            Logger.i(
                                "PostDetailFragment",
                                "finish errorCode is onRefresh $ERROR_STATUS position:$position"
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * While visible, autoplay runs only for posts with media. Hiding the page stops looping and
     * closes the input bar.
     */
    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)
        autoPositionDispatcher.reCalculate(visible && mPost?.hasMedia() == true)
        if (!visible) {
            playerProvider.setLooping(false)
            needRefresh = true
            if (reviewInputController.isInputVisible()) {
                reviewInputController?.dismissInput()
            }
        }
    }

    fun initRecycleView() {
        // The post adapter's "from" is then set to "postdetail" with adapter.extend.
        postAdapter = createPostAdapter()
        reviewAdapter = createReviewAdapter()
        postAdapter.extend("from", "postdetail")
        mergeAdapter = ConcatAdapter(postAdapter, reviewAdapter)
        binding.recycler.setLayoutManager(LinearLayoutManager(getContext()))
        binding.recycler.setAdapter(mergeAdapter)
        // Removing the animator means adapter notifications apply at once, with no animation.
        binding.recycler.itemAnimator = null
        // Removing the listener first keeps a repeated call from adding it twice.
        binding.recycler.removeOnScrollListener(refreshLoadListener)
        binding.recycler.addOnScrollListener(refreshLoadListener)
    }

    private fun initPostMediaSendObserver() {
        // Draft tab items with index 16 and a PostHolder payload refresh the upload panel. Drafts
        // already pending at startup show it straight away.
        tabObserver.observe(this) { item: TabItem ->
            if (item.index == 16 && item.payload is PostHolder) {
                onDraftUpdate(item.payload as PostHolder)
            }
        }
        val drafts = DraftUploadContainer.getDrafts()
        if (drafts != null && !drafts.isEmpty()) {
            onDraftUpdate(null)
        }
    }

    fun onDraftUpdate(kd: PostHolder?) {
        //find view if already create
        var container = binding.container.findViewById<DraftUploadContainer>(R.id.postdetail_drafts)
        // The panel is created only once, found again later by its id. It is pinned to the bottom
        // with 10 dp side margins and an 86 dp bottom margin, and its drafts are reloaded on every
        // call.
        if (container == null && getMContext() != null) {
            container = DraftUploadContainer(getMContext()!!)
            container.id = R.id.postdetail_drafts
            val params = ConstraintLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    this.setMargins(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10f,
                            Resources.getSystem().displayMetrics
                        ).toInt(), 0,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10f,
                            Resources.getSystem().displayMetrics
                        ).toInt(),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 86f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                }
            binding.container.addView(container, params)
        }
        //refresh container
        container?.loadDrafts()
    }

    /**
     * Sets the review adapter's post extras, then either updates the existing post rows or
     * rebuilds them. For posts without media the found-flags stay false, so the rows are always
     * rebuilt.
     */
    private fun initPostView(post: Post?) {
        if (post == null) return
        var hasHeader = false
        var hasPost = false
        var hasOperator = false
        var hasActivityAction = false
        if (post.memberId > 0) {
            reviewAdapter.extend("extent_post_mid", post.memberId)
        }
        reviewAdapter.extend("extent_post_id", post.postId)
        reviewAdapter.extend("extent_topic_id", post.topicId)
        if (post.hasMedia()) {
            // The header, operator and activity rows are updated in place and redrawn. A row that
            // is missing makes the condition below rebuild the whole section.
            if (postAdapter.list != null && postAdapter.list.isNotEmpty()) {
                for (item in postAdapter.list) {
                    if (item is PostHeaderItem) {
                        item.updateContent(post.content)
                        item.updateTopic(post.topic)
                        postAdapter.notifyItemChanged(postAdapter.list.indexOf(item))
                        hasHeader = true
                    } else if (item is Post) {
                        hasPost = true
                    } else if (item is PostDetailOperator) {
                        item.update(post)
                        postAdapter.notifyItemChanged(postAdapter.list.indexOf(item))
                        hasOperator = true
                    } else if (item is PostActivityAction) {
                        post.activityAction?.let { //maybe activity to none
                            item.btnTxt = it.btnTxt
                            item.thumbUrl = it.thumbUrl
                            item.title = it.title
                            item.url = it.url
                            postAdapter.notifyItemChanged(postAdapter.list.indexOf(item))
                        }
                        hasActivityAction = true
                    }
                }
            }
        }
        // Rows are rebuilt in order: header, media or images, activity action, vote link, and the
        // operator bar last.
        if (!hasHeader || !hasPost || !hasOperator
            || (!hasActivityAction && post.activityAction != null)
        ) {
            // header
            val list = ArrayList<Any>()
            list.add(PostHeaderItem(post.content, post.topic))
            if (post.hasMedia()) {
                // In-list video mode adds the post itself as a row and hides that holder's
                // toolbar. Otherwise the post's first image goes to the external player.
                if (isHolderVideo) {
                    list.add(post)
                    postAdapter.extend("extent_post_hide_toolbar", true)
                } else {
                    //step 1 fill post player view
                    post.firstImage?.let {
                        // fillPlayerView runs only once per instance, because of isFillVideoStart.
                        fillPlayerView(it)
                    }
                }
            } else {
                post.getImages()?.let {
                    list.add(
                        PostDetailImage(
                            post.postId,
                            post.topicId, it, post.coverImageId, post
                        )
                    )
                }
            }

            post.activityAction?.let { //maybe activity to none
                list.add(it)
            }

            // A post with a vote gets a PostLinkItem row.
            if (post.vote != null) {
                list.add(PostLinkItem(post))
            }
            list.add(PostDetailOperator(post))
            postAdapter.itemsReset(list)
        }
        // init author info
        post.member?.let {
            setupMemberTitle(it)
        }
    }

    /**
     * Chooses between showing the video as a list row (true) and in the external player container.
     */
    private var isHolderVideo = true

    /**
     * Sets the external player to a 1.8 aspect ratio. For example, a 1080 px wide screen gives a
     * 600 px high player. It starts at once only when the fragment is resumed; otherwise onResume
     * resumes it later.
     */
    private fun fillPlayerView(image: Image) {
        if (isFillVideoStart) return
        with(binding.playerContainer) {
            removeAllViews()
            if (playerView == null) {
                playerView = MagaVideoPlayer(context)
            }
            playerView?.aspectRatio = 1.8f
            playerView?.setData(this@PostDetailFragment.mPost, image, "postdetail")
            val height = (ScreenUtil.screenWidth(context) / 1.8f).toInt()
            addView(
                playerView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            )
            if (this@PostDetailFragment.isResumed) {
                playerView?.onResumePlay()
                playerView?.startPlay()
            }
            isFillVideoStart = true
        }

    }


    private var isFirstRefresh = true
    /**
     * True until the first refresh result, successful or failed.
     */
    private var isCommentFirstLoad = true
    private var startLike : Int = -2
    /**
     * Finds a repeat of adReview in the list. With fillAd true, index 0 is skipped so the first
     * entry itself stays. Only a match above index 0 is removed, for example [R5, ad, R5] loses
     * index 2, and only when the list is an ArrayList.
     */
    private fun checkReviewData(
        list: List<Any?>?,
        adReview: Review?,
        fillAd: Boolean = true
    ) {

        list ?: return
        adReview ?: return

        var adPosition = -1
        for ((index, data) in list.withIndex()) {
            if (data is Review && adReview.reviewId == data.reviewId && (index > 0 || !fillAd)) {
                adPosition = index
                break
            }
        }
        if (adPosition > 0) {
            (list as? ArrayList<*>)?.removeAt(adPosition)
        }

    }

    /**
     * Pauses every ReviewVideoViewHolder from the first to the last visible position. Nothing
     * happens when the recycler has no position provider.
     */
    private fun checkReviewPlay() {
        val index =
            AutoPlayIdleDispatcher.getItemPositionProvider(binding.recycler) ?: return
        val current = index.findFirstVisiblePosition()
        val complete = index.findLastVisiblePosition()
        var pos = current
        while (pos <= complete) {
            index.getViewHolder(pos)?.let {
                if (it is ReviewVideoViewHolder) {
                    it.onPausePlay(pos)
                }
            }
            ++pos
        }
    }


    /**
     * Passes the post's current counts and state to every operator row and redraws it in the
     * recycler.
     */
    private fun updatePostOperationState() {
        val post = this.mPost ?: return
        post.likeCount
        for (item in postAdapter.list) {
            if (item is PostDetailOperator) {
                item.update(post)
                postAdapter.itemUpdate(binding.recycler, item)
            }
        }
    }

    /**
     * Depends only on the cursor from the detail response, not on pageResult.
     */
    fun canPreload(): Boolean {
        return reviewListNextCb != null
    }

    fun fetchHotImg() {
        // The shared canFetchHotImg flag decides whether the hot image request is made.
        if (ReviewViewModel.canFetchHotImg)
            reviewViewModel.fetchHotImgs()
    }

    /**
     * The dialog appears only for text-only reviews (null or empty media). isFirst = false shows
     * it and true dismisses it, and reviews with media change nothing here.
     */
    private fun showCommentProgress(cs: List<LocalMedia>?, isFirst: Boolean = false) {
        if (cs == null || cs.isEmpty()) {
            if (isFirst) {
                LoadingDialog.dismiss(activity)
            } else {
                LoadingDialog.show(activity)
            }
        }
    }

    fun postReview(content: String, t: List<LocalMedia>) {
        val post = mPost
        // Nothing is sent when there is no post.
        post?.postId?.let {
            showCommentProgress(t)
            reviewViewModel.postReview(it, null, content, t, object : PostReviewCallback<ReviewCreateResult>
            {
                override fun onFailed(th: Throwable) {
                    th.printStackTrace()
                    showCommentProgress(t, true)
                    Logger.i("PostDetailFragment", "publish---replyReview---onFailed")
                }

                override fun onSuccess(resultList: MutableList<ReviewCreateResult>, instantSent: Boolean) {
                    showCommentProgress(t, true)
                    // A type-1 ReviewEvent from "postdetail" with the first result's review is
                    // posted, the same type and origin the review observer treats as an added
                    // review here.
                    val event = ReviewEvent(
                        1, -1,
                        (resultList[0] as ReviewCreateResult).review, mPost
                    )
                    event.from = "postdetail"
                    EventBus.getDefault().post(event)
                    Logger.i("PostDetailFragment", "publish---postReview---onSuccess")
                    // A valid push prompt is shown only while the activity is not finishing. Any
                    // failure is caught and logged, so it cannot undo the posted review.
                    try {
                        val pushAlert = (resultList[0] as ReviewCreateResult).notifyPop
                        if (pushAlert != null) {
                            val fragment = this@PostDetailFragment
                            Logger.i("PostDetailFragment", "publish---postReview---showPushAlertDialog")
                            if (pushAlert.isValid() &&
                                !fragment.requireActivity().isFinishing
                            ) {
                                PushAlertDialog.showIfNeeded(
                                    fragment.requireActivity(),
                                    pushAlert, "comment"
                                )
                            }
                        }
                    } catch (t: Throwable) {
                        Logger.i(
                            "PostDetailFragment", "publish---postReview---showPushAlertDialog" +
                                    " crash ${t.message}"
                        )
                    }
                }
            })
        }
    }

    /**
     * Restarts autoplay once scrolling is idle. It does nothing in external-player mode or while
     * the page is not resumed.
     */
    fun recheckVideoPlay() {
        if (!isHolderVideo) return
        if (!isResumed) {
            return // do not check while page is not resumed
        }
        binding.recycler.runWhenScrollIdle {
            autoPositionDispatcher.reCalculate(false)
            autoPositionDispatcher.reCalculate(true, true)
        }
    }

    /**
     * Per instance. onRefresh sets it to -18 or 102 on those failures, onResume checks it, and a
     * successful refresh resets it to 0.
     */
    private var ERROR_STATUS = 0

    /**
     * Replies to the review in the companion targetReviewId, and handles progress and push prompts
     * the same way as postReview.
     */
    fun replyReview(content: String, t: List<LocalMedia>) {
        showCommentProgress(t)
        reviewViewModel.replyReview(
            targetReviewId, null,
            content, t, object : PostReviewCallback<ReviewCreateResult>
            {
                override fun onFailed(throwable: Throwable) {
                    throwable.printStackTrace()
                    showCommentProgress(t, true)

                    Logger.i("PostDetailFragment", "publish---reply---onFailed---【${throwable.message}】")
                }

                override fun onSuccess(resultList: MutableList<ReviewCreateResult>, instantSent: Boolean) {
                    showCommentProgress(t, true)
                    val event = ReviewEvent(
                        1, -1,
                        (resultList[0] as ReviewCreateResult).review, mPost
                    )
                    event.from = "postdetail"
                    EventBus.getDefault().post(event)
                    Logger.i("PostDetailFragment", "publish---reply---onSuccess")
                    try {
                        val pushAlert = (resultList[0] as ReviewCreateResult).notifyPop
                        if (pushAlert != null) {
                            val fragment = this@PostDetailFragment
                            Logger.i("PostDetailFragment", "publish---reply---showPushAlertDialog")
                            if (pushAlert.isValid() &&
                                !fragment.requireActivity().isFinishing
                            ) {
                                PushAlertDialog.showIfNeeded(
                                    fragment.requireActivity(),
                                    pushAlert, "comment_reply"
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.i(
                            "PostDetailFragment", "publish---reply---showPushAlertDialog" +
                                    " crash ${e.message}"
                        )
                    }
                }


            })
    }


    /**
     * The parameter hides the companion field, so Companion is named to store it. The default 0
     * starts a new review, and autoplay stops while the panel is open.
     */
    fun showReviewInputPanel(targetReviewId: Long = 0L, reviewContent: String? = null) {
        Companion.targetReviewId = targetReviewId
        reviewInputController.setReplyName(reviewContent)
        reviewInputController?.applyTarget(reviewContent)
        reviewInputController?.setHintText(reviewContent)
        autoPositionDispatcher.reCalculate(false)
        fetchHotImg()
        getMContext()?.let {
            HotImgData.preLoadHotImg(0, it)
        }

    }

    fun showHintEdit() {
        binding.defaultInput.visibility = View.VISIBLE
    }

    fun updateFollowState(member: Member) {
        binding.follow.setFollowState(member.atted)
    }

    /**
     * Scrolls smoothly so that pos ends at the top, using the application context. It does nothing
     * when there is no context.
     */
    private fun setRecyclePosition(manager: LinearLayoutManager, pos: Int) {
        val mC = getMContext()
        var linearSmoothScroller: RecyclerView.SmoothScroller? = null
        if (null != mC) {
            val applicationContext: Context = mC.getApplicationContext()
            linearSmoothScroller = TopLinearSmoothScroller(applicationContext)
        }
        linearSmoothScroller?.let {
            it.setTargetPosition(pos)
            manager.startSmoothScroll(it)
        }
    }

    fun stopVideoPlay() {
        autoPositionDispatcher.reCalculate(false)
    }


    /**
     * Likes must go through the login check. Type 2 is sent as a review like and type 1024 as a
     * post like, and after a post like the operator bar is redrawn. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: LikeEvent) {
        if (event.type == 2) {
            LoginIntercept.clickLikeMustLogin(event, getMContext(), "review_like", null)
        } else if (event.type == 1024) {
            LoginIntercept.clickLikeMustLogin(event, getMContext(), "post_like") {
                updatePostOperationState()
            }
        }
    }

    /**
     * Used after a successful edit. It changes the row's text, redraws it with a null payload and
     * shows the success toast; unknown ids are ignored.
     */
    fun updateReviewHolder(rid: Long, reviewContent: String) {
        val pos = getReviewPositionInAdapter(rid)
        if (pos < 0) return
        if (reviewAdapter.list[pos] is Review) {
            (reviewAdapter.list[pos] as Review).reviewText = (reviewContent)
            reviewAdapter.notifyItemChanged(pos, null)
            ToastUtil.show(getStringRes(R.string.modify_review_suc))
        }
    }


    /**
     * Sends the edit. The row is updated only when the request succeeds, and failures show a toast
     * and are logged.
     */
    fun modifyReview(b: ReviewModifyData) {
        reviewViewModel.modifyReview(b, object : RequestCallback<ModifyResult> {
            override fun call(nh: ModifyResult) {
                Logger.i("ModifyReview", "modify is success")
                updateReviewHolder(b.reviewId, b.content)
            }

            override fun error(th: Throwable) {
                ToastUtil.show(getStringRes(R.string.request_error))
                Logger.i(
                    "ModifyReview", "modify is failed " +
                            "error is[${th.message}]"
                )
            }

        })
    }


    /**
     * Reports the start pid from the arguments with this post's id and the given content; nothing
     * is reported without a post.
     */
    fun reportSlide(content: String?) {
        mPost?.let {
            ReportSlideTracker.report(startPid, it.postId, content)
        }

    }

    /**
     * The post must be non-null, and postAction.hidePost receives it before it is stored.
     */
    private fun setMPost(post: Post?) {
        postAction.hidePost(post!!)
        this.mPost = post
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread. The dispatcher's
     * current target is released before the tapped view is made active.
     */
    @Subscribe
    fun clickPlayTrigger(event: PlayerEvent) {
        autoPositionDispatcher.setDeactivate()
        autoPositionDispatcher.setActive(event.playPosition, event.playView)
    }

    /**
     * Action 0 shows the compact input again. Action 1 opens the input only on the resumed page
     * whose index and post id match the event, and only when a target review id is given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reviewShowOrHide(event: ReviewShowEvent) {
        if (event.action == 0) {
            showHintEdit()
        } else if (event.action == 1) {
            if (!isResumed || this.position != event.index) {
                return  // Not visible
            }
            if (mPost == null || event.pid != mPost!!.postId) {
                return
            }
            event.targetReviewId?.let {
                showReviewInputPanel(it.toLong(), event.content)
            }
        }
    }

    private fun setupMemberTitle(member: Member) {
        // The avatar uses the first low-aspect URL when present, and otherwise a URL built from
        // member.avatar.
        binding.avatar.setAvatarWithEpaulet(
            member.avatarUrls?.aspectLow
                ?.firstUrl
                ?: ImageLoader.avatarUrl(member.avatar),
            member
        )
        binding.name.setNick(member)

        // Customize the whole layout to cooperate with click Event,
        // which makes it easier for clicking.
        arrayOf(binding.avatar, binding.name).forEach {
            // Avatar and name open the member page. NEW_TASK is added only when the context is not
            // an Activity.
            it.setOnClickListener {
                val context = getContext() ?: return@setOnClickListener
                val intent = Intent(context, MemberActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("mid", member.id)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            }
        }

        // The signature line is hidden when empty. The follow button is hidden on the user's own
        // profile.
        if (TextUtils.isEmpty(member.sign)) {
            binding.ct.setVisibility(View.GONE)
        } else {
            binding.ct.setVisibility(View.VISIBLE)
            binding.ct.setText(TextFormatter.format(member.sign))
        }
        if (AuthManager.getMemberId() == member.id) {
            binding.follow.setVisibility(View.GONE)
        } else {
            binding.follow.setVisibility(View.VISIBLE)
            updateFollowState(member)
            // Follow is applied at once: atted flips and the button redraws before the request,
            // and again when it completes. A logged-out user is sent to login first, and the
            // follow is sent only if the user is logged in when the result arrives.
            binding.follow.setOnClickListener {
                activity?.let {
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
                        return@setOnClickListener
                    }
                    // try to do login first
                    try {
                        val activity = UiUtils.findActivity(it)
                        if (activity is FragmentActivity) {
                            val intent = Intent(
                                it,
                                LoginActivity::class.java
                            )
                            intent.putExtra("from", "follow")
                            LoginActionHelper.startForResult(
                                activity,
                                intent, object : ActionCallback.Callback {
                                    override fun onResult(resultCode: Int, data: Intent?) {
                                        if (AuthManager.isLoggedIn()) {
                                            member.atted = 1
                                            updateFollowState(member)
                                            memberViewModel.attMember(member.id) {
                                                updateFollowState(member)
                                            }
                                        }
                                    }
                                }
                            )
                                .subscribe(ActionCallback())

                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        Logger.e("tryActionWithLogin", t)
                    }

                }
            }
        }
    }

}
