/*
 * Shows one home-feed tab as a pull-to-refresh list of posts and ad slots, with IndexViewModel
 * loading data and reporting back through cached, onSuccess and onFailed. After the view is made,
 * one cache load runs from onViewCreated, an UpdatedUserGender event or a 15 000 ms timeout.
 * cached then either keeps that list or starts a remote load. pageObserver attaches the scroll and
 * network listeners while the tab is shown; when it is hidden, it detaches them and saves the
 * posts with an adjusted scroll position. A FlowObserver on the adapter's list and several
 * EventBus subscribers edit, rebind or scroll the list from outside.
 */
package com.garnenix.us.maga.ui.tabs

import android.app.ContextProvider
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.app.BaseMagaXFragment
import com.garnenix.us.maga.databinding.FragmentIndexRecommendBinding
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.maga.feed.event.AutoPlayObserver
import com.garnenix.us.maga.ui.maga.feed.holder.AdMobPostHolder
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.maga.post.detail.FeedPostDataCache
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.post.model.PostViewModel
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.tabs.event.FlowObserver
import com.garnenix.us.maga.ui.tabs.event.ReviewObserver
import com.garnenix.us.maga.ui.tabs.model.IndexViewModel
import com.garnenix.us.maga.ui.utils.AutoAdExposeDispatcher
import com.garnenix.us.maga.ui.widget.PreCacheLayoutManager
import com.garnenix.us.maga.util.LoginIntercept
import com.solvevio.common.auto.AutoPlayIdleDispatcher
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSlotHolder
import unnamed.ExposureManager
import unnamed.FeedItem
import unnamed.Logger
import unnamed.LikeEvent
import unnamed.LoginEvent
import unnamed.MuteChangedEvent
import unnamed.NetworkType
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PostFilter
import unnamed.PostListCache
import unnamed.PidPositionEvent
import unnamed.PlayEvent
import unnamed.PostReviewCallback
import unnamed.Refreshable
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.TaggedData
import unnamed.UpdatedUserGender
import unnamed.ViewPoolHolder
import unnamed.bindFlowAdapter
import unnamed.runWhenScrollIdle

class IndexRecommendFragment : BaseMagaXFragment(), PostReviewCallback<FeedItem?>,
    Refreshable {

    companion object {

        /**
         * Argument key under which newInstance stores the tab's IndexTabItem and onCreate reads it
         * back; onCreate casts it to a non-null IndexTabItem, so the argument must be present.
         */
        private const val KEY_HOME_TAB = "key_home_tab"

        @JvmStatic
        fun getFragment(item: IndexTabItem): IndexRecommendFragment {
            return newInstance(item)
        }

        /**
         * Shared by every instance through the companion; whichever cache-load path runs sets it
         * to true, and this class never sets it back to false.
         */
        var hasLoadCache = false
        /**
         * Shared by every instance: false until any instance's page is first shown, then true.
         * onViewCreated copies it into onCreateHot, and pageObserver uses it so that only later
         * showings can trigger a time-limit refresh.
         */
        private var isHotStart = false

        fun newInstance(tabItem: IndexTabItem): IndexRecommendFragment {
            return IndexRecommendFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_HOME_TAB, tabItem)
                }
            }
        }
    }

    /**
     * Scoped to the hosting context's ViewModelStore rather than to this fragment, so the context
     * must implement ViewModelStoreOwner when this is first read; only the like-after-login
     * callback uses it.
     */
    private val postViewModel: PostViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(PostViewModel::class.java)
    }
    /**
     * Registers the five holder classes that PostTypeHolderDispatcher and AdTypeHolderDispatcher
     * can return.
     */
    private val flowAdapter: FlowAdapter by bindFlowAdapter(
        ImagePostViewHolder::class.java,
        OneImagePostViewHolder::class.java,
        VideoPostViewHolder::class.java,
        DeletedPostViewHolder::class.java,
        AdMobPostHolder::class.java
    )

    private val viewModel: IndexViewModel by viewModels()
    private lateinit var binding: FragmentIndexRecommendBinding
    /**
     * True when this view was created after some earlier tab page had been shown; cached then
     * keeps the cached list instead of reloading, unless the view model reports a time-limit
     * refresh.
     */
    private var onCreateHot = false
    /**
     * Set by each cache-load path; the UpdatedUserGender handler and the timeout skip their load
     * once it is true.
     */
    private var cacheLoaded = false
    /**
     * Set from the arguments in onCreate; cached, onSuccess and pageObserver use it with !!, so
     * they must not run before onCreate.
     */
    private var indexValue: IndexTabItem? = null
    /**
     * Whether the first visible item is past position 4; each change is pushed to MainActivity
     * through refreshTabState, and hiding the page resets it to false.
     */
    var lastRefreshState = false
    /**
     * Lazily built scroll listener that pageObserver adds and removes with the page's visibility;
     * it tracks the first visible positions and starts loadMore near the end of the list.
     */
    private val onRefreshListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                recyclerView.layoutManager?.let {
                    if (it is LinearLayoutManager) {
                        findFirstVisibleItemPosition = it.findFirstVisibleItemPosition()
                        val first = it.findFirstCompletelyVisibleItemPosition()
                        // Falls back to the first visible position when no item is fully visible
                        // or the fully visible one is not below it; first visible 5 with first
                        // fully visible 6 gives 6, while NO_POSITION gives 5.
                        findFirstCompletelyVisibleItemPosition =
                            if (first == RecyclerView.NO_POSITION || first <= findFirstVisibleItemPosition) {
                                findFirstVisibleItemPosition
                            } else first
                    }
                }
                // Only crossings of the threshold call refreshTabState: scrolling from position 4
                // to 5 flips the state to true once, and further scrolling at 6 or 7 sends
                // nothing.
                if ((findFirstVisibleItemPosition > 4) != lastRefreshState) {
                    lastRefreshState = findFirstVisibleItemPosition > 4
                    refreshTabState()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.layoutManager?.also {
                        if (it is LinearLayoutManager) {
                            val lastVisibleItemPosition = it.findLastVisibleItemPosition()
                            val totalItemCount = it.itemCount
                            if (totalItemCount > 0) {
                                // Loads more only when at most 3 items remain past the last
                                // visible one, the last item is not fully on screen, and
                                // isUnloadingData is true. With 20 items and the last visible at
                                // 17, 20 - 17 = 3 qualifies if item 19 is not fully visible.
                                if ((totalItemCount - lastVisibleItemPosition <= 3) &&
                                    it.findLastCompletelyVisibleItemPosition() != totalItemCount - 1 &&
                                    viewModel.isUnloadingData
                                ) {
                                    viewModel.loadMore(this@IndexRecommendFragment, callback = notifyPopCallback)
                                }
                            }
                        }
                    }
                    // Exposure data is flushed every time scrolling settles, whether or not more
                    // was loaded.
                    ExposureManager.flush()
                }
            }
        }
    }
    /**
     * Seeded in onCreate from the "index_position" usage preference and updated while scrolling;
     * pageObserver reads it to compute the position saved with the cache.
     */
    private var findFirstCompletelyVisibleItemPosition = 0
    /**
     * Raw first visible position from the last scroll callback; the threshold test compares it
     * with 4.
     */
    var findFirstVisibleItemPosition = 0
    /**
     * Assigned in onViewCreated; onDestroyView and onDestroy use it to remove observer.
     */
    private lateinit var flowObserver: FlowObserver
    /**
     * Registered with observeForever, so it keeps receiving changes regardless of lifecycle until
     * onDestroyView or onDestroy removes it.
     */
    private val observer = Observer<TaggedData> { taggedData ->
        // 1 insert, 2 remove, 4 update, 8 refresh
        when (taggedData.firstValue) {
            1 -> {
                // Items that PostFilter rejects for this tab are dropped before any insert or
                // scroll.
                if (!PostFilter.shouldShowPost(taggedData.data, indexValue)) {
                    return@Observer
                }
                if (taggedData.data is Post && indexValue != null) {
                    (taggedData.data as Post).indexPageName = indexValue!!.pageName()
                }
                // For flagged inserts, auto-play is recalculated with false before the insert, and
                // with true after the list scrolls to the new item and settles.
                if (taggedData.flagged) {
                    autoPositionDispatcher.reCalculate(false)
                }
                var position = 0
                // secondValue is replaced whenever the layout manager is a LinearLayoutManager:
                // the item goes one slot above the last visible item, clamped at 0. A last visible
                // position of 7 inserts at 6, and NO_POSITION (-1) inserts at 0; otherwise
                // secondValue is used as given.
                taggedData.secondValue.let {
                    position = it
                    (binding.index.layoutManager as? LinearLayoutManager)?.also { l ->
                        var p = l.findLastVisibleItemPosition() - 1
                        if (p < 0) {
                            p = 0
                        }
                        position = p
                    }
                }

                flowAdapter.itemInsert(position, taggedData.data)
                if (taggedData.flagged) {
                    // 滑动到指定 position
                    UiUtils.scrollToPosition(binding.index, position)
                    binding.index.runWhenScrollIdle(action = {
                        autoPositionDispatcher.reCalculate(true)
                    })
                }
            }
            2 -> {
                // A List removes every listed item in one call; anything else is removed as a
                // single item.
                if (taggedData.data is List<*>) {
                    flowAdapter.itemListRemoved(taggedData.data as List<*>)
                } else {
                    flowAdapter.itemRemoved(taggedData.data)
                }
            }
            4 -> {
                // Rebinds the item with the "payload" payload, the same partial update that
                // updateMuteIcon uses.
                flowAdapter.itemUpdate(binding.index, taggedData.data, "payload")
            }
            8 -> {
                // Starts the refresh layout's refresh, which reaches onRefresh and a remote load.
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * Scroll listener that pageObserver adds and removes with the page's visibility; onSuccess
     * calls onListRefresh on it after each load.
     */
    private val autoAdExposeDispatcher = AutoAdExposeDispatcher()

    /**
     * Made in onCreateView with each new list view; it must not be touched before then.
     */
    private lateinit var autoPositionDispatcher: AutoPlayIdleDispatcher

    /**
     * Added while the page is shown and removed when it is hidden; each network change
     * recalculates auto-play with isRefreshable().
     */
    private val netWorkStateChangedListener = NetworkType.OnChangedListener {
        autoPositionDispatcher.reCalculate(isRefreshable())
    }

    // 空状态展示的逻辑,
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            super.onChanged()
            binding.emptyView.visibility = if (flowAdapter.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Passed to every loadRemote and loadMore call; any throwable, such as requireActivity failing
     * after detach, is logged instead of thrown.
     */
    var notifyPopCallback: ((NotifyOpenPop) -> Unit) = { pop ->
        try {
            if (pop.isValid() && !requireActivity().isFinishing) {
                PushAlertDialog.showIfNeeded(requireActivity(), pop, "popular")
            }
        } catch (t: Throwable) {
            Logger.log(getSimpleClassName(this@IndexRecommendFragment), "Notify Pop callback crash :" + t.message)
        }
    }

    /**
     * Only a MainActivity found from the context receives the state; with any other host the call
     * does nothing.
     */
    private fun refreshTabState() {
        val mainActivity = UiUtils.findActivity(context)
        if (mainActivity is MainActivity) {
            mainActivity.updateTabHomeRefresh(lastRefreshState)
        }
    }

    /**
     * Called from onViewCreated after onCreateView has made autoPositionDispatcher, which the
     * refresh listener below uses.
     */
    private fun setupRecycler() {
        // The divider is added only when the drawable resolves.
        ContextCompat.getDrawable(ContextProvider.get(), R.drawable.separator_line)?.let {
            val itemDivide = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            itemDivide.setDrawable(it)
            binding.index.addItemDecoration(itemDivide)
        }
        val postTypeHolderDispatcher = PostTypeHolderDispatcher()
        val adTypeHolderDispatcher = AdTypeHolderDispatcher()
        // Items are routed by class: Post to PostTypeHolderDispatcher and AdSlotHolder to
        // AdTypeHolderDispatcher.
        flowAdapter.registerAdapterDataObserver(adapterDataObserver)
        flowAdapter.addDispatcher(Post::class.java, postTypeHolderDispatcher)
        flowAdapter.addDispatcher(AdSlotHolder::class.java, adTypeHolderDispatcher).apply {
            extend("from", indexValue?.pageName())
        }
        flowAdapter.extend("filter", indexValue?.filter)

        binding.index.apply {
            // Holders come from the pool returned by ViewPoolHolder.getSharedPool, so lists using
            // that same pool can reuse each other's views.
            setRecycledViewPool(ViewPoolHolder.getSharedPool())
            layoutManager = PreCacheLayoutManager(this@IndexRecommendFragment.context).apply {
                orientation = RecyclerView.VERTICAL
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 6
            }
            adapter = flowAdapter
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Same three steps as the reload branch of cached: reset auto-play, stop the mock
                // video provider, then load remotely.
                autoPositionDispatcher.reCalculate(false, true)
                MockVideoProvider.getProvider().stop()
                viewModel.loadRemote(this@IndexRecommendFragment, callback = notifyPopCallback)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMore(this@IndexRecommendFragment, callback = notifyPopCallback)
            }
        })
        // Plays only the refresh animation, without calling onRefresh; the cache-load completion
        // later stops it with finishRefresh.
        binding.refreshLayout.autoRefreshAnimationOnly()
    }

    /**
     * Receives the cached list and its saved top position. Only the first item's indexPageName is
     * checked: if it is a Post with an empty or null page name, every Post in the list gets this
     * tab's page name; otherwise none are touched.
     */
    override fun cached(top: Int, list: List<FeedItem?>) {
        binding.emptyView.setVisibility(View.GONE)
        if (list.isNotEmpty() && list[0] is Post) {
            val post = list[0] as Post?
            val pageName = post!!.indexPageName
            if (pageName.isNullOrEmpty()) {
                for (item in list) {
                    if (item is Post) {
                        item.indexPageName = indexValue!!.pageName()
                    }
                }
            }
        }
        // PostListCache is given the adapter's own list after the reset, not the incoming list.
        flowAdapter.itemsReset(list)
        PostListCache.setIndexPostList(indexValue!!.pageName(), flowAdapter.list as List<FeedItem?>)
        UiUtils.scrollToPosition(binding.index, top)
        // A view made after an earlier page showing keeps the cache and only settles the refresh
        // and auto-play; a first start, or a time-limit refresh, reloads from the network.
        if (onCreateHot && !viewModel.isTimeLimitRefresh) {
            UiUtils.finishRefreshing(binding.refreshLayout)
            binding.index.runWhenScrollIdle(action = {
                autoPositionDispatcher.reCalculate(isRefreshable())
            })
        } else {
            autoPositionDispatcher.reCalculate(false, true)
            MockVideoProvider.getProvider().stop()
            viewModel.loadRemote(this, callback = notifyPopCallback)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: LoginEvent) {
        // Reloads after login only when the user is logged in, the list is still empty and no
        // refresh is already running.
        if (AuthManager.isLoggedOut() || flowAdapter.itemCount > 0) {
            return
        }
        if (!binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.autoRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadCacheAfterUserSelect(event: UpdatedUserGender) {
        // The first of onViewCreated, this event or the timeout to run does the cache load; the
        // others see cacheLoaded and skip.
        if (cacheLoaded) return
        cacheLoaded = true
        hasLoadCache = true
        // Same completion as the other two cache loads: stop the refresh animation and, when
        // offline, show a no-connectivity error.
        viewModel.loadWithCache(this) {
            binding.refreshLayout.finishRefresh()
            if (!NetworkType.isConnected()) {
                binding.emptyView.showError(null, NoConnectivityException())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun moveToPidPosition(event: PidPositionEvent) {
        if (event.pageName != indexValue?.pageName()) {
            return
        }
        Looper.myQueue().addIdleHandler IdleHandler@{
            // Position counts every item, Post or not, so it matches the adapter position; the
            // search stops at the first Post whose postId equals the event id.
            val iterator = flowAdapter.list.iterator()
            var index = 0
            while (iterator.hasNext()) {
                val post = iterator.next()
                val position = index++
                if (post !is Post) {
                    continue
                }
                if (post.postId == event.id) {
                    binding.index.layoutManager?.also {
                        if (it is LinearLayoutManager) {
                            val total = it.itemCount
                            if (total > 0) {
                                // Near the end it also loads more: with 30 items and a match at
                                // 27, 30 - 27 = 3 <= 4, so loadMore runs when isUnloadingData is
                                // true.
                                if ((flowAdapter.list.size - position <= 4) &&
                                    viewModel.isUnloadingData
                                ) {
                                    viewModel.loadMore(this, callback = notifyPopCallback)
                                }
                            }
                        }
                    }
                    ExposureManager.flush()
                    UiUtils.scrollToPosition(binding.index, position)
                    // Returning false removes the idle handler, so the search runs once per event
                    // even when nothing matches.
                    return@IdleHandler false
                }
            }
            return@IdleHandler false
        }
    }

    /** 点赞需要请求登录  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mustLoginToLike(event: LikeEvent) {
        // Type 128 only asks for login. Type 64 also passes a callback that likes pid as a
        // post. Other types are ignored.
        if (event.type == 128) {
            LoginIntercept.clickLikeMustLogin(event, context, "review_like", null)
        } else if (event.type == 64) {
            LoginIntercept.clickLikeMustLogin(event, context, "post_like") {
                Logger.log("LikeMustLogin", "mustLoginToLike: recive from INDEX")
                // A null pid skips the like; otherwise pid is converted to Long and liked with the
                // source "no_where".
                event.pid?.also { postViewModel.postLike("no_where", it.toLong()) }
            }
        }
    }

    /**
     * Restores the saved first fully visible position before the arguments are read, so the first
     * hide can save a position even if the user never scrolls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findFirstCompletelyVisibleItemPosition =
            UserProfileManager.getUsagePrefs().getInt("index_position", 0)
        indexValue = requireArguments().getSerializable(KEY_HOME_TAB) as IndexTabItem
        viewModel.bindIndexValue(indexValue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIndexRecommendBinding.inflate(inflater, container, false)
        // Built on the freshly inflated list each time, replacing any dispatcher from an earlier
        // view.
        autoPositionDispatcher = AutoPlayIdleDispatcher(binding.index)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
        flowObserver.removeObserver(observer)
    }

    /**
     * The scroll and network listeners are not removed here; pageObserver(false) removes them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        flowAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        flowObserver.removeObserver(observer)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * A failure shows an error screen only when nothing is shown; with items on screen it is only
     * logged.
     */
    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        if (flowAdapter.isEmpty()) {
            binding.emptyView.showError(throwable.message, throwable)
        } else {
            logError(throwable)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSuccess(list: List<FeedItem?>, isAppend: Boolean) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        binding.emptyView.setVisibility(View.GONE)
        // An append stores the whole adapter list in PostListCache but only the new non-null items
        // in FeedPostDataCache; a reset replaces the list and jumps to the top.
        if (isAppend) { // append
            flowAdapter.itemsAppend(list)
            PostListCache.appendIndexPostList(indexValue!!.pageName(), flowAdapter.list as List<FeedItem?>)
            FeedPostDataCache.appendPosts(indexValue!!.pageName(), list.filterNotNull())
        } else {
            flowAdapter.itemsReset(list)
            PostListCache.setIndexPostList(indexValue!!.pageName(), flowAdapter.list as List<FeedItem?>)
            UiUtils.scrollToPosition(binding.index, 0)
        }
        // Auto-play is recalculated once scrolling is idle, and the ad exposure dispatcher is told
        // that the list changed.
        binding.index.runWhenScrollIdle(action = {
            autoPositionDispatcher.reCalculate(isRefreshable())
        })
        autoAdExposeDispatcher.onListRefresh()
    }

    /**
     * Runs setupRecycler first, then registers for EventBus, then picks the cache-load path.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val selectUserInfo = UserInfoSelectorManager.shouldShowUserInfo(activity)
        // Without the user-info selector, the cache loads at once; otherwise it waits for
        // UpdatedUserGender or the timeout. onCreateHot is set only on this path and keeps its
        // previous value otherwise.
        if (!selectUserInfo) {
            cacheLoaded = true
            hasLoadCache = true
            onCreateHot = isHotStart
            viewModel.loadWithCache(this) {
                binding.refreshLayout.finishRefresh()
                if (!NetworkType.isConnected()) {
                    binding.emptyView.showError(null, NoConnectivityException())
                }
            }
        }
        // Always scheduled; it does nothing if a load has already set cacheLoaded.
        timeOutAutoLoadCache()

        @Suppress("ObjectLiteralToLambda")
        AutoPlayObserver().apply {
            // Each PlayEvent during the view's lifetime resets auto-play's position.
            observe(viewLifecycleOwner, object : Observer<PlayEvent?> {

                override fun onChanged(t: PlayEvent?) {
                    autoPositionDispatcher.resetPosition()
                }
            })
        }
        // The observer works on the adapter's own list; "from" and "filter" are set again here
        // after setupRecycler has set them.
        flowObserver = FlowObserver(flowAdapter.list)
        flowAdapter.extend("from", indexValue?.pageName())
        flowAdapter.extend("filter", indexValue?.filter)
        // observeForever is not tied to viewLifecycleOwner, so only the removals in onDestroyView
        // and onDestroy stop it.
        flowObserver.observeForever(observer)

        reviewObserver = ReviewObserver().apply {
            observe(this@IndexRecommendFragment) { reviewEvent ->
                if (reviewEvent == null || reviewEvent.type != 64) {
                    return@observe
                }
                val review = reviewEvent.review
                if (review !== null && review.isGod()) {
                }
            }
        }
        // Retry from the empty view goes through autoRefresh and so through onRefresh.
        binding.emptyView.setOnRepeatListener {
            binding.refreshLayout.autoRefresh()
        }
    }

    /**
     * Called with the page's visibility; auto-play and the page name are updated in both cases.
     */
    override fun pageObserver(isShow: Boolean) {
        super.pageObserver(isShow)
        autoPositionDispatcher.reCalculate(isShow)
        if (indexValue != null) {
            AppCommonReport.registerPageName(activity, this, indexValue!!.pageName())
        }
        if (!isShow) {
            ExposureManager.flush()
            NetworkType.removeListener(netWorkStateChangedListener)
            lastRefreshState = false
            refreshTabState()

            // When hidden, the cache saves only Post items; non-Post items above the first fully
            // visible position are counted so that the saved position still points at the same
            // post.
            binding.index.removeOnScrollListener(autoPositionDispatcher)
            binding.index.removeOnScrollListener(autoAdExposeDispatcher)
            binding.index.removeOnScrollListener(onRefreshListener)
            val start = SystemClock.elapsedRealtime()
            val postList = ArrayList<Post>()
            var removeCount = 0
            if (flowAdapter.list.isNotEmpty()) {
                var index = 0
                for (r in flowAdapter.list) {
                    if (r is Post) {
                        postList.add(r)
                    } else {
                        if (index < findFirstCompletelyVisibleItemPosition) {
                            removeCount++
                        }
                    }
                    index++
                }
            }
            // With the first fully visible item at 10 and ads at positions 3 and 7, removeCount is
            // 2 and the saved position is 8, that post's index in postList.
            var adjust = findFirstCompletelyVisibleItemPosition - removeCount
            if (adjust < 0) {
                adjust = findFirstCompletelyVisibleItemPosition
            }
            viewModel.flushCache(adjust, postList)
            Logger.log(
                getSimpleClassName(this),
                "save cached cost:" + (SystemClock.elapsedRealtime() - start) + "ms"
            )
        } else {
            NetworkType.addListener(netWorkStateChangedListener)
            binding.index.addOnScrollListener(autoPositionDispatcher)
            binding.index.addOnScrollListener(autoAdExposeDispatcher)
            binding.index.addOnScrollListener(onRefreshListener)
            // Showing the page triggers a time-limit refresh only after some page has been shown
            // before, and never while a refresh is already running.
            if (isHotStart && viewModel.isTimeLimitRefresh) {
                if (!binding.refreshLayout.isRefreshing) {
                    binding.refreshLayout.autoRefresh()
                }
            }
            // From here on, every instance sees isHotStart as true, including ones created later.
            isHotStart = true
        }
    }

    override fun refresh() {
        // Scrolls to the top before starting the refresh.
        UiUtils.scrollToPosition(binding.index, 0)
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Fallback when no cache load has run within 15 000 ms, such as when the user-info selector is
     * shown and no UpdatedUserGender arrives.
     */
    fun timeOutAutoLoadCache() {
        // Posted on the root view, so it runs on the main thread 15 000 ms after onViewCreated,
        // with the same flags and completion as the other cache loads.
        binding.root.postDelayed({
            if (!cacheLoaded) {
                cacheLoaded = true
                hasLoadCache = true
                Logger.log("IndexRecommend", "timeOutAutoLoadCache")
                viewModel.loadWithCache(this) {
                    binding.refreshLayout.finishRefresh()
                    if (!NetworkType.isConnected()) {
                        binding.emptyView.showError(null, NoConnectivityException())
                    }
                }
            }
        }, 15 * 1000L)
    }

    /**
     * Copies up, down and liked onto the matching review, and redraws every Post whose postId equals
     * pid even if no review matched.
     */
    fun updateGodReview(godReview: Review) {
        val iterator = flowAdapter.list.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val post = iterator.next()
            // Position counts non-Post items too, so it matches the adapter position given to
            // notifyItemChanged.
            val position = index++
            if (post !is Post) {
                continue
            }
            if (godReview.pid == post.postId) {
                val reviewDetails: List<Review>? = post.godReviews
                if (reviewDetails != null) {
                    for (reviewDetail in reviewDetails) {
                        if (reviewDetail.reviewId == godReview.reviewId) {
                            reviewDetail.up = godReview.up
                            reviewDetail.down = godReview.down
                            reviewDetail.liked = godReview.liked
                        }
                    }
                }
                // A full rebind with no payload, unlike the payload updates used elsewhere.
                flowAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Holds the ReviewObserver made in onViewCreated.
     */
    private var reviewObserver: ReviewObserver? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMuteIcon(event: MuteChangedEvent) {
        val layoutManager = binding.index.layoutManager

        val firstVisibleItemPosition = if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            0
        }
        val lastVisibleItemPosition = if (layoutManager is LinearLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else {
            0
        }
        val startPosition = if ((firstVisibleItemPosition - 3) >= 0) firstVisibleItemPosition - 3 else 0
        val lastPosition =
            if (lastVisibleItemPosition + 3 > (flowAdapter.list.size - 1)) flowAdapter.list.size - 1 else lastVisibleItemPosition + 3
        // An empty list gives lastPosition -1 and no iterations; the range check skips positions
        // past the end of the list.
        for (i in startPosition..lastPosition) {
            if (i in 0 until flowAdapter.list.size) {
                flowAdapter.itemUpdate(
                    binding.index,
                    flowAdapter.list.get(i),
                    "payload",
                )
            }
        }
    }
}
