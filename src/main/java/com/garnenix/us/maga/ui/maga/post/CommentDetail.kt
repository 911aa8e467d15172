/*
 * Shows one review with its replies in a swipe-back screen, loading replies page by page through
 * ReviewViewModel into a FlowAdapter list whose first row is the opened review once the first page
 * has loaded. fetchReview loads the first page. onLoadMore loads later pages and is called both by
 * the refresh layout and by a scroll listener near the end of the list. fillReviewData flattens
 * each page into review rows, up to three nested replies and an expand row. Replies, edits and
 * deletions arrive through the input controller, ReviewObserver and EventBus. reviewAdd and
 * reviewDelete then patch the adapter list, the in-memory sub-review lists and the reply count in
 * the title in place, pausing video autoplay and rechecking it around each change.
 */
package com.garnenix.us.maga.ui.maga.post

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.FragmentSubreviewBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.post.holder.ExpandSubreviewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.entity.HotImgData
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.post.review.CommonEmptyHolder
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.tabs.event.ReviewObserver
import com.garnenix.us.maga.ui.tabs.event.TabObserver
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import com.garnenix.us.maga.ui.widget.slideactivity.ui.SwipeH2andVBackActivity
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.LoginIntercept
import com.solvevio.common.auto.AutoPlayIdleDispatcher
import com.solvevio.network.ClientErrorException
import java.util.concurrent.CancellationException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionCallback
import unnamed.EmptyReviewItem
import unnamed.ErrorHelper
import unnamed.ExposeTracker
import unnamed.LikeEvent
import unnamed.LoadingDialog
import unnamed.LoadingHeaderView
import unnamed.Logger
import unnamed.LoginActionHelper
import unnamed.ModifyResult
import unnamed.ModifyReviewEvent
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PagedResponse
import unnamed.ParentReviewHolder
import unnamed.PlayerEvent
import unnamed.PostHolder
import unnamed.PostReviewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RequestCallback
import unnamed.ReviewEvent
import unnamed.ReviewModifyData
import unnamed.SwipeBackState
import unnamed.SwipeBackUtil
import unnamed.ToastUtil
import unnamed.runWhenScrollIdle

class CommentDetail : SwipeH2andVBackActivity(), OnRefreshLoadMoreListener{
    /**
     * Extra keys written by start and read back in onCreate; the getters below expose the same
     * keys publicly.
     */
    companion object {
        private const val SUBCOMMENT_DATA_REVIEW = "SUB_REVIEW"

        private const val SUBCOMMENT_PID = "SUB_PID"

        private const val SUBCOMMENT_TID = "SUB_TID"

        /**
         * Packs the review to show with its post id and topic id. onCreate throws if the review or
         * the whole extras bundle is missing, while a missing id reads as 0.
         */
        fun start(context: Context, data: Review, pid: Long, tid: Long) {
            context.startActivity(Intent(context, CommentDetail::class.java).apply {
                putExtra(dataReviewKey, data)
                putExtra(pidKey, pid)
                putExtra(tidKey, tid)
            })
        }

        val dataReviewKey get() = SUBCOMMENT_DATA_REVIEW

        val pidKey get() = SUBCOMMENT_PID

        val tidKey get() = SUBCOMMENT_TID
    }

    /**
     * Assigned first thing in onCreate; the lazy autoPositionDispatcher and reviewInputController
     * both reach into it, so neither may be touched before inflation.
     */
    lateinit var binding: FragmentSubreviewBinding
    private lateinit var reviewAdapter: FlowAdapter
    private lateinit var mData: Review
    /**
     * mPid and mTid go into every page request and into the adapter extras; mTid is also returned
     * by getTid.
     */
    private var mPid: Long = 0
    private var mTid: Long = 0
    /**
     * True while a load-more request is in flight, so repeated scroll and refresh-layout callbacks
     * do not start a second request; both success and failure clear it.
     */
    private var loading = false
    /**
     * Reply count shown in the title. It is seeded from the opened review's subReviewCount and
     * then adjusted locally by reviewAdd and reviewDelete rather than refetched.
     */
    private var totalCnt = 0
    /**
     * Cursor for the next page, taken from each response; while it is null onLoadMore only
     * finishes the load-more animation.
     */
    private var reviewListNextCb: String? = null
    /**
     * Page most recently received by onLoadMore; deduplicate filters its list in place before the
     * list is flattened into rows.
     */
    private var pageResult : PagedResponse<Review>? = null
    private var reviewObserver: ReviewObserver? = null

    /**
     * Collects row exposures, which are reported in onPause.
     */
    val commentExposeHelper = ExposeTracker()

    /**
     * PushJumpData stored under "__intent_extra", or null when the extras are missing or hold
     * another type there.
     */
    private val jumpData: PushJumpData? by lazy {
        val bundle = intent?.extras
        bundle?.get("__intent_extra") as? PushJumpData
    }
    /**
     * Built on first use around the list. It is added as a scroll listener in onResume and removed
     * in onPause, and reCalculate(false) stops playback before the list changes.
     */
    internal val autoPositionDispatcher: AutoPlayIdleDispatcher by lazy {
        AutoPlayIdleDispatcher(binding.recycler)
    }
    private val viewModel: ReviewViewModel by lazy {
        ViewModelProvider(this).get(ReviewViewModel::class.java)
    }

    private val reviewViewModel: ReviewViewModel by viewModels()

    private val tabObserver: TabObserver by lazy {
        TabObserver()
    }

    /**
     * Starts paging before the user reaches the bottom. Example: with 20 rows and row 17 the last
     * visible one, 20 - 17 = 3 triggers onLoadMore, unless row 19 is already fully visible.
     */
    private var refreshLoadListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {

        private var firstVisibleItemPos = 0

        private var lastVisibleItem = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager: LinearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    ?: return
            firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            // With no rows, lastVisibleItem is -1 and the distance check would pass, so an empty
            // list is skipped.
            if (totalItemCount <= 0) return
            if (totalItemCount - lastVisibleItem <= 3) {
                if (layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                    return
                }
                onLoadMore(binding.smartRefreshLayout)
            }
        }


    }

    /**
     * Created on first access, which happens in initView, and attached to the window's content
     * view so the panel overlays the whole screen. Its listener hides the bottom input bar while
     * the panel is up.
     */
    private val reviewInputController: ReviewInputController by lazy {
        val container = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        ReviewInputController.create(this).attachTo(container).showIn(container).setListener(object : ReviewInputController.Listener {
            override fun onVisibilityChanged(visible: Boolean) {
                // Playback is stopped while the panel is visible and re-evaluated when it closes.
                autoPositionDispatcher.reCalculate(!visible)
                binding.defaultInput.visibility = if (visible) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }

            // A submission needs text or at least one media item. A logged-in user replies at
            // once; otherwise LoginActivity is started for result and the reply is sent only from
            // its success callback, with the content and media held in the closure across the
            // login.
            override fun onSubmit(content: String, medias: List<LocalMedia>) {
                if (TextUtils.isEmpty(content) && medias.isEmpty()) {
                    logDebug(this, "Content can't be empty!")
                    return
                }
                if (AuthManager.isLoggedIn()) {
                    replyReview(content, medias)
                    reviewInputController.onCommentSent()
                } else {
                    try {
                        // The login flow runs only when a FragmentActivity is found for this
                        // context; otherwise nothing is sent.
                        val activity = UiUtils.findActivity(this@CommentDetail)
                        if (activity is FragmentActivity) {
                            val intent = Intent(this@CommentDetail, LoginActivity::class.java)
                            intent.putExtra("from", "create_review")
                            LoginActionHelper.startForResult(activity, intent) {
                                it.markHandled()
                                replyReview(content, medias)
                                reviewInputController.onCommentSent()
                            }.setFailureCallback(ActionCallback())
                        }
                    } catch (error: Throwable) {
                        error.printStackTrace()
                        Logger.error("tryActionWithLogin", error)
                    }
                }
            }

            // An edit is sent only when it has text and both pid and reviewId are positive;
            // otherwise a message is logged and onCommentSent is not called.
            override fun onEditSubmit(m: ReviewModifyData?) {
                if (m == null || TextUtils.isEmpty(m.content)) {
                    logDebug(this, getStringRes(R.string.edit_content_cannot_empty))
                    return
                }
                if (m.pid > 0 && m.reviewId > 0) {
                    modifyReview(m)
                    reviewInputController.onCommentSent()
                } else {
                    logDebug(this, getStringRes(R.string.edit_target_is_not_valid))
                }
            }

        })
    }

    /**
     * Order matters: the binding is inflated before the extras are read and before initView first
     * touches reviewInputController. EventBus registration here is paired with unregister in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSubreviewBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        mData = intent.getParcelableExtra(SUBCOMMENT_DATA_REVIEW)!!
        mPid = intent.extras!!.getLong(SUBCOMMENT_PID)
        mTid = intent.extras!!.getLong(SUBCOMMENT_TID)
        totalCnt = mData.subReviewCount
        EventBus.getDefault().register(this)
        // Replies go to the opened review until showReviewInputPanel changes targetReviewId; the
        // emoji picker resets it to the opened review.
        targetReviewId = mData.reviewId
        startAnimation()
        initRecycleView()
        initView()
        // Pull-to-refresh is off, so the list is filled only by the initial fetch and by
        // load-more.
        binding.smartRefreshLayout.setEnableRefresh(false)
        onDataFetch(binding.smartRefreshLayout)
        setupStatusBar {

        }
        setReviewChangeListener()
        initPostMediaSendObserver()
        fetchHotImg()
    }

    private fun initPostMediaSendObserver() {
        // Tab events with index 16 that carry a PostHolder refresh the draft container; all other
        // tab events are ignored.
        tabObserver.observe(this) {
            if (it.index == 16) {
                if (it.payload is PostHolder) {
                    onDraftUpdate(it.payload as PostHolder)
                }
            }
        }
        // Show drafts that already exist
        if (!DraftUploadContainer.getDrafts().isNullOrEmpty()) {
            onDraftUpdate(null)
        }
    }

    private fun initRecycleView() {
        reviewAdapter = createReviewAdapter()
        binding.recycler.adapter = reviewAdapter
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // Removing before adding keeps a repeated call from registering the same listener twice.
        binding.recycler.removeOnScrollListener(refreshLoadListener)
        binding.recycler.addOnScrollListener(refreshLoadListener)
    }

    /**
     * Stops playback before the list is rebuilt, requests the first page and redraws the title
     * from totalCnt.
     */
    fun onDataFetch(refreshLayout: RefreshLayout) {
        stopVideoPlay()
        fetchReview()
        initTitle()
    }

    fun isFisrtReview(review: Review): Boolean  {
        return (review.senderId != null && review.senderId == review.parentId) && (review.senderId == null)
    }

    /**
     * True for a review whose senderId is set and equal to its parentId. reviewDelete, reviewAdd
     * and findSecondeFatherReview treat such rows as the heads of reply groups.
     */
    fun isSecondReview(review: Review): Boolean  {
        return (review.senderId != null && review.senderId == review.parentId) && (review.senderId != null)
    }

    /**
     * True when the review's senderId is set and differs from its parentId, and the given parent
     * passes isSecondReview.
     */
    fun isThirdReview(review: Review, fatherReveiw: Review): Boolean  {
        return (review.senderId == null || review.senderId != review.parentId) && (isSecondReview(fatherReveiw) && review.senderId != null)
    }

    /**
     * True when the review's senderId is missing or differs from its parentId, and the given
     * parent does not pass isSecondReview.
     */
    fun isMoreReview(review: Review, fatherReveiw: Review): Boolean  {
        return (review.senderId == null || review.senderId != review.parentId) && !isSecondReview(fatherReveiw)
    }

    @SuppressLint("SetTextI18n")
    private fun initTitle() {
        // Reads totalCnt, so every count change must be followed by a call here to show it.
        binding.reviewContentTitle.text = "Total $totalCnt replies"
    }

    /**
     * Chooses a holder class per review from its media type: 11 or 14 gives the video holder, 12
     * or 13 the single-image holder, 15 the nine-image holder, and anything else the plain review
     * holder.
     */
    class ReviewHolderDispatcher : FlowAdapter.Dispatcher<Review>() {
        override fun dispatch(data: Review): Class<out FlowHolder<*>> {
            return when (data.getMediaType()) {
                11, 14 -> ReviewVideoViewHolder::class.java
                12, 13 -> ReviewImageViewHolder::class.java
                15 -> ReviewNineImageViewHolder::class.java
                else -> ReviewViewHolder::class.java
            }
        }
    }

    /**
     * Returns the index of the last row with the same reviewId, or 0 when none matches.
     * getReviewPositionInAdapter, by contrast, returns the first match or -1.
     */
    private fun getReviewAdapterPosition(review: Review): Int {
        var position = 0
        var reviewPosition = 0
        reviewAdapter.list.forEach { item ->
            if (item is Review && (review.reviewId == item.reviewId)) {
                reviewPosition = position
            }
            position++
        }
        return reviewPosition
    }

    /**
     * Index of the first Review row with this id, or -1 when none matches.
     */
    private fun getReviewPositionInAdapter(review: Long): Int {
        reviewAdapter.list.withIndex().find {
            it.value is Review
                    && (it.value as Review).reviewId == review
        }?.let {
            return it.index
        }
        return -1
    }


    /**
     * First page, requested with a null cursor; only a response with nextPage false rebuilds the
     * list.
     */
    private fun fetchReview() {
        viewModel.subreviewListV2(mPid, mData.reviewId, mData.reviewId, null, 1, object : PostReviewCallback<PagedResponse<Review>> {
            override fun onSuccess(list: List<PagedResponse<Review>>, nextPage: Boolean) {
                UiUtils.finishRefreshing(binding.smartRefreshLayout)
                // Only the first element of the response list is used, for both the rows and the
                // next cursor.
                val realList = fillReviewData(list[0].list)
                reviewListNextCb = list[0].cursor
                if (!nextPage) {
                    // Rebuilds from scratch: the opened review at row 0, then the flattened page.
                    // An empty page gets an EmptyReviewItem; more == 0 appends the end marker and
                    // turns load-more off.
                    reviewAdapter.list.clear()
                    reviewAdapter.list.add(0, mData)
                    realList?.let {
                        reviewAdapter.list.addAll(it)
                    }
                    if (realList == null) {
                        reviewAdapter.list.add(EmptyReviewItem())
                    } else if (list[0].more == 0) {
                        reviewAdapter.list.add(NoMoreData(getStringRes(R.string.end)))
                        binding.smartRefreshLayout.setEnableLoadMore(false)
                    }

                    reviewAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailed(throwable: Throwable) {
                UiUtils.finishRefreshing(binding.smartRefreshLayout)
                val msg = ErrorHelper.getMessage(throwable)
                // On failure the whole list, header included, becomes one empty item, which
                // carries the error message unless the request was cancelled.
                val item = if (throwable is CancellationException) {
                    EmptyReviewItem()
                } else {
                    EmptyReviewItem(msg)
                }
                reviewAdapter.itemsReset(arrayListOf(item))
                ToastUtil.showError(throwable)
            }

        }, false)
    }

    /**
     * Flattens a page into adapter rows. Example: a review with subReviewCount 5 and four loaded
     * sub-reviews yields the review, its first three sub-reviews marked expanded, then a
     * ParentReviewHolder. A count of 2 with two loaded sub-reviews yields the review and both.
     * Returns null for a null or empty page.
     */
    fun fillReviewData(list: List<Review>?, processOffset: Boolean = true): MutableList<Any>? {
        if (list.isNullOrEmpty()) return null
        val result = mutableListOf<Any>()
        list.forEachIndexed { index, element ->
            if (index == 0 && processOffset) {
                element.subLoaded = true
            }
            // Restricted reviews are flagged so that their holders block interaction.
            if (element.isStatusRestricted()) {
                element.forbidInteraction = 1
            }
            result.add(element)
            val subItems = element.subReviews
            if (subItems != null && element.subReviewCount > 0) {
                if (element.subReviewCount > 3) {
                    var shownItems: List<Review> = subItems
                    if (subItems.size > 3) {
                        shownItems = subItems.subList(0, 3)
                    }
                    shownItems.forEach {
                        it.expanded = true
                    }

                    result.addAll(shownItems)
                    result.add(ParentReviewHolder(element))
                } else {
                    subItems.forEach {
                        it.expanded = true
                    }
                    result.addAll(subItems)
                }
            }
            // When no sub-reviews were delivered but the count is positive, only the expand row is
            // added. The null check keeps this from adding a second expand row after the branch
            // above.
            if (element.subReviews == null && element.subReviewCount > 0) {
                result.add(ParentReviewHolder(element))
            }
        }
        return result
    }

    /**
     * Registers every holder type the list can show, and tags the adapter with page and source
     * names plus the post and topic ids.
     */
    private fun createReviewAdapter(): FlowAdapter = FlowAdapter.Builder()
        .add(ReviewViewHolder::class.java)
        .add(ReviewImageViewHolder::class.java)
        .add(ReviewVideoViewHolder::class.java)
        .add(ReviewNineImageViewHolder::class.java)
        .add(ExpandSubreviewHolder::class.java)
        .add(CommonEmptyHolder::class.java)
        .add(NoMoreDataHolder::class.java)
        .extend("from", "commentdetail")
        .build().apply {
            extend("cur_page", "commentdetail")
            extend("extent_post_id", mPid)
            extend("extent_topic_id", mTid)
            // Review rows go through ReviewHolderDispatcher to get a holder that matches their
            // media type.
            addDispatcher(Review::class.java, ReviewHolderDispatcher())
        }

    /**
     * Enables or disables the swipe-back gesture as the event requests, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeBackStateChange(event: SwipeBackState) {
        val layout = SwipeBackUtil.getLayout(this)
        layout?.setEnableGesture(event.isSwipeBackEnabled)
    }

    /**
     * Runs on the posting thread; any current player is deactivated before the clicked position
     * becomes active.
     */
    @Subscribe
    fun clickPlayTrigger(event: PlayerEvent) {
        autoPositionDispatcher.setDeactivate()
        autoPositionDispatcher.setActive(event.playPosition, event.playView)
    }

    /**
     * Removes the posted ParentReviewHolder from the adapter list as a row.
     */
    @Subscribe
    fun deleteExpand(event: ParentReviewHolder) {
        reviewAdapter.apply {
            itemRemoved(event)
        }
    }

    private fun initView() {
        // Prompts a reply to the opened review's author.
        binding.hintText.hint = "${getStringRes(R.string.reply)} ${mData.memberName}"
        binding.hintText.background = CommonShapeDrawable.Builder()
            .solidColor(getColorCompat(R.color.color_f5f5f5))
            .strokeWidth(Resources.getSystem().displayMetrics.let {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, it)
            })
            .cornerRadius(Resources.getSystem().displayMetrics.let {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, it)
            }.toInt())
            .build()
        binding.back.setOnClickListener {
            onBackPressed()
        }

        // A tap on the root content closes the screen just as the back button does.
        binding.rootContent.setOnClickListener {
            onBackPressed()
        }
        binding.smartRefreshLayout.setRefreshHeader(LoadingHeaderView(this))
        binding.hintText.setOnClickListener {
            showReviewInputPanel(mData.reviewId, mData.memberName)
        }
        // Scrolls to the top, then asks the layout to refresh, which ends in the activity's own
        // onRefresh.
        binding.refreshBg.setOnClickListener {
            UiUtils.scrollToPosition(binding.recycler, 0)
            binding.smartRefreshLayout.autoRefresh()
        }
        // This is also the first access of reviewInputController, so the panel is created and
        // attached here.
        reviewInputController.setReplying(true) // force set the status

        // Resets the reply target to the opened review before the panel opens, then fetches and
        // preloads hot images.
        binding.emojiPicker.setOnClickListener {
            targetReviewId = mData.reviewId
            reviewInputController.setReplyName(mData.memberName)
            reviewInputController.setHintText(mData.memberName)
            reviewInputController.hideEmoji()
            fetchHotImg()
            HotImgData.preLoadHotImg(0, this)
        }
        // Forwards the layout's callbacks to this activity's own onRefresh and onLoadMore.
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@CommentDetail.onRefresh(refreshLayout)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@CommentDetail.onLoadMore(refreshLayout)
            }

        })
    }

    /**
     * Read by replyReview to choose the review being answered.
     */
    private var targetReviewId: Long = 0L

    fun fetchHotImg() {
        // Skips the request while the shared flag on ReviewViewModel forbids fetching.
        if (!ReviewViewModel.canFetchHotImg) {
            return
        }
        reviewViewModel.fetchHotImgs()
    }

    /**
     * Closes the input panel, reports exposures, stops playback and detaches the autoplay
     * dispatcher; onResume reverses the last two steps.
     */
    override fun onPause() {
        super.onPause()
        if (reviewInputController.isInputVisible()) {
            reviewInputController.dismissInput()
        }
        commentExposeHelper.reportExposures(this)
        autoPositionDispatcher.reCalculate(false)
        binding.recycler.removeOnScrollListener(autoPositionDispatcher)
    }

    override fun onResume() {
        super.onResume()
        reviewInputController.isInputVisible()
        autoPositionDispatcher.reCalculate(true)
        binding.recycler.addOnScrollListener(autoPositionDispatcher)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // No-op
    }

    /**
     * Loads the next page with the stored cursor. On success it records the page and the new
     * cursor, drops reviews already shown, flattens the rest without the first-row mark, and
     * appends or replaces the rows depending on nextPage.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //上拉加载
        val cb = reviewListNextCb ?: run {
            binding.smartRefreshLayout.finishLoadMore()
            return
        }
        if(loading){
            return
        }
        loading = true
        viewModel.subreviewListV2(mPid, mData.reviewId, mData.reviewId, cb, 1, object : PostReviewCallback<PagedResponse<Review>> {
            override fun onSuccess(list: List<PagedResponse<Review>>, nextPage: Boolean) {
                pageResult = list[0]
                reviewListNextCb = list[0].cursor
                refreshLayout.setNoMoreData(pageResult?.more == 0)
                // Must run before fillReviewData so that duplicates never become rows.
                deduplicate()
                val realList = fillReviewData(pageResult?.list, false)
                if (nextPage) {
                    reviewAdapter.itemsAppend(realList)
                } else {
                    reviewAdapter.itemsReset(realList)
                }
                // The server's more == 0 ends paging: an end marker goes last and load-more is
                // disabled.
                if (pageResult?.more == 0) {
                    reviewAdapter.itemInsert(reviewAdapter.list.size, NoMoreData(getStringRes(R.string.end)))
                    refreshLayout.setEnableLoadMore(false)
                }
                binding.smartRefreshLayout.finishLoadMore()
                loading = false
            }

            override fun onFailed(throwable: Throwable) {
                // The cursor is left unchanged on failure, so the next scroll near the end retries
                // the same page.
                UiUtils.finishRefreshing(refreshLayout)
                throwable.printStackTrace()
                loading = false
            }

        }, true)
    }


    /**
     * Drops from the incoming page every review whose id matches a top-level row (parentId 0)
     * already in the adapter. It works only when the page list is an ArrayList; otherwise the page
     * is left as is.
     */
    private fun deduplicate() {
        val _pageResult = pageResult ?: return
        val _list = _pageResult.list ?: return
        val list = _list as? ArrayList ?: return
        if (list.isEmpty()) return
        val adapterList = reviewAdapter.list ?: return
        if (adapterList.isEmpty()) return

        val remove = list.iterator()
        while (remove.hasNext()) {
            val r = remove.next()
            for (sv in adapterList) {
                if (sv is Review && sv.parentId == 0L && r.reviewId == sv.reviewId) {
                    remove.remove()
                }
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hides the input panel and stops playback before the screen finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        reviewInputController.apply {
            if (isInputVisible()) {
                dismissInput()
            }
        }
        stopVideoPlay()
        finish()
    }

    /**
     * The loading dialog appears only for replies without media. On success a ReviewEvent of type
     * 1 tagged "commentdetail" is posted, and a valid notifyPop opens a push prompt; any error
     * from that prompt is caught and logged.
     */
    fun replyReview(content: String, medias: List<LocalMedia>) {
        showCommentProgress(medias)
        reviewViewModel.replyReview(targetReviewId, content = content, localMedias = medias, listener = object : PostReviewCallback<ReviewCreateResult>{
            override fun onSuccess(list: List<ReviewCreateResult>, nextPage: Boolean) {
                showCommentProgress(medias, dismiss = true)
                val reviewEvent = ReviewEvent(1, -1, list[0].review, null).apply {
                    from = "commentdetail"
                }
                EventBus.getDefault().post(reviewEvent)
                Logger.debug("CommentDetail", "publish---replyReview---onSuccess")
                try {
                    list[0].notifyPop?.let {
                        Logger.debug("CommentDetail", "publish---replyReview---showPushAlertDialog")
                        if (it.isValid()) {
                            PushAlertDialog.showOnCurrentActivity(it, "comment_reply")
                        }
                    }
                } catch (e: Throwable) {
                    Logger.debug("CommentDetail", "publish---replyReview---showPushAlertDialog crash ${e.message}")
                }
            }

            override fun onFailed(throwable: Throwable) {
                throwable.printStackTrace()
                showCommentProgress(medias, dismiss = true)
                Logger.debug("CommentDetail", "publish---replyReview---onFailed 【${throwable.message}】")
            }

        })
    }

    private fun setReviewChangeListener() {
        // ReviewObserver events are handled while this activity is the lifecycle owner; the type
        // picks the action and unknown types are ignored.
        reviewObserver = ReviewObserver().apply {
            observe(this@CommentDetail) { event -> event?.let {
                val review = it.review
                when (it.type) {
                    // Type 10 removes the review from the list locally without a server call.
                    10 -> {
                        if (review != null) {
                            reviewDelete(review, it.position)
                            recheckVideoPlay()
                            // A review without a parent review is the opened one, so the screen
                            // closes after it is removed.
                            if (!review.hasParentReview()) {
                                onBackPressed()
                            }
                        }
                    }
                    // Type 2 deletes on the server behind a loading dialog, then removes the row
                    // locally; a toast is requested only when the event came from this screen.
                    2 -> {
                        stopVideoPlay()
                        LoadingDialog.show(this@CommentDetail)
                        if (review != null) {
                            reviewViewModel.reviewDelete(review.pid, review.reviewId, call = {
                                LoadingDialog.dismiss(this@CommentDetail)
                                reviewDelete(review, it.position)
                                recheckVideoPlay()
                                if (!review.hasParentReview()) {
                                    onBackPressed()
                                }
                            }, error = {
                                LoadingDialog.dismiss(this@CommentDetail)
                                logDebug(this@CommentDetail, getStringRes(R.string.delete_failure))
                                it.printStackTrace()
                            }, needToast = it.from == "commentdetail")
                        }
                    }
                    // Type 1 inserts the review under the row of its senderId.
                    1 -> {
                        if (review != null) {
                            reviewAdd(review, -1)
                            recheckVideoPlay()
                        }
                    }
                    else -> {

                    }
                }
            } }
        }
    }

    fun getTid() = mTid

    /**
     * On success the row is patched through updateReviewHolder; a ClientErrorException is logged
     * as an error, and other failures log an edit-failure message.
     */
    fun modifyReview(modifyReviewData: ReviewModifyData) {
        reviewViewModel.modifyReview(modifyReviewData, object : RequestCallback<ModifyResult>{
            override fun call(result: ModifyResult) {
                Logger.debug("ModifyReview", "modify is success")
                updateReviewHolder(modifyReviewData.reviewId, modifyReviewData.content)
            }

            override fun error(throwable: Throwable) {
                if (throwable is ClientErrorException) {
                    logError(this, throwable)
                } else {
                    logDebug(this, getStringRes(R.string.edit_failure))
                }
                Logger.debug("ModifyReview", "modify is failed error is [${throwable.message}]")
            }
        })
    }

    /**
     * Removes a review and keeps totalCnt, the sub-review lists and the empty and end markers
     * consistent. A group head (senderId equals parentId) is removed with its following rows; any
     * other review is removed alone from its ancestor's sub-review list.
     */
    internal fun reviewDelete(review: Review, index: Int = -1) {
        val parenetId = review.parentId
        val sendId = review.senderId
        // A review without a senderId cannot be placed, so nothing happens.
        if (sendId == null) return
        if (sendId == parenetId) {
            var pos = index
            if (pos == -1) {
                pos = getReviewPositionInAdapter(review.reviewId)
            }
            reviewAdapter.getItem(pos) as Review
            var sub = pos + 1
            val sencondSize = reviewAdapter.list.size
            var secBaby = 1
            var secExpand = 0
            // Count the review together with the deeper replies and its expand item that follow it
            while (sub < sencondSize) {
                val temp = reviewAdapter.getItem(sub)
                if ((temp !is Review || isSecondReview(temp))
                    && (temp !is ParentReviewHolder || temp.parentReview.reviewId != review.reviewId)) {
                    break
                }
                secBaby++
                if (temp is ParentReviewHolder && temp.parentReview.reviewId == review.reviewId) {
                    secExpand = 1
                }
                sub++
            }

            // The expand row is not a reply, so it is not counted. Example: a head at row 3
            // followed by two replies and its own expand row gives secBaby 4 and secExpand 1, so
            // totalCnt drops by 3 and four rows are removed.
            totalCnt -= secBaby - secExpand
            initTitle()
            reviewAdapter.itemRangeRemoved(pos, secBaby)
            // When the row under the header was removed, its successor takes over the first-row
            // subLoaded mark and is redrawn.
            if (pos == 1) {
                if (reviewAdapter.list.size > 1) {
                    val temp = reviewAdapter.list[1] as? Review
                    temp?.let {
                        if (!it.subLoaded) {
                            it.subLoaded = true
                            reviewAdapter.notifyItemChanged(1)
                        }
                    }
                }
            }
            // With no replies left and only the header and end marker remaining, the marker is
            // swapped for the empty placeholder.
            if (totalCnt <= 0) {
                if (reviewAdapter.list.size == 2
                        && reviewAdapter.list[1] is NoMoreData) {
                    reviewAdapter.list.removeAt(1)
                    reviewAdapter.list.add(EmptyReviewItem())
                    reviewAdapter.notifyItemChanged(1)
                }
            }
        } else {
            // Locates the row whose reviewId equals the review's senderId and updates the nearest
            // group head when one is found, otherwise that row.
            val pos = getReviewPositionInAdapter(sendId)
            val item = reviewAdapter.getItem(pos) as? Review
            if (item != null) {
                val secondBaby = findSecondeFatherReview(review)
                val itemRemover = secondBaby?: item
                (itemRemover.subReviews as MutableList<Review>?)?.remove(review)
                // Clamped so that a count already at 0 does not go negative.
                itemRemover.subReviewCount = (itemRemover.subReviewCount - 1).coerceAtLeast(0)
                reviewAdapter.itemRemoved(review)
                // Once no sub-reviews remain, the expand row right after the owner row is removed.
                if (itemRemover.subReviewCount == 0) {
                    val parentBaby = reviewAdapter.getItem(pos + 1)
                    if (parentBaby is ParentReviewHolder) {
                        reviewAdapter.itemRemoved(parentBaby)
                    }
                }
                totalCnt--
                initTitle()
            }
        }
    }

    /**
     * Finds the group head that owns a deeper reply. When parentSid is set, the head is looked up
     * by that id; otherwise the list is walked backwards from the reply's own row to the nearest
     * review whose senderId equals its parentId.
     */
    private fun findSecondeFatherReview(review: Review): Review? {
        if (!isFisrtReview(review) && !isSecondReview(review)) {
            if (review.parentSid != 0L) {
                val preBaby = review.parentSid
                val pos = getReviewPositionInAdapter(preBaby)
                return reviewAdapter.getItem(pos) as? Review
            }
            var pos = getReviewPositionInAdapter(review.reviewId) - 1
            while (pos >= 0) {
                val item = reviewAdapter.getItem(pos)
                if (item is Review && item.senderId != null && item.senderId == item.parentId) {
                    return item
                }
                pos--
            }
        }
        return null
    }

    /**
     * Inserts a new reply under the row matching its senderId and updates that row's sub-review
     * list and count. totalCnt grows even when no such row exists.
     */
    private fun reviewAdd(review: Review, position: Int) {
        // A list holding only the header and the empty placeholder loses the placeholder first.
        if (reviewAdapter.itemCount == 2) {
            if (reviewAdapter.list[1] is EmptyReviewItem) {
                reviewAdapter.itemRemoved(1)
            }
        }
        val senderId = review.senderId
        if (senderId == null) {
            return
        }
        val pos = getReviewPositionInAdapter(senderId)
        val item = reviewAdapter.getItem(pos) as? Review
        if (item != null) {
            // Creates and stores a sub-review list when the owner row has none, so later adds and
            // removes share it.
            val sendReviews = item.subReviews as MutableList<Review>? ?: arrayListOf<Review>().apply {
                item.subReviews = this
            }
            review.expanded = true
            sendReviews.add(0, review)
            item.subReviewCount += 1
            // A reply to the opened review becomes the new first reply row: it takes the subLoaded
            // mark from the previous row 1, and a video holder there is updated in place instead
            // of being rebound.
            if (!item.hasParentReview()) {
                review.subLoaded = true
                val temp = if (reviewAdapter.list.size > 1) {
                    (reviewAdapter.list[1] as? Review)
                } else null
                temp?.let {
                    it.subLoaded = false
                    val holder = binding.recycler.findViewHolderForAdapterPosition(1)
                    if (holder is ReviewVideoViewHolder) {
                        holder.notifyFirstToSecond()
                    } else {
                        reviewAdapter.notifyItemChanged(1)
                    }
                }
            }
            // With a position of 0 or less, the reply goes directly after the owner row.
            reviewAdapter.itemInsert(if (position <= 0) pos + 1 else position , review)
        }
        //刷新评论数
        totalCnt++
        initTitle()

        // For replies deeper than the third level, the group head found above also gets the reply
        // added to its list and count.
        if (item == null) return
        if (isFisrtReview(review)
            || isSecondReview(review)
            || isThirdReview(review, item)) {
            return
        }
        val secondBaby = findSecondeFatherReview(review)
        if (secondBaby != null) {
            secondBaby.subReviewCount += 1
            (secondBaby.subReviews as MutableList<Review>?)?.add(0, review)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowModifyView(event: ModifyReviewEvent?) {
        if (event == null) {
            return
        }
        // Only edit requests raised from this screen with non-empty content open the editor.
        if (event.content.isNullOrEmpty() || event.from != "from_comment_detail") {
            return
        }
        runOnUiThread {
            reviewInputController.onCommentSent()
            reviewInputController.startEdit(ReviewModifyData(event.content!!,
                hint = "", pid = event.pid, reviewId = event.reviewId))
            reviewInputController.applyTarget("")
        }
    }

    /**
     * Creates the draft container once with a fixed id and reuses it afterwards, reloading drafts
     * on every call.
     */
    fun onDraftUpdate(post: PostHolder?) {
        var uploadContainer = binding.container.findViewById<DraftUploadContainer>(R.id.draft_upload_container)
        if (uploadContainer == null) {
            uploadContainer = DraftUploadContainer(this).apply {
                id = R.id.draft_upload_container
            }
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // Margins are 10 dp at the sides and 86 dp at the bottom, from system display
                // metrics.
                setMargins(
                    Resources.getSystem().displayMetrics.let {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, it).toInt()
                    }, 0,
                    Resources.getSystem().displayMetrics.let {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, it).toInt()
                    },
                    Resources.getSystem().displayMetrics.let {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86f, it).toInt()
                    }
                )
            }
            binding.container.addView(uploadContainer, params)
        }

        uploadContainer.loadDrafts()
    }

    private fun showCommentProgress(list: List<LocalMedia>?, dismiss: Boolean = false) {
        // Replies with media get no dialog here; text-only replies show it on send and hide it on
        // completion.
        if (list.isNullOrEmpty()) {
            if (dismiss) {
                LoadingDialog.dismiss(this@CommentDetail)
            } else {
                LoadingDialog.show(this@CommentDetail)
            }
        }
    }

    private fun startAnimation() {
        // Plays the entry animation on the root view with deceleration.
        val animation = AnimationUtils.loadAnimation(this, R.anim.show_put_pay_ring)
        animation.interpolator = DecelerateInterpolator()
        binding.root.startAnimation(animation)
    }

    fun stopVideoPlay() {
        autoPositionDispatcher.reCalculate(false)
    }

    fun recheckVideoPlay() {
        // Waits until scrolling is idle, then stops and re-evaluates autoplay so that the changed
        // rows are picked up.
        binding.recycler.runWhenScrollIdle(action = {
            autoPositionDispatcher.reCalculate(false)
            autoPositionDispatcher.reCalculate(true, true)
        })
    }

    /**
     * Points replies at the given review, preloads hot images and opens the panel. The draft
     * argument becomes both the reply name and the panel target, and the hint-text click passes
     * the author's name here.
     */
    fun showReviewInputPanel(targetReviewId: Long = mData.reviewId, draft: String? = null) {
        this.targetReviewId = targetReviewId
        fetchHotImg()
        HotImgData.preLoadHotImg(0, this)
        runOnUiThread {
            reviewInputController.setReplyName(draft)
            reviewInputController.applyTarget(draft)
            autoPositionDispatcher.reCalculate(false)
        }
    }

    /**
     * Patches one edited row. An unknown id shows the edit-failure toast; a row whose id no longer
     * matches is skipped.
     */
    fun updateReviewHolder(reviewId: Long, content: String) {
        val position = getReviewPositionInAdapter(reviewId)
        if (position < 0 || reviewAdapter.list.size <= position) {
            ToastUtil.show(getStringRes(R.string.edit_failure))
            return
        }
        val item = reviewAdapter.list[position]
        if (item !is Review || item.reviewId != reviewId) return
        // After 150 ms a visible ReviewViewHolder is updated directly; otherwise the text is
        // stored and the row is rebound. Both paths broadcast the change.
        binding.recycler.postDelayed({
            val holder = binding.recycler.findViewHolderForAdapterPosition(position)
            if (holder is ReviewViewHolder) {
                holder.updateReview(content)
                item.reviewText = content
                modifySync(item.parentId, reviewId, content)
                ToastUtil.show(getStringRes(R.string.edit_success))
            } else {
                item.reviewText = content
                reviewAdapter.notifyItemChanged(position, null)
                modifySync(item.parentId, reviewId, content)
                ToastUtil.show(getStringRes(R.string.edit_success))
            }
        }, 150)
    }

    /**
     * Broadcasts the edit as a ReviewEvent of type 32 tagged "commentdetail", with parentId 0 when
     * pid is null.
     */
    fun modifySync(pid: Long?, reviewId: Long, content: String) {
        ReviewEvent(32, -1, null, null).apply {
            from = "commentdetail"
            this.reviewId = reviewId
            this.content = content
            this.parentId = pid ?: 0
        }.apply {
            EventBus.getDefault().post(this)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: LikeEvent) {
        val type = event.type
        if (type != null && type == 1) {
            LoginIntercept.clickLikeMustLogin(event, this, "review_like",  null)
        }
    }
}
