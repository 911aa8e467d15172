/*
 * Shows one topic's "hot" posts in a RecyclerView, with a TopicViewModel supplied from outside
 * doing the loading and reporting back through onSuccess/onFailed. onCreateView builds the binding
 * and the auto-play dispatcher, and onViewCreated wires the adapter, EventBus and a FlowObserver
 * that mirrors outside list changes into the adapter. It then starts a first load unless the view
 * model says one already happened. Refresh and load-more are driven by the host through
 * RefreshLoadListener, and every load callback writes the shared hasMore flag that onSuccess reads
 * to add the end-of-list footer. topicViewModel must be set before onViewCreated, or no initial
 * load is made.
 */
package com.garnenix.us.maga.ui.topic.fragment

import android.app.ContextProvider
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentTopicHotBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import com.garnenix.us.maga.util.LoginIntercept
import androidx.recyclerview.widget.DividerItemDecoration as MamaDividerItemDecoration
import com.solvevio.common.auto.AutoPlayIdleDispatcher

import java.net.ConnectException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LikeEvent
import unnamed.ListFactory
import unnamed.ListLoadCallback
import unnamed.ListStateProvider
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.NetworkType
import unnamed.NoMoreData
import unnamed.RefreshLoadListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.runWhenScrollIdle

class TopicHotFragment : BaseMagaFragment(), ListLoadCallback<Post>,
    RefreshLoadListener<TopicViewModel>, ListStateProvider {

    /**
     * Refresh layout passed in by the latest onRefresh or onLoadMore, kept so onSuccess and
     * onFailed can end its refreshing state; it is null until the host triggers one.
     */
    private var mRefreshLayout: RefreshLayout? = null
    private lateinit var binding: FragmentTopicHotBinding
    /**
     * If this is still null when onViewCreated runs, the initial load is skipped.
     */
    var topicViewModel: TopicViewModel? = null
    /**
     * Topic id written by newInstance; when it is missing the safe cast gives null and every
     * tid?.let load is skipped.
     */
    private val tid by lazy { arguments?.get("__arguments_data") as? Long }
    /**
     * Holds true only when newInstance got fromSetting = true, because the key is not written
     * otherwise, so it reads as null rather than false.
     */
    private val isFromSetting by lazy { arguments?.get("__state_from") as? Boolean }
    /**
     * Set by the view model's load callbacks; it starts as true so no footer is added before any
     * callback has reported.
     */
    private var hasMore = true
    /**
     * Created in onCreateView, so pageObserver or onSuccess called before the view exists would
     * throw.
     */
    private lateinit var autoPositionDispatcher: AutoPlayIdleDispatcher
    private val postViewModel by lazy { ViewModelProvider(this).get(PostViewModel::class.java) }

    companion object {
        fun newInstance(tid: Long, fromSetting: Boolean = false): TopicHotFragment {
            val fragment = TopicHotFragment()
            fragment.arguments = Bundle(1).apply {
                putLong("__arguments_data", tid)
                if (fromSetting)
                    putBoolean("__state_from", fromSetting)
            }
            return fragment
        }

        const val PAGE_TAG = "hot"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTopicHotBinding.inflate(inflater, container, false)
        autoPositionDispatcher = AutoPlayIdleDispatcher(binding.recycler)
        return binding.root
    }

    private fun initEmptyView() {
        // Deferred with post so it runs once the view is attached; only under TopicDetailActivity
        // does the empty view get a fixed 300dp height.
        binding.emptyView.post {
            if (activity is TopicDetailActivity) {
                val layoutParams = binding.emptyView.layoutParams
                layoutParams.height = floatDpToPx(300f)
                binding.emptyView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Keeps exactly one of the empty view and the list visible.
     */
    private fun setEmptyViewStatus(empty: Boolean) {
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    private fun setupRecycler() {
        val context = requireContext()

        // Divider decoration that reserves no space for the NoMoreData footer; it reads
        // flowAdapter only at layout time, after the assignment below has run.
        binding.recycler.addItemDecoration(
            object : MamaDividerItemDecoration(context, RecyclerView.VERTICAL) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val childPosition = parent.getChildAdapterPosition(view)
                    if (flowAdapter.getItem(childPosition) is NoMoreData) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }.apply {
                // The !! throws if the divider drawable can't be resolved.
                setDrawable(
                    ContextCompat.getDrawable(
                        ContextProvider.get(),
                        R.drawable.bg_sticker_card_line
                    )!!
                )
            }
        )
        // Registers every holder type the list can show; Post items are routed among them by
        // PostTypeDispatcher.
        flowAdapter = FlowAdapter.Builder().add(VideoPostViewHolder::class.java)
            .add(ImagePostViewHolder::class.java).add(OneImagePostViewHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .add(DeletedPostViewHolder::class.java).build()
        flowAdapter.addDispatcher(Post::class.java, PostTypeDispatcher())
        flowAdapter.extend("__state_map", extendStatusMap)
        flowAdapter.extend("__state_hide_more", true)
        // When the topic id equals the current user's id, holders also get the "myprofile" source
        // extra.
        if (tid == UserProfileManager.currentUserId) {
            flowAdapter.extend("__state_from", "myprofile")
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
    }

    /**
     * Long-to-Boolean map given to holders through the "__state_map" extra; this fragment creates
     * it but never reads it.
     */
    private val extendStatusMap = HashMap<Long, Boolean>()

    override fun hasMore(): Boolean = hasMore

    /**
     * Reads the lateinit adapter, so it throws if called before setupRecycler.
     */
    override fun isEmpty(): Boolean = flowAdapter.isEmpty()

    /**
     * Delivered on the main thread only between register in onViewCreated and unregister in
     * onDestroyView. Type 16 runs the "post_like" login check and then likes the post by id; type
     * 256 only runs the "review_like" check; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: LikeEvent) {
        if (event.type == 16) {
            LoginIntercept.clickLikeMustLogin(event, context, "post_like") {
                Logger.log("LikeMustLogin", "mustLoginToLike: recive from TOPIC_HOT")
                event.pid?.toLong()?.let { postViewModel.postLike("no_where", it) }
            }
        } else if (event.type == 256) {
            LoginIntercept.clickLikeMustLogin(event, context, "review_like", null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Assigned in setupRecycler; any access before onViewCreated throws.
     */
    lateinit var flowAdapter: FlowAdapter

    class PostTypeDispatcher : FlowAdapter.Dispatcher<Post>() {

        /**
         * Rank 1 or 3 wins over media type. Otherwise media type 11 or 14 picks the video holder,
         * 12 picks the one-image holder, and anything else falls back to ImagePostViewHolder. For
         * example, rank 3 with media 11 gives the deleted holder, and rank 2 with media 12 gives
         * the one-image holder.
         */
        override fun dispatch(data: Post): Class<out FlowHolder<*>> {

            if (data.rank == 1 ||
                data.rank == 3
            ) {
                return DeletedPostViewHolder::class.java
            }
            var type: Class<out FlowHolder<*>> = ImagePostViewHolder::class.java
            when (data.getMediaType()) {
                11, 14 -> type =
                    VideoPostViewHolder::class.java
                12 -> type = OneImagePostViewHolder::class.java
            }
            return type
        }

    }

    /**
     * An error replaces the list only when nothing is shown. Online, it shows the empty-publisher
     * hint with the real throwable; offline, it shows the check-network message with a new
     * ConnectException. If items exist, the failure is only logged and the list stays.
     */
    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (flowAdapter.isEmpty()) {
            setEmptyViewStatus(true)
            val currentUid = UserProfileManager.currentUserId
            tid?.let { currentUid.compareTo(it) }
            binding.emptyView.showError(
                if (NetworkType.isConnected()) getStringRes(R.string.hint_empty_empty_publisher_post) else getStringRes(R.string.message_check_network),
                if (!NetworkType.isConnected()) ConnectException() else throwable
            )
        } else {
            logError(this, throwable)
        }
        LoadingDialog.dismiss(activity)
    }

    /**
     * The empty view is toggled only on a reset, so an empty appended page never hides the list.
     * The footer goes after the new items whenever the last callback left hasMore false. Auto-play
     * is then recalculated once scrolling settles.
     */
    override fun onSuccess(list: List<Post>, isAppend: Boolean) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (isAppend) {
            flowAdapter.itemsAppend(list)
        } else {
            setEmptyViewStatus(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
        if (!hasMore) {
            flowAdapter.itemsAppend(ListFactory.of(NoMoreData(getStringRes(R.string.no_more_data))))
        }
        LoadingDialog.dismiss(activity)
        binding.recycler.runWhenScrollIdle {
            autoPositionDispatcher.reCalculate(isRefreshable())
        }
    }

    private lateinit var flowObserver: FlowObserver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Observes the adapter's own list so changes made elsewhere reach this page.
        flowObserver = FlowObserver(flowAdapter.list)
        flowAdapter.extend("from", "topicdetail-hot")
        flowObserver.observe(this) { tt ->
            // 1: insert, 2: remove one or a list, 4: remove or update a single item
            when (tt.firstValue) {
                1 -> {
                    // Inserts are dropped while isRefreshable() is false, and posts from other
                    // topics are ignored below.
                    if (!isRefreshable()) return@observe
                    if (tt.data is Post) {
                        if ((tt.data as Post).topicId == tid) {
                            setEmptyViewStatus(false)
                            // A flagged insert pauses auto-play first, then scrolls to the new
                            // item and resumes once scrolling is idle.
                            if (tt.flagged)
                                autoPositionDispatcher.reCalculate(false)
                            // secondValue is only a fallback; with the linear layout manager set
                            // in setupRecycler, the post goes one row above the last visible item.
                            // For example, last visible 5 gives 4, and an empty list (-1) gives
                            // -2, clamped to 0.
                            var currentPosition = tt.secondValue
                            val linearLayoutManager =
                                binding.recycler.layoutManager as? LinearLayoutManager
                            if (linearLayoutManager != null) {
                                currentPosition = linearLayoutManager.findLastVisibleItemPosition() - 1
                            }
                            flowAdapter.itemInsert(if (currentPosition < 0) 0 else currentPosition, tt.data)
                            if (tt.flagged) {
                                UiUtils.scrollToPosition(binding.recycler, currentPosition)
                                binding.recycler.runWhenScrollIdle {
                                    autoPositionDispatcher.reCalculate(true)
                                }
                            }
                        }
                    }
                }
                2 -> {
                    if (tt.data is List<*>)
                        flowAdapter.itemListRemoved(tt.data as List<Any>)
                    else
                        flowAdapter.itemRemoved(tt.data)
                }
                4 -> {
                    // A post with downloadAllowed set is removed; anything else is rebound in
                    // place with the "payload" partial update.
                    if (tt.data is Post && (tt.data as Post).downloadAllowed) {
                        flowAdapter.itemRemoved(tt.data)
                    } else {
                        flowAdapter.itemUpdate(binding.recycler, tt.data, "payload")
                    }
                }
            }
        }

        initEmptyView()

        if (topicViewModel == null) return

        // The first page is loaded here only when the view model's isFirstLoadHotData is false;
        // results come back to onSuccess or onFailed because this fragment is the callback.
        if (!topicViewModel!!.isFirstLoadHotData) {
            tid?.let {
                topicViewModel?.loadPost("hot", it, {
                    hasMore = it
                }, this)
            }
        }
    }

    /**
     * Auto-play follows page visibility: the dispatcher recalculates and listens to scrolling only
     * while the page is observable.
     */
    override fun pageObserver(observable: Boolean) {
        super.pageObserver(observable)
        autoPositionDispatcher.reCalculate(observable)
        if (observable) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    /**
     * Requests the next "hot" page; its callback updates hasMore and turns load-more off on the
     * layout once the server reports no more.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?, model: TopicViewModel?) {
        mRefreshLayout = refreshLayout
        tid?.let {
            model?.loadMorePost("hot", it, {
                hasMore = it
                refreshLayout?.setEnableLoadMore(it)
            }, this)
        }
    }

    /**
     * Auto-play is reset and the shared video player stopped before reloading, so no video keeps
     * playing over the replaced list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?, model: TopicViewModel?) {
        mRefreshLayout = refreshLayout
        autoPositionDispatcher.reCalculate(false, true)
        MockVideoProvider.getProvider().stop()

        tid?.let {
            if (isFromSetting == true) {
                model?.loadPost("hot", it, {
                    hasMore = it
                    refreshLayout?.setEnableLoadMore(it)
                }, this)
            } else {
                model?.loadPost("hot", it, {
                    hasMore = it
                    refreshLayout?.setEnableLoadMore(it)
                }, this)
            }
        }
    }

}
