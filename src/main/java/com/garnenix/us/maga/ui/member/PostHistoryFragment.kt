/*
 * Shows the member's post browsing history as a paged list in a RecyclerView, with data from
 * MemberViewModel. The host refresh layout calls onRefresh and onLoadMore, which pass the stored
 * offset to loadHistoryList. The view model answers through onSuccess or onFailed and through a
 * callback that updates hasMore and the next offset. Adapter contents decide whether the list or
 * the empty view shows, and a NoMoreData footer is added once no pages remain. Removal events, the
 * delete-all dialog and a scroll listener for the day label all work on the same flowAdapter,
 * which setupRecycler must create first.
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
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentPostHistoryBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.history.PostHistoryManager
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
import unnamed.MagaAlertDialog
import unnamed.DateFormatter
import unnamed.ListLoadCallback
import unnamed.ListStateProvider
import unnamed.LoadingDialog
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RefreshLoadListener
import unnamed.runWhenScrollIdle

class PostHistoryFragment : BaseMagaFragment(), ListLoadCallback<Post>, RefreshLoadListener<MemberViewModel>, ListStateProvider {

    companion object {
        private const val TAG = "PostHistory"
        /**
         * The Bundle is created with capacity 1 but nothing is put into it, so the fragment reads
         * no arguments.
         */
        fun newInstance(): PostHistoryFragment {
            return PostHistoryFragment().apply {
                arguments = Bundle(1)
            }
        }
    }

    private lateinit var binding: FragmentPostHistoryBinding

    /**
     * Kept so the observer built in receiveAndUpdate stays referenced while it is bound to the
     * view lifecycle.
     */
    private var flowObserver: FlowObserver? = null

    /**
     * Starts true so the first page can load, and is overwritten by the loadHistoryList callback;
     * once false, onSuccess appends the NoMoreData footer.
     */
    private var hasMore = true
    var viewModel: MemberViewModel? = null
    /**
     * Offset of the next history page, taken from the loadHistoryList callback; deleteHistoryCache
     * sets it back to 0.
     */
    private var historyOffset = 0
    /**
     * Lazy because it needs binding.recycler, so it must not be touched before onCreateView has
     * inflated the binding.
     */
    private val autoPositionDispatcher by lazy {
        AutoPlayIdleDispatcher(binding.recycler)
    }

    private lateinit var flowAdapter: FlowAdapter
    private var mRefreshLayout: RefreshLayout? = null

    override fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * Reads the lateinit flowAdapter, so calling this before setupRecycler throws
     * UninitializedPropertyAccessException.
     */
    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPostHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The error text shown is always the "no posts" string with an EmptyContentException, whatever
     * the throwable; the throwable is only logged when items are already on screen.
     */
    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (flowAdapter.isEmpty()) {
            setEmptyViewStatus(true)
            binding.emptyView.showError(
                    getStringRes(R.string.no_posts),
                    EmptyContentException()
            )
            binding.postTime.setVisibility(View.GONE)
        } else {
            logError(this, throwable)
        }
        LoadingDialog.hide(activity)
    }

    override fun onPause() {
        super.onPause()
        // Auto-play scroll tracking is tied to the resume/pause cycle only inside
        // MemberPostCommentActivity; other hosts switch it through pageObserver instead.
        if (activity !is MemberPostCommentActivity) {
            return
        }
        // reCalculate runs before the listener is removed, so the dispatcher is updated once more
        // before it stops getting scroll events.
        autoPositionDispatcher.reCalculate(false)
        binding.recycler.removeOnScrollListener(autoPositionDispatcher)
    }

    override fun onResume() {
        super.onResume()
        if (activity !is MemberPostCommentActivity) {
            return
        }
        binding.recycler.addOnScrollListener(this.autoPositionDispatcher)
    }

    /**
     * An append goes through listKillRepeat to drop posts already shown, while a reset replaces
     * the list as is and sets the empty view from the new page's size.
     */
    override fun onSuccess(list: List<Post>, append: Boolean) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (append) {
            flowAdapter.itemsAppend(listKillRepeat(list))
        } else {
            setEmptyViewStatus(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
        // hasMore holds whatever the loadHistoryList callback last stored, so the footer shows
        // only once the view model has reported the end.
        if (!this.hasMore) {
            flowAdapter.itemsAppend(listOf(NoMoreData(getStringRes(R.string.no_more_posts))))
        }
        LoadingDialog.hide(activity)
        // Waits until scrolling stops so the auto-play dispatcher measures settled item positions;
        // the flag passed in is visibility in MemberPostCommentActivity and isRefreshable() in
        // other hosts.
        binding.recycler.runWhenScrollIdle {
            if (activity is MemberPostCommentActivity) {
                autoPositionDispatcher.reCalculate(isVisible)
            } else {
                autoPositionDispatcher.reCalculate(isRefreshable())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: setupRecycler creates flowAdapter, which receiveAndUpdate then reads
        // through flowAdapter.list.
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        initEmptyView()
        receiveAndUpdate()
    }

    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)
        if (visible) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    /**
     * Handles only events whose firstValue is 2: it removes the item or list of items they carry,
     * and a single Post is also deleted from the stored history.
     */
    fun receiveAndUpdate() {
        flowObserver = FlowObserver(flowAdapter.list)
        flowObserver?.observe(viewLifecycleOwner) { event ->
            if (event.firstValue == 2) {
                if (event.data is List<*>) {
                    flowAdapter.itemListRemoved(event.data as List<*>)
                } else {
                    flowAdapter.itemRemoved(event.data)
                }
                if (event.data is Post) {
                    viewModel?.deletePostFromHistory(event.data as Post)
                }
                //如果没有帖子了 展示空视图
                var hasPost = false
                // Only Post items count, so a list left holding just the NoMoreData footer is
                // still treated as empty.
                flowAdapter.list.forEach {
                    if (it is Post) {
                        hasPost = true
                    }
                }
                if (!hasPost) {
                    // hasPost is false here, so this always switches to the empty view.
                    setEmptyViewStatus(!hasPost)
                    binding.emptyView.showError(
                            getStringRes(R.string.no_posts),
                            EmptyContentException()
                    )
                    binding.postTime.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Keeps the layout and view model for later callbacks, then asks for the page at the current
     * historyOffset; the callback turns load-more off once hasMore is false.
     */
    override fun onLoadMore(mRefreshLayout: RefreshLayout?, viewModel: MemberViewModel?) {
        this.mRefreshLayout = mRefreshLayout
        this.viewModel = viewModel
        this.viewModel?.loadHistoryList(this.historyOffset,
                call = { hasMore, offset ->
                    this.hasMore = hasMore
                    this.historyOffset = offset
                    mRefreshLayout?.setEnableLoadMore(this.hasMore)
                },
                listener = this)
    }

    private fun initEmptyView() {
        // Posted so it runs after the view is attached and its layout params exist; only
        // MemberActivity gets the fixed height of 300 dp, converted to pixels by floatDpToPx.
        binding.emptyView.post {
            if (activity is MemberActivity) {
                val layoutParams = binding.emptyView.getLayoutParams()
                layoutParams.height = floatDpToPx(300f)
                binding.emptyView.setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * Uses the equality of Post in contains; for example, with A and B on screen, an incoming page
     * of B and C gives just C. Each incoming item scans the whole adapter list.
     */
    private fun listKillRepeat(list: List<Post>): List<Post> {
        val killRepeat = mutableListOf<Post>()
        for (i in list.indices) {
            if (!flowAdapter.list.contains(list[i])) {
                killRepeat.add(list[i])
            }
        }
        return killRepeat
    }

    /**
     * Keeps the two states exclusive: the scroll view and empty view show together while the
     * recycler is hidden, and the reverse.
     */
    private fun setEmptyViewStatus(empty: Boolean) {
        if (empty) {
            binding.scrollView.setVisibility(View.VISIBLE)
            binding.emptyView.setVisibility(View.VISIBLE)
            binding.recycler.setVisibility(View.GONE)
        } else {
            binding.scrollView.setVisibility(View.GONE)
            binding.emptyView.setVisibility(View.GONE)
            binding.recycler.setVisibility(View.VISIBLE)
        }
    }

    private fun setupRecycler() {
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a divider below each row.
        val itemDecoration = object : MamaDividerItemDecoration(requireContext(), 1) {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // The NoMoreData footer gets zero offsets, so no divider space is left under it.
                if (flowAdapter.getItem(position) is NoMoreData) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        val drawable = ContextCompat.getDrawable(ContextProvider.get(), R.drawable.recycler_timeline_divider)
        // Throws if the divider drawable cannot be loaded.
        itemDecoration.setDrawable(drawable!!)
        binding.recycler.addItemDecoration(itemDecoration)
        // Setup adapter
        flowAdapter = FlowAdapter.Builder()
                .add(VideoPostViewHolder::class.java)
                .add(ImagePostViewHolder::class.java)
                .add(OneImagePostViewHolder::class.java)
                .add(NoMoreDataHolder::class.java)
                .add(DeletedPostViewHolder::class.java)
                .build().apply {
                    // Post items have no single holder class, so PostHolderDispatcher picks one
                    // per item; the other types go to their registered holders.
                    addDispatcher(Post::class.java, PostHolderDispatcher())
                    extend("__state_hide_more", true)
                    // 标记帖子来源
                    extend("from", "post-history");
                }
        binding.recycler.setLayoutManager(LinearLayoutManager(context))
        binding.recycler.setAdapter(flowAdapter)
        // Show the history time of the first visible post
        binding.recycler.addOnScrollListener(this.onRefreshListener)

    }

    /**
     * Both callbacks set the day label from the first visible Post's history time, looked up by
     * postId. When the first item is not a Post or has no stored time, the label keeps its old text.
     * Any error is swallowed so scrolling never crashes.
     */
    private val onRefreshListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // At rest the lookup runs again, so the label matches the item where a fling
                // actually stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            // NO_POSITION comes back when nothing is laid out, for example on an
                            // empty list.
                            if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                                val item = flowAdapter.getItem(firstVisibleItemPosition)
                                if (item is Post) {
                                    val postTime = viewModel?.historyPidTimeMap?.get(item.postId)
                                    if (postTime != null) {
                                        binding.postTime?.text = DateFormatter.formatDayLabel(postTime)
                                    }
                                }
                            }
                        }
                    } catch (ignore: Throwable) {
                        // Don't let this crash.
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                            val item = flowAdapter.getItem(firstVisibleItemPosition)
                            if (item is Post) {
                                val postTime = viewModel?.historyPidTimeMap?.get(item.postId)
                                if (postTime != null) {
                                    binding.postTime?.text = DateFormatter.formatDayLabel(postTime)
                                }
                            }
                        }
                    }
                } catch (ignore: Throwable) {
                    // Don't let this crash.
                }
            }
        }
    }

    /**
     * Refresh is switched off on the layout, auto-play is reset and the mock video player is
     * stopped before loading; the request still uses the current historyOffset, the same as
     * load-more.
     */
    override fun onRefresh(mRefreshLayout: RefreshLayout?, viewModel: MemberViewModel?) {
        this.mRefreshLayout = mRefreshLayout
        mRefreshLayout?.setEnableRefresh(false)
        this.viewModel = viewModel
        // The second argument goes to the two-argument overload of reCalculate, unlike the
        // single-flag calls elsewhere.
        autoPositionDispatcher.reCalculate(false, true)
        MockVideoProvider.getProvider().stop()
        this.viewModel?.loadHistoryList(this.historyOffset,
                call = { hasMore, offset ->
                    this.hasMore = hasMore
                    this.historyOffset = offset
                    mRefreshLayout?.setEnableLoadMore(this.hasMore)
                },
                listener = this)
    }

    fun deleteHistoryCache() {
        // The negative button has a null listener, so cancelling only dismisses the dialog.
        MagaAlertDialog.AlertDialogBuilder(context, getStringRes(R.string.delete_history_cache_title), getStringRes(R.string.delete_history_cache_content))
                .setNegativeButton(getStringRes(R.string.cancel), null)
                .setPositiveButton(getStringRes(R.string.delete_history_cache_ensure_btn)) {
                    // Clears the screen at once and sets the offset back to 0, while clearAsync
                    // removes the stored history off the UI path; the day label is hidden because
                    // no post remains to date it.
                    flowAdapter.itemsClear()
                    historyOffset = 0
                    setEmptyViewStatus(flowAdapter.isEmpty())
                    binding.emptyView.showError(
                            getStringRes(R.string.no_posts),
                            EmptyContentException()
                    )
                    PostHistoryManager.instance.clearAsync()
                    binding.postTime.setVisibility(View.GONE)
                }
                .show()
    }

    /**
     * Cases are checked in order, so the rank test wins: a post with rank 3 and media type 11 gets
     * DeletedPostViewHolder, not the video holder.
     */
    class PostHolderDispatcher : FlowAdapter.Dispatcher<Post>() {
        override fun dispatch(data: Post): Class<out FlowHolder<*>> {
            return when {
                data.rank == 1 || data.rank == 3 -> {
                    DeletedPostViewHolder::class.java
                }

                // Media type 2, and any type other than 11, 12 and 14, both end in
                // ImagePostViewHolder; 11 and 14 give the video holder and 12 gives the one-image
                // holder.
                data.getMediaType() == 2 -> {
                    ImagePostViewHolder::class.java
                }

                else -> {
                    when (data.getMediaType()) {
                        11, 14 -> VideoPostViewHolder::class.java
                        12 -> OneImagePostViewHolder::class.java
                        else -> ImagePostViewHolder::class.java
                    }
                }
            }
        }
    }
}
