/*
 * Shows one topic's posts in a paged list with pull-to-refresh and load-more, taking the topic id
 * from the fragment arguments. onRefresh and onLoadMore ask the given TopicViewModel for a page.
 * Results come back through onSuccess or onFailed, and a callback sets hasMore and turns load-more
 * on or off. While the view exists, FlowObserver events insert, remove or update rows in the
 * adapter, and an EventBus subscriber handles like taps behind a login check. onCreateView must
 * run first, because it creates the binding and the auto-play dispatcher, and setupRecycler must
 * create the adapter before FlowObserver wraps its list.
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
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentTopicRefreshBinding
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.LikeEvent
import unnamed.ListLoadCallback
import unnamed.ListStateProvider
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.RefreshLoadListener
import unnamed.runWhenScrollIdle

class TopicRefreshFragment : BaseMagaFragment(), ListLoadCallback<Post>,
    RefreshLoadListener<TopicViewModel>, ListStateProvider {

    /**
     * Read once from the Long that newInstance stores under "__arguments_data". It is null if the
     * arguments are missing or the value is not a Long, and then onRefresh and onLoadMore do
     * nothing.
     */
    private val tid by lazy {
        arguments?.get("__arguments_data") as? Long
    }

    private lateinit var binding: FragmentTopicRefreshBinding

    /**
     * Starts true and is overwritten by the callback passed to each loadPost or loadMorePost call.
     * onSuccess appends a NoMoreData row whenever it is false at that moment.
     */
    private var hasMore = true

    /**
     * Saved by the latest onRefresh or onLoadMore so that onSuccess and onFailed can end the
     * refresh animation. It stays null until one of them runs.
     */
    private var mRefreshLayout: RefreshLayout? = null

    internal lateinit var flowAdapter: FlowAdapter

    private lateinit var flowObserver: FlowObserver

    /**
     * Handed to the adapter under "__state_map" in setupRecycler. This class itself never writes
     * to it.
     */
    private val extendStatusMap = HashMap<Long, Boolean>()

    /**
     * Scoped to the host context cast to ViewModelStoreOwner, so the cast throws if the context is
     * not one.
     */
    internal val postViewModel: PostViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(PostViewModel::class.java)
    }

    private fun initEmptyView() {
        // Deferred with post. Only inside TopicDetailActivity does the empty view get a fixed
        // 300dp height.
        binding.emptyView.post {
            if (activity is TopicDetailActivity) {
                val lp = binding.emptyView.layoutParams
                lp.height = 300f.floatDpToPx()
                binding.emptyView.layoutParams = lp
            }
        }
    }

    /**
     * Always shows exactly one of the empty view and the list, never both.
     */
    private fun setEmptyViewStatus(show: Boolean) {
        if (show) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    /**
     * Created in onCreateView around binding.recycler. It is attached as a scroll listener only
     * while pageObserver reports the page as refreshable.
     */
    internal lateinit var autoPositionDispatcher: AutoPlayIdleDispatcher

    private fun setupRecycler() {
        val contextProvider = requireContext()
        val divider = object : MamaDividerItemDecoration(contextProvider, RecyclerView.VERTICAL) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The NoMoreData footer gets zero offsets so no divider is drawn under it. Every
                // other row keeps the default divider spacing.
                val position = parent.getChildAdapterPosition(view)
                val item = flowAdapter.getItem(position)
                if (item is NoMoreData) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        // The !! throws if the drawable cannot be loaded.
        val dividerDrawable = ContextCompat.getDrawable(ContextProvider.get(), R.drawable.double_line)!!
        divider.setDrawable(dividerDrawable)
        binding.recycler.addItemDecoration(divider)

        // Every class PostHolderDispatcher can return has to be registered here. NoMoreDataHolder
        // renders the footer row.
        flowAdapter = FlowAdapter.Builder()
            .add(VideoPostViewHolder::class.java)
            .add(ImagePostViewHolder::class.java)
            .add(OneImagePostViewHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .add(DeletedPostViewHolder::class.java)
            .build()

        val dispatch = PostHolderDispatcher()
        flowAdapter.addDispatcher(Post::class.java, dispatch)

        flowAdapter.extend("__state_map", extendStatusMap)

        flowAdapter.extend("__state_hide_more", true)

        // Overwritten with "topicdetail-new" in onViewCreated right after setupRecycler returns.
        flowAdapter.extend("from", "mylike")

        // The profile flag is set only when the topic id equals the current user's id.
        if (tid != null && tid == UserProfileManager.currentUserId) {
            flowAdapter.extend("__state_from", "myprofile")
        }

        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding and autoPositionDispatcher are first set here, and every other method relies on
        // both.
        binding = FragmentTopicRefreshBinding.inflate(inflater, container, false)
        autoPositionDispatcher = AutoPlayIdleDispatcher(binding.recycler)
        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: LikeEvent) {
        when (event.type) {
            // Type 32 likes the post only after the login intercept passes. A null pid skips
            // the request.
            32 -> {
                LoginIntercept.clickLikeMustLogin(event, context, "post_like") {
                    Logger.log("LikeMustLogin","mustLoginToLike: recive from TOPIC_NEW")
                    val id= event.pid
                    if(id!=null){
                        postViewModel.postLike("no_where",id.toLong())
                    }
                }
            }
            // Type 512 passes no action, so only the login check itself runs.
            512 -> {
                LoginIntercept.clickLikeMustLogin(event, context, "review_like", null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The isRegistered checks here and in onViewCreated pair each register with one
        // unregister. EventBus throws if the same subscriber is registered twice.
        if (EventBus.getDefault().isRegistered(this@TopicRefreshFragment)) {
            EventBus.getDefault().unregister(this@TopicRefreshFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this@TopicRefreshFragment)) {
            EventBus.getDefault().register(this@TopicRefreshFragment)
        }

        setupRecycler()

        // Wraps flowAdapter.list, so this line has to follow setupRecycler.
        flowObserver = FlowObserver(flowAdapter.list)

        flowAdapter.extend("from", "topicdetail-new")

        flowObserver.observe(this@TopicRefreshFragment) { result ->
            val data = result.data
            // Code 1 inserts a new post. Code 2 removes one item or a list of items. Code 4
            // removes a post whose downloadAllowed is true and otherwise rebinds the item with a
            // "payload" change. Any other code is ignored.
            when (result.firstValue) {
                1 -> {
                    if (isRefreshable()) {
                        // A post is inserted only while the page is refreshable and only if it
                        // belongs to this topic.
                        if (data is Post && data.topicId == tid) {
                            setEmptyViewStatus(false)

                            // A flagged insert turns auto-play off first, scrolls to the new row,
                            // and turns it back on once scrolling settles.
                            if (result.flagged) {
                                autoPositionDispatcher.reCalculate(false)
                            }
                            // The event's position is replaced whenever the layout manager is a
                            // LinearLayoutManager, which setupRecycler always sets, by one above
                            // the last visible row. With rows 0 to 5 on screen, the post goes in
                            // at 4. With no visible rows the value is -2, and the insert clamps it
                            // to 0.
                            var position = result.secondValue
                            val manager = binding.recycler.layoutManager as? LinearLayoutManager
                            if (manager != null) {
                                position = manager.findLastVisibleItemPosition() - 1
                            }
                            flowAdapter.itemInsert(if (position >= 0) position else 0, data)

                            if (result.flagged) {
                                UiUtils.scrollToPosition(binding.recycler, position)
                                binding.recycler.runWhenScrollIdle {
                                    autoPositionDispatcher.reCalculate(true)
                                }
                            }
                        }
                    }
                }
                2 -> {
                    if (data is List<*>) {
                        flowAdapter.itemListRemoved(data)
                    } else {
                        flowAdapter.itemRemoved(data)
                    }
                }
                4 -> {
                    if (data is Post && data.downloadAllowed) {
                        flowAdapter.itemRemoved(data)
                    } else {
                        flowAdapter.itemUpdate(binding.recycler, data, "payload")
                    }
                }
            }
        }

        initEmptyView()
    }

    /**
     * When rows are already shown, the error is only logged and the list is kept. Only an empty
     * list is swapped for the error view.
     */
    override fun onFailed(t: Throwable) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (flowAdapter.isEmpty()) {
            setEmptyViewStatus(true)
            binding.emptyView.showError(getStringRes(R.string.empty_error_text), t)
        } else {
            logError(t)
        }
        LoadingDialog.dismiss(activity)
    }

    /**
     * A next page is appended. A first page replaces the whole list and shows the empty view if it
     * came back empty. For example, an empty first page with hasMore false resets to no rows and
     * then appends only the footer.
     */
    override fun onSuccess(list: List<Post>, nextPage: Boolean) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (nextPage) {
            flowAdapter.itemsAppend(list)
        } else {
            setEmptyViewStatus(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
        if (!hasMore) {
            flowAdapter.itemsAppend(listOf(NoMoreData(getStringRes(R.string.no_more))))
        }
        LoadingDialog.dismiss(activity)
        // Auto-play positions are recalculated only after the list stops scrolling.
        binding.recycler.runWhenScrollIdle {
            autoPositionDispatcher.reCalculate(isRefreshable())
        }
    }

    override fun pageObserver(isRefreshable: Boolean) {
        super.pageObserver(isRefreshable)

        // Recalculated on every call. The scroll listener is then added or removed to follow the
        // refreshable state.
        autoPositionDispatcher.reCalculate(isRefreshable())

        if (isRefreshable) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    override fun onLoadMore(
        refreshLayout: RefreshLayout?,
        model: TopicViewModel?
    ) {
        this.mRefreshLayout = refreshLayout
        val id = tid
        if (id != null && model != null) {
            // The callback stores whether more pages exist and enables load-more only in that
            // case.
            model.loadMorePost(PAGE_TAG, id, { more ->
                hasMore = more
                refreshLayout?.setEnableLoadMore(more)
            }, this)
        }
    }

    override fun onRefresh(
        refreshLayout: RefreshLayout?,
        model: TopicViewModel?
    ) {
        this.mRefreshLayout = refreshLayout

        // Before reloading, auto-play is recalculated and the video provider is stopped, so
        // playback does not carry over to rows that are about to be replaced.
        autoPositionDispatcher.reCalculate(false, true)

        MockVideoProvider.getProvider().stop()

        val id = tid
        if (id != null && model !=null) {
            model.loadPost(PAGE_TAG, id, { more ->
                hasMore = more
                refreshLayout?.setEnableLoadMore(more)
            }, this)
        }
    }

    // Picks the holder for a post by its rank, then by its media type.
    class PostHolderDispatcher : FlowAdapter.Dispatcher<Post>() {
        /**
         * Rank takes precedence over media type. A rank-3 post with media type 11 still gets
         * DeletedPostViewHolder. With any other rank, type 12 gets the one-image holder, types 11
         * and 14 get the video holder, and every other type falls back to ImagePostViewHolder.
         */
        override fun dispatch(data: Post): Class<out FlowHolder<*>> {
            return when (data.rank) {
                1,
                3 -> {
                    DeletedPostViewHolder::class.java
                }
                else -> {
                    when (data.getMediaType()) {
                        12 -> OneImagePostViewHolder::class.java
                        11,
                        14 -> VideoPostViewHolder::class.java
                        else -> ImagePostViewHolder::class.java
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passed as the page tag to both loadPost and loadMorePost.
         */
        const val PAGE_TAG = "new"

        fun newInstance(
            id: Long
        ): TopicRefreshFragment {
            val fragment = TopicRefreshFragment()
            // The id is stored under the same key that tid reads. The bundle is sized for that
            // single entry.
            val bundle = Bundle(1)
            bundle.putLong("__arguments_data", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
