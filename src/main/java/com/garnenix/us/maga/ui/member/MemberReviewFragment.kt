/*
 * Shows one member's reviews in a RecyclerView driven by a FlowAdapter, with an empty/error view
 * and an overlay for blocked users. Pull-to-refresh and load-more arrive through onRefresh and
 * onLoadMore, which ask MemberViewModel to load and pass this fragment as the callback, so results
 * come back through onSuccess or onFailed. The view model's hasMore lambda stores a flag that
 * decides whether a NoMoreData footer is appended. A FlowObserver bound to the adapter list
 * applies added and removed reviews, but only when the profile shown is the current user's own.
 */
package com.garnenix.us.maga.ui.member

import android.app.ContextProvider
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentMemberReviewBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.member.holder.MemberReviewHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import androidx.recyclerview.widget.DividerItemDecoration as MamaDividerItemDecoration
import org.greenrobot.eventbus.EventBus
import unnamed.BlockListener
import unnamed.UpdateTitleEvent
import unnamed.ListLoadCallback
import unnamed.ListStateProvider
import unnamed.LoadingDialog
import unnamed.MemberReview
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RefreshLoadListener
import unnamed.ReviewsUpdateData
import unnamed.TaggedData

class MemberReviewFragment : BaseMagaFragment(), ListLoadCallback<MemberReview>, RefreshLoadListener<MemberViewModel>, ListStateProvider, BlockListener {

    /**
     * Read from the key written by newInstance; null when there are no arguments or the value is
     * not a Long.
     */
    private val mid: Long? by lazy { arguments?.get("__arguments_data") as? Long }
    private val mName: String? by lazy { arguments?.get("__profile_user_name") as? String }
    /**
     * Overwritten in onCreate from the arguments and becomes null if the fragment has no
     * arguments; the code treats only an exact true as blocked.
     */
    private var blocked: Boolean? = false
    lateinit var flowAdapter: FlowAdapter
    private var hasMore = true
    private var mRefreshLayout: RefreshLayout? = null
    private var reviewObserver: FlowObserver? = null

    /**
     * Review state keyed by Long, handed to the adapter under "__state_map" in setupRecycler for
     * the holders to use.
     */
    private val extendStatusMap = hashMapOf<Long, Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blocked = arguments?.getBoolean("__profile_user_blocked", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_review, container, false)
    }

    private lateinit var binding: FragmentMemberReviewBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMemberReviewBinding.bind(view)
        // setupRecycler must run before receiveAndUpdate, which reads flowAdapter.list; the
        // lateinit adapter would throw if it were not yet built.
        setupRecycler()
        initEmptyView()
        receiveAndUpdate()
    }

    private fun initEmptyView() {
        // Posted so the resize runs after the view is attached and laid out; the fixed 300dp
        // height applies only when hosted by MemberActivity.
        binding.emptyView.post {
            if (activity is MemberActivity) {
                val params = binding.emptyView.layoutParams
                params.height = 300f.floatDpToPx()
                binding.emptyView.layoutParams = params
            }
        }
        // If mName is null, Kotlin string concatenation appends the text "null".
        val blockInfo = getStringRes(R.string.user_notice_non_existent) + mName
        binding.blockEmpty.blockInfo.text = blockInfo
    }

    /**
     * The scroll/empty pair and the recycler are always shown in opposite states.
     */
    private fun setEmptyViewStatus(show: Boolean) {
        if (show) {
            binding.scrollView.isVisible = true
            binding.emptyView.isVisible = true
            binding.recycler.isVisible = false
        } else {
            binding.scrollView.isVisible = false
            binding.emptyView.isVisible = false
            binding.recycler.isVisible = true
        }
    }

    private fun setupRecycler() {
        val ctx = requireContext()
        val dividerItemDecoration: MamaDividerItemDecoration =
            object : MamaDividerItemDecoration(ctx, RecyclerView.VERTICAL) {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // The NoMoreData footer gets a zero offset, so no divider gap is drawn above
                    // it, while review rows keep the default divider spacing.
                    val itemPosition = parent.getChildAdapterPosition(view)
                    if (flowAdapter.getItem(itemPosition) is NoMoreData) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }
        val drawable = ContextCompat.getDrawable(ContextProvider.get(), R.drawable.comment_divider)!!
        dividerItemDecoration.setDrawable(drawable)
        binding.recycler.addItemDecoration(dividerItemDecoration)
        flowAdapter = FlowAdapter.Builder()
            .add(MemberReviewHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .build()
        flowAdapter.extend("__state_map", extendStatusMap)
        flowAdapter.extend("__state_hide_more", true)
        // The "myprofile" source flag is set only when the shown member is the logged-in user.
        if (mid != null && mid == UserProfileManager.currentUserId) {
            flowAdapter.extend("__state_from", "myprofile")
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
    }

    override fun hasMore(): Boolean {
        return this.hasMore
    }

    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    /**
     * With nothing loaded yet, the error replaces the list and the message depends on whose
     * profile it is; if items are already shown they stay and the error is only logged.
     */
    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (flowAdapter.isEmpty()) {
            setEmptyViewStatus(true)
            val isMine = (mid != null && UserProfileManager.currentUserId == mid)
            binding.emptyView.showError(
                if (isMine) getStringRes(R.string.no_review) else getStringRes(R.string.this_list_is_empty), throwable
            )
        } else {
            logError(throwable)
        }
        LoadingDialog.dismiss(activity)
    }

    override fun onSuccess(list: List<MemberReview>, hasMore: Boolean) {
        UiUtils.finishRefreshing(mRefreshLayout)
        // The parameter hasMore, not the field, picks the mode: true appends a deduplicated page,
        // false replaces the whole list. For example, if the adapter holds review IDs 1 and 2 and
        // the page has IDs 2 and 3 with hasMore true, only 3 is appended.
        if (hasMore) {
            val reviewEnd = reviewKillRepeat(list)
            flowAdapter.itemsAppend(reviewEnd)
        } else {
            setEmptyViewStatus(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
        // The field, set through the view model's hasMore lambda, decides whether the footer is
        // added after the items.
        if (!this.hasMore) {
            flowAdapter.itemsAppend(listOf(NoMoreData()))
        }
        LoadingDialog.dismiss(activity)

        // The block overlay is re-applied after every successful load from the current blocked
        // value.
        if (blocked == true) {
            binding.blockEmpty.emptyLayout.isVisible = true
        } else binding.blockEmpty.emptyLayout.isVisible = false
    }

    fun receiveAndUpdate() {

        // Observes the adapter's backing list for the fragment's lifecycle; each event is expected
        // to be TaggedData, and the cast throws otherwise.
        reviewObserver = FlowObserver(flowAdapter.list)
        reviewObserver!!.observe(this) {
            val data = it as TaggedData
            val model = data.data
            val currentId = UserProfileManager.currentUserId
            // Updates are ignored unless the profile shown is the current user's own.
            if (mid == null || currentId != mid) {
                return@observe
            }
            if (model !is ReviewsUpdateData) {
                return@observe
            }

            // Only events tagged 0x100 are applied; removals run before additions.
            if (data.firstValue == 0x100) {
                model.removedReviews.forEach { delete ->
                    updateDeleteReview(delete)
                }
                model.addedReviews.forEach { add ->
                    updateAddReview(add, model.post)
                }
            }
        }
    }

    /**
     * Collects the non-null review IDs already in the adapter, then keeps only incoming items
     * whose ID is not among them. Items with a null review or a null ID are always kept, since
     * null is never added to the set.
     */
    fun reviewKillRepeat(list: List<MemberReview>): List<MemberReview> {
        val reviewIdSet = mutableSetOf<Long?>()
        reviewIdSet.clear()
        for (index in 0 until flowAdapter.list.size) {
            if (flowAdapter.list[index] is MemberReview) {
                if ((flowAdapter.list[index] as MemberReview).review != null)
                    (flowAdapter.list[index] as MemberReview).review?.reviewId?.let { reviewIdSet.add(it) }
            }
        }
        val resultList = arrayListOf<MemberReview>()
        for (index in list.indices) {
            if (reviewIdSet.contains(list[index].review?.reviewId)) {
                continue
            }
            resultList.add(list[index])
        }
        return resultList
    }

    fun updateAddReview(add: Review?, post: Post?) {
        // Does nothing unless both the review and its post are present; otherwise the review is
        // inserted at the top and a title-update event is posted.
        if (add == null || post == null) return
        setEmptyViewStatus(false)
        flowAdapter.itemInsert(0, MemberReview(add, post))
        EventBus.getDefault().post(UpdateTitleEvent(0x1, 1, 1))
        // The insert above guarantees the list is non-empty, so size - 1 is a valid index; the
        // footer is restored only when paging has ended and the last item is not already a footer.
        if (!hasMore && flowAdapter.list[flowAdapter.list.size - 1] !is NoMoreData) {
            flowAdapter.itemsAppend(listOf(NoMoreData()))
            flowAdapter.notifyItemChanged(flowAdapter.list.size - 1)
        }
    }

    fun updateDeleteReview(target: Review) {
        var deleteItem: MemberReview? = null
        // Scans the whole list, so if several items share the ID the last one found is removed.
        for (index in 0 until flowAdapter.list.size) {
            if (flowAdapter.list[index] is MemberReview) {
                if ((flowAdapter.list[index] as MemberReview).review?.reviewId == target.reviewId) {
                    deleteItem = flowAdapter.list[index] as MemberReview
                }
            }
        }
        deleteItem?.let { flowAdapter.itemRemoved(it) }
        // The title-update event is posted whether or not a matching item was found.
        EventBus.getDefault().post(UpdateTitleEvent(0x2, 1, 1))
        // A lone remaining NoMoreData footer is treated as no content, so the list is cleared and
        // the empty state is shown.
        if (flowAdapter.list.size == 1 && flowAdapter.list[0] is NoMoreData) {
            flowAdapter.itemsClear()
            setEmptyViewStatus(true)
            val isMine = (mid != null && UserProfileManager.currentUserId == mid)
            binding.emptyView.showError(
                if (isMine) getStringRes(R.string.no_review) else getStringRes(R.string.this_list_is_empty), EmptyContentException()
            )
        }
    }

    /**
     * The blocked flag set here and in onBlocked is read by onSuccess and by the refresh callback.
     */
    override fun onUnBlocked() {
        binding.blockEmpty.emptyLayout.isVisible = false
        blocked = false
    }

    override fun onBlocked() {
        binding.blockEmpty.emptyLayout.isVisible = true
        blocked = true
    }

    override fun onLoadMore(mRefreshLayout: RefreshLayout?, model: MemberViewModel?) {
        // Stored so onSuccess and onFailed can finish the refresh animation; nothing loads if mid
        // or the model is null.
        this.mRefreshLayout = mRefreshLayout
        mid?.let {
            model?.loadMoreReview(getSimpleClassName(), it, { hasMore ->
                this.hasMore = hasMore
                mRefreshLayout?.setEnableLoadMore(hasMore)
            }, this)
        }
    }

    override fun onRefresh(mRefreshLayout: RefreshLayout?, model: MemberViewModel?) {
        this.mRefreshLayout = mRefreshLayout
        // Refresh is switched off when a refresh starts; load-more is re-enabled from hasMore in
        // the callback.
        mRefreshLayout?.setEnableRefresh(false)
        mid?.let {
            model?.loadReview(getSimpleClassName(), it, { hasMore ->
                this.hasMore = hasMore
                // For a blocked user, load-more stays off whatever hasMore reports.
                if (blocked == true) {
                    mRefreshLayout?.setEnableLoadMore(false)
                    return@loadReview
                }
                mRefreshLayout?.setEnableLoadMore(hasMore)
            }, this)
        }
    }

    companion object {
        private const val TAG = "MyReview"
        fun newInstance(memberId: Long, userName: String, blocked: Boolean = false): MemberReviewFragment {
            val fragment = MemberReviewFragment()
            // The capacity of 1 is only an initial size; the Bundle grows to hold the three
            // entries, whose keys match those read by the lazy properties and onCreate.
            val args = Bundle(1)
            args.putLong("__arguments_data", memberId)
            args.putString("__profile_user_name", userName)
            args.putBoolean("__profile_user_blocked", blocked)
            fragment.arguments = args
            return fragment
        }
    }
}
