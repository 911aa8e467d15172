/*
 * Shows a member's liked posts in a RecyclerView, loading pages from MemberViewModel through the
 * refresh and load-more callbacks and following later like changes pushed through a FlowObserver.
 * onCreateView makes the binding and the auto-play dispatcher. onViewCreated then sets up the
 * adapter, the empty view and the observer, in that order. Results come back in onSuccess or
 * onFailed, which swap between the list and the empty view, add a NoMoreData footer once hasMore
 * is false, and hand auto-play back to the dispatcher. The blocked flag comes from arguments and
 * changes in onBlocked and onUnBlocked; while it is true, auto-play stays off and the block
 * overlay stays shown.
 */
package com.garnenix.us.maga.ui.member

import android.app.ContextProvider
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentPostLikedBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import androidx.recyclerview.widget.DividerItemDecoration as MamaDividerItemDecoration
import com.solvevio.common.auto.AutoPlayIdleDispatcher
import org.greenrobot.eventbus.EventBus
import unnamed.BlockListener
import unnamed.ListLoadCallback
import unnamed.ListStateProvider
import unnamed.LoadingDialog
import unnamed.RefreshLoadListener
import unnamed.NoMoreData
import unnamed.UpdateTitleEvent
import unnamed.ReviewsUpdateData
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.TaggedData
import unnamed.runWhenScrollIdle

class PostLikedFragment : BaseMagaFragment(), ListLoadCallback<Post>, RefreshLoadListener<MemberViewModel>,
        ListStateProvider, BlockListener {

    private lateinit var binding: FragmentPostLikedBinding
    lateinit var flowAdapter: FlowAdapter
    private var flowObserver: FlowObserver? = null
    private var mRefreshLayout: RefreshLayout? = null
    /**
     * Handed to the adapter under "__state_map", so every holder reads and writes this one map for
     * as long as the fragment lives.
     */
    private val extendStatusMap = HashMap<Long, Boolean>()
    /**
     * Null when the argument is missing or is not a Long; onRefresh and onLoadMore then start no
     * load at all.
     */
    private val mid by lazy { arguments?.get("__arguments_data") as? Long }
    private val mName by lazy { arguments?.get("__profile_user_name") as? String }
    /**
     * Nullable because onCreate assigns the result of a safe call on arguments; every check uses
     * == true, so null counts as not blocked.
     */
    private var blocked: Boolean? = false
    /**
     * Written by the callbacks passed to the view model; while true, no NoMoreData footer is
     * appended.
     */
    private var hasMore = true

    /**
     * Made in onCreateView with each new binding.recycler, so it must not be touched before then.
     */
    private lateinit var autoPositionDispatcher: AutoPlayIdleDispatcher

    companion object {

        private const val TAG = "PostLiked"

        /**
         * Writes the values under the same keys that the lazy mid and mName and onCreate read
         * back, so these key strings must stay matched.
         */
        fun newInstance(mid: Long, userName: String, blocked: Boolean = false) = PostLikedFragment().apply {
            this.arguments = Bundle(1).apply {
                putLong("__arguments_data", mid)
                putString("__profile_user_name", userName)
                putBoolean("__profile_user_blocked", blocked)
            }
        }
    }

    /**
     * post waits until the empty view is attached and laid out before its layoutParams are
     * changed; the 300 dp height applies only inside MemberActivity.
     */
    private fun initEmptyView() {
        binding.emptyView.post {
            if (activity is MemberActivity) {
                val layoutParams = binding.emptyView.layoutParams
                layoutParams.height = floatDpToPx(300f)
                binding.emptyView.layoutParams = layoutParams
            }
        }
        binding.blockEmpty.blockInfo.text = getStringRes(R.string.block_user_title) + mName
    }

    /**
     * The scroll view and empty view always switch together, and the recycler always takes the
     * opposite state.
     */
    private fun setEmptyViewStatus(show: Boolean) {
        if (show) {
            binding.scrollView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.scrollView.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    private fun setupRecycler() {
        val decoration = object : MamaDividerItemDecoration(requireContext(), RecyclerView.VERTICAL) {

            // The NoMoreData footer gets a zero offset, so no divider space is reserved under it;
            // every other row keeps the divider's usual offset. flowAdapter is assigned further
            // down in this method, before the recycler gets its adapter, so it exists by the time
            // offsets are asked for.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val pos = parent.getChildAdapterPosition(view)
                val model = flowAdapter.getItem(pos)
                if (model is NoMoreData) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        val drawable = ContextCompat.getDrawable(ContextProvider.get(), R.drawable.bg_line_vertical)!!
        decoration.setDrawable(drawable)
        binding.recycler.addItemDecoration(decoration)

        // Every holder class that PostViewTypeResolver can return is registered here, plus the
        // holder for the NoMoreData footer.
        flowAdapter = FlowAdapter.Builder()
                .add(VideoPostViewHolder::class.java)
                .add(ImagePostViewHolder::class.java)
                .add(OneImagePostViewHolder::class.java)
                .add(NoMoreDataHolder::class.java)
                .add(DeletedPostViewHolder::class.java)
                .build()
        // Post items get their holder class from PostViewTypeResolver.
        flowAdapter.addDispatcher(Post::class.java, PostViewTypeResolver())
        flowAdapter.extend("__state_map", extendStatusMap)
        flowAdapter.extend("__state_hide_more", true)
        flowAdapter.extend("from", "mylike")

        val mid = mid
        val currentMid = UserProfileManager.currentUserId
        // "__state_from" is set only when the profile shown belongs to the signed-in user; for any
        // other profile the key is left unset.
        if (mid != null && mid == currentMid) {
            flowAdapter.extend("__state_from", "myprofile")
        }

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostLikedBinding.inflate(inflater, container, false)
        autoPositionDispatcher = AutoPlayIdleDispatcher(binding.recycler)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecycler must run before receiveAndUpdate, because the observer wraps
        // flowAdapter.list and flowAdapter is only assigned there.
        setupRecycler()
        initEmptyView()
        receiveAndUpdate()
    }

    override fun hasMore(): Boolean = hasMore

    override fun isEmpty(): Boolean = flowAdapter.isEmpty()

    /**
     * Scans the adapter list once for each incoming post, so the cost is the input size times the
     * list size, and matching relies on Post equality. For example, with input [a, b] and b
     * already shown, the result is [a]. Two equal posts inside the input itself are both kept.
     */
    fun listKillRepeat(list: List<Post>): List<Post> {
        val cleanData = ArrayList<Post>()
        for (i in 0 until list.size) {
            if (!flowAdapter.list.contains(list[i])) {
                cleanData.add(list[i])
            }
        }
        return cleanData
    }

    /**
     * Besides showing the overlay now, the flag makes later onSuccess calls keep it shown and
     * makes onRefresh keep load more off.
     */
    override fun onBlocked() {
        binding.blockEmpty.emptyLayout.visibility = View.VISIBLE
        autoPositionDispatcher.reCalculate(false)
        blocked = true
    }

    override fun onUnBlocked() {
        binding.blockEmpty.emptyLayout.visibility = View.GONE
        autoPositionDispatcher.reCalculate(true)
        blocked = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blocked = arguments?.getBoolean("__profile_user_blocked", false)
    }

    /**
     * While blocked, auto-play stays off whatever the visibility, but the scroll listener is still
     * added or removed as the page shows or hides.
     */
    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)
        if (blocked == true) {
            autoPositionDispatcher.reCalculate(false)
        } else {
            autoPositionDispatcher.reCalculate(visible)
        }
        if (visible) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    /**
     * Inside MemberPostCommentActivity the scroll listener also follows resume and pause, and
     * auto-play is turned off on pause.
     */
    override fun onResume() {
        super.onResume()
        if (activity is MemberPostCommentActivity) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        }
    }

    override fun onPause() {
        super.onPause()
        if (activity is MemberPostCommentActivity) {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
            autoPositionDispatcher.reCalculate(false)
        }
    }

    class PostViewTypeResolver : FlowAdapter.Dispatcher<Post>() {

        /**
         * Rank is checked before media type. For example, rank 3 with media type 11 gets
         * DeletedPostViewHolder, while rank 0 with type 11 gets VideoPostViewHolder. Any media
         * type not listed falls back to ImagePostViewHolder.
         */
        override fun dispatch(data: Post): Class<out FlowHolder<*>> {
            when {
                data.rank == 1 || data.rank == 3 -> return DeletedPostViewHolder::class.java
            }
            return when (data.getMediaType()) {
                2 -> ImagePostViewHolder::class.java
                11, 14 -> VideoPostViewHolder::class.java
                12 -> OneImagePostViewHolder::class.java
                else -> ImagePostViewHolder::class.java
            }
        }
    }

    /**
     * A load-more page drops posts that are already shown and appends the rest. A refresh replaces
     * the whole list and shows the empty view only when the page is empty.
     */
    override fun onSuccess(list: List<Post>, isLoadMore: Boolean) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (isLoadMore) {
            val cleanData = listKillRepeat(list)
            flowAdapter.itemsAppend(cleanData)
        } else {
            setEmptyViewStatus(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
        // Runs after either branch, so the footer follows the newly loaded items whenever hasMore
        // is false.
        if (!hasMore) {
            flowAdapter.itemsAppend(listOf(NoMoreData(getStringRes(R.string.str_more_post))))
        }
        LoadingDialog.dismiss(activity)
        if (blocked == true) {
            binding.blockEmpty.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.blockEmpty.emptyLayout.visibility = View.GONE
            // Auto-play is worked out again only once scrolling has stopped. In
            // MemberPostCommentActivity it follows isVisible; elsewhere it follows
            // isRefreshable().
            binding.recycler.runWhenScrollIdle {
                if (activity is MemberPostCommentActivity) {
                    autoPositionDispatcher.reCalculate(isVisible)
                } else {
                    autoPositionDispatcher.reCalculate(isRefreshable())
                }
            }
        }
    }

    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(mRefreshLayout)
        // The error view is shown only when nothing is listed yet; with items on screen the error
        // is only logged and the list stays as it is.
        if (flowAdapter.isEmpty()) {
            setEmptyViewStatus(true)
            val currentMid = UserProfileManager.currentUserId
            val mid = mid
            val empty = if (mid != null && currentMid == mid) getStringRes(R.string.mama_like_empty) else getStringRes(R.string.mama_like_empty)
            binding.emptyView.showError(empty, throwable)
        } else {
            logError(throwable)
        }
        LoadingDialog.dismiss(activity)
    }

    /**
     * Acts only when the profile shown is the signed-in user's own and the event carries
     * ReviewsUpdateData with firstValue 256; every other event is ignored.
     */
    fun receiveAndUpdate() {
        flowObserver = FlowObserver(flowAdapter.list)
        flowObserver?.observe(viewLifecycleOwner, {
            val tt = it as TaggedData
            val currentMid = UserProfileManager.currentUserId
            val mid = mid
            if (mid != null && currentMid == mid) {
                if (tt.data is ReviewsUpdateData) {
                    val post = (tt.data as ReviewsUpdateData).post
                    when (tt.firstValue) {
                        256 -> {
                            // The row update runs before the silent check, so a silent event still
                            // refreshes a shown row but never adds or removes one.
                            flowAdapter.itemUpdate(binding.recycler, post, "payload")
                            val isSilent = (tt.data as ReviewsUpdateData).isSilent
                            if (isSilent) {
                                return@observe
                            }
                            //遍历列表，找到当前post并移除
                            if (post != null && (post.likedState == -1 || post.likedState == 0)) {
                                val count = flowAdapter.list.size
                                var data: Post? = null
                                for (i in 0 until count) {
                                    if (flowAdapter.list[i] is Post) {
                                        if ((flowAdapter.list[i] as Post).postId == post.postId) {
                                            data = flowAdapter.list[i] as Post
                                        }
                                    }
                                }
                                data?.let { it1 -> flowAdapter.itemRemoved(it1) }
                                post?.let { it1 -> UpdateTitleEvent(2, 2, 2) }?.let { it2 -> EventBus.getDefault().post(it2) }
                                // When only the NoMoreData footer is left after the removal, the
                                // whole list is cleared and the empty state is shown. A lone
                                // NoMoreData footer therefore never stays on screen by itself.
                                if (flowAdapter.list.size == 1 && flowAdapter.list[0] is NoMoreData) {
                                    flowAdapter.itemsClear()
                                    setEmptyViewStatus(true)
                                    val currentMid = UserProfileManager.currentUserId
                                    val mid = mid
                                    val empty = if (mid != null && currentMid == mid) getStringRes(R.string.mama_like_empty) else getStringRes(R.string.mama_like_empty)
                                    binding.emptyView.showError(empty, EmptyContentException())
                                }
                            } else if (post != null && post.likedState == 1) {
                                setEmptyViewStatus(false)
                                var hasAdd = true
                                flowAdapter.list.forEach { item ->
                                    if (item is Post && item.postId == post.postId) {
                                        hasAdd = false
                                    }
                                }
                                if (hasAdd) {
                                    flowAdapter.itemInsert(0, post)
                                    post.let { it1 -> UpdateTitleEvent(1, 2, 2) }.let { it2 -> EventBus.getDefault().post(it2) }
                                }
                                // The list can't be empty here: either the post was just inserted
                                // or a matching post was already listed. So reading the last item
                                // is within range, and the footer is added again only if it is
                                // missing.
                                if (!hasMore) {
                                    if (flowAdapter.list[flowAdapter.list.size - 1] !is NoMoreData) {
                                        flowAdapter.itemsAppend(listOf(NoMoreData(getStringRes(R.string.str_more_post))))
                                        flowAdapter.notifyItemChanged(flowAdapter.list.size - 1)
                                    }
                                }
                                flowAdapter.notifyItemChanged(0)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Turns pull-to-refresh off while the load runs, stops auto-play and stops the shared video
     * provider before asking for page one.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?, model: MemberViewModel?) {
        this.mRefreshLayout = refreshLayout
        refreshLayout?.setEnableRefresh(false)
        autoPositionDispatcher.reCalculate(false, true)
        MockVideoProvider.getProvider().stop()

        // With no mid no load starts, so neither onSuccess nor onFailed is called for this
        // refresh.
        mid?.run {
            model?.loadLiked(this@PostLikedFragment.getSimpleClassName(), this,
                    { hasMoreData ->
                        hasMore = hasMoreData
                        // While blocked, load more stays off whatever hasMoreData reports;
                        // otherwise it follows hasMoreData.
                        if (blocked == true) {
                            refreshLayout?.setEnableLoadMore(false)
                        } else {
                            refreshLayout?.setEnableLoadMore(hasMoreData)
                        }
                    },
                    this@PostLikedFragment
            )
        }
    }

    /**
     * Here load more is switched on or off from hasMoreData alone, and new items reach onSuccess
     * with isLoadMore set.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?, model: MemberViewModel?) {
        this.mRefreshLayout = refreshLayout
        mid?.run {
            model?.loadMoreLiked(this@PostLikedFragment.getSimpleClassName(), this,
                    { hasMoreData ->
                        hasMore = hasMoreData
                        refreshLayout?.setEnableLoadMore(hasMoreData)
                    },
                    this@PostLikedFragment
            )
        }
    }


}
