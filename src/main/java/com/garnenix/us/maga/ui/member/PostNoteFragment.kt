/*
 * Shows one member's posts as a list on a profile page, loading pages through MemberViewModel and
 * taking the results back through onSuccess and onFailed. The view model's callbacks set hasMore,
 * which onSuccess reads to add a NoMoreData footer. FlowObserver events insert, remove or update
 * rows without a reload, and they toggle the empty view when no Post is left. Block callbacks,
 * page visibility and refresh all drive autoPositionDispatcher, which must exist before any of
 * them run. onViewCreated creates the dispatcher, builds the adapter and then wraps the adapter's
 * list in the observer, so that order must hold.
 */
package com.garnenix.us.maga.ui.member

import android.app.ContextProvider
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentPostNoteBinding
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
import com.garnenix.us.maga.util.launchPublishActivity
import androidx.recyclerview.widget.DividerItemDecoration as MamaDividerItemDecoration
import com.solvevio.common.auto.AutoPlayIdleDispatcher
import unnamed.BlockListener
import unnamed.ListFactory
import unnamed.ListLoadCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.LoadingDialog
import unnamed.NoMoreData
import unnamed.ListStateProvider
import unnamed.ReviewsUpdateData
import unnamed.RefreshLoadListener
import unnamed.StatusBarHelper
import unnamed.runWhenScrollIdle

class PostNoteFragment : BaseMagaFragment(), ListLoadCallback<Post>, RefreshLoadListener<MemberViewModel>,
    ListStateProvider, BlockListener {

    lateinit var flowAdapter: FlowAdapter
    private lateinit var binding: FragmentPostNoteBinding

    /**
     * Handed to the adapter as the "__state_map" extension; the fragment owns it and never clears
     * it, even on refresh.
     */
    private val extendStatusMap = HashMap<Long, Boolean>()

    /**
     * These read the keys written by createInstance; a missing key or wrong type yields null
     * through the safe cast, and "__state_from" is only stored when true.
     */
    private val mid: Long? by lazy { arguments?.get("__arguments_data") as? Long }
    private val mName: String? by lazy { arguments?.get("__profile_user_name") as? String }
    private val isFromSetting: Boolean? by lazy { arguments?.get("__state_from") as? Boolean }

    /**
     * Nullable because onCreate assigns arguments?.getBoolean, which is null without arguments;
     * every check uses == true, so null counts as not blocked.
     */
    private var blocked: Boolean? = false

    var memberViewModel: MemberViewModel? = null

    private lateinit var flowObserver: FlowObserver
    /**
     * Kept from the latest onRefresh or onLoadMore so onSuccess and onFailed can end that same
     * refresh or load-more.
     */
    private var mRefreshLayout: RefreshLayout? = null
    /**
     * Starts true so no footer is added before the first callback reports the real value.
     */
    private var hasMore = true

    private lateinit var autoPositionDispatcher: AutoPlayIdleDispatcher

    private fun initEmptyView() {
        val currentUserId = UserProfileManager.currentUserId
        // A null mid takes the visitor branch, so the owner texts and the quick-post button only
        // appear when mid matches the signed-in user.
        if (mid == null || currentUserId != mid) {
            binding.emptyImage.setImageResource(R.drawable.ic_empty_post)
            binding.emptyInfoPre.text = getStringRes(R.string.ta_not_post)
            binding.emptyInfoNext.visibility = View.GONE
            binding.emptyFastPost.visibility = View.GONE
        } else {
            binding.emptyImage.setImageResource(R.drawable.ic_empty_post)
            binding.emptyInfoPre.text = getStringRes(R.string.did_not_post_yet)
            binding.emptyInfoNext.visibility = View.VISIBLE
            binding.emptyFastPost.visibility = View.VISIBLE
        }

        // Deferred with post so the empty view has been measured; if its height is still 0, 200dp
        // is assumed.
        binding.emptyView.post {
            if (isFromSetting == true) {
                val top = floatDpToPx(46f) + StatusBarHelper.statusBarHeight(requireContext())
                val emptyViewHeight =
                    if (binding.emptyView.measuredHeight == 0) floatDpToPx(200f) else binding.emptyView.measuredHeight

                // Centres the empty view below the header: with a 2000px screen, a 210px top and a
                // 600px view, (2000 - 210 - 600) / 2 = 595px of top padding.
                val otherValue = (resources.displayMetrics.heightPixels - top - emptyViewHeight) / 2
                binding.emptyView.setPadding(0, otherValue, 0, 0)
            } else {
                binding.emptyView.setPadding(0, floatDpToPx(60f), 0, 0)
            }
        }

        binding.emptyFastPost.setOnClickListener {
            val origin = if (isFromSetting == true) "mypost" else "otherprofile-post"
            launchPublishActivity(requireActivity(), from = origin)
        }

        // The name is joined directly to the string with no separator, and a null name gives the
        // text "null".
        binding.blockEmpty.blockInfo.text = getStringRes(R.string.they_are_blocked) + mName
    }

    /**
     * The scroll view holds the empty view, so both switch together and always take the opposite
     * visibility to the recycler.
     */
    private fun setEmptyViewStatus(isEmpty: Boolean) {
        if (isEmpty) {
            binding.scrollView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.scrollView.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    /**
     * A rank of 1 or 3 wins over media type, so a rank-3 video post still gets
     * DeletedPostViewHolder; media types 11 and 14 map to video, 12 to one image, and 2 or any
     * other value to the image holder.
     */
    private class PostHolderSelector : FlowAdapter.Dispatcher<Post>() {
        override fun dispatch(model: Post): Class<out FlowHolder<*>> {
            if (model.rank == 1 || model.rank == 3) {
                return DeletedPostViewHolder::class.java
            }
            return when (model.getMediaType()) {
                2 -> ImagePostViewHolder::class.java
                11, 14 -> VideoPostViewHolder::class.java
                12 -> OneImagePostViewHolder::class.java
                else -> ImagePostViewHolder::class.java
            }
        }
    }

    private fun setupRecycler() {
        val context = requireContext()

        val decoration = object : MamaDividerItemDecoration(context, LinearLayout.VERTICAL) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The position is looked up per child so the footer row can be told apart from
                // post rows.
                val childPosition = parent.getChildAdapterPosition(view)
                val data = this@PostNoteFragment.flowAdapter.getItem(childPosition)
                if (data is NoMoreData) {
                    // Kotlin's indexed assignment becomes Rect.set(0, 0, 0, 0), so the NoMoreData
                    // footer reserves no divider space.
                    outRect[0, 0, 0] = 0
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }
        // The !! throws if the drawable cannot be loaded.
        decoration.setDrawable(
            ContextCompat.getDrawable(
                ContextProvider.get(),
                R.drawable.divier_line_gray
            )!!
        )
        binding.recycler.addItemDecoration(decoration)

        // Registers every holder class that PostHolderSelector can return, plus NoMoreDataHolder
        // for the footer.
        flowAdapter = FlowAdapter.Builder()
            .add(VideoPostViewHolder::class.java)
            .add(ImagePostViewHolder::class.java)
            .add(OneImagePostViewHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .add(DeletedPostViewHolder::class.java)
            .build()
        flowAdapter.addDispatcher(Post::class.java, PostHolderSelector())
        flowAdapter.extend("__state_map", extendStatusMap)
        flowAdapter.extend("__state_hide_more", true)
        // Only the signed-in user's own profile gets the "myprofile" tag; a null mid never
        // matches.
        if (mid != null && mid == UserProfileManager.currentUserId) {
            //myprofile
            flowAdapter.extend("__state_from", "myprofile")
        }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
    }

    override fun hasMore() = hasMore

    override fun isEmpty(): Boolean = flowAdapter.isEmpty()

    /**
     * Shows the blocked overlay over the list and stops auto-play; the flag then keeps onSuccess
     * and pageObserver from restarting it.
     */
    override fun onBlocked() {
        binding.blockEmpty.emptyLayout.visibility = View.VISIBLE
        autoPositionDispatcher.reCalculate(false)
        blocked = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blocked = arguments?.getBoolean("__profile_user_blocked", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPostNoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * With no rows the empty view is shown; with rows the error is only logged and the loaded
     * items stay.
     */
    override fun onFailed(throwable: Throwable) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (flowAdapter.isEmpty()) {
            setEmptyViewStatus(true)
        } else {
            logError(this, throwable)
        }
        LoadingDialog.dismiss(activity)
    }

    /**
     * A reset shows or hides the empty view from the new page, while an append never changes it.
     * With hasMore false a footer is added after these items, even when a reset brought zero posts
     * and the recycler is hidden.
     */
    override fun onSuccess(list: List<Post>, append: Boolean) {
        UiUtils.finishRefreshing(mRefreshLayout)
        if (append) {
            flowAdapter.itemsAppend(list)
        } else {
            setEmptyViewStatus(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
        if (!hasMore) {
            flowAdapter.itemsAppend(ListFactory.singletonList(NoMoreData(getStringRes(R.string.to_the_bottom))))
        }
        LoadingDialog.dismiss(activity)

        if (blocked == true) {
            binding.blockEmpty.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.blockEmpty.emptyLayout.visibility = View.GONE
            // Waits for the list to stop scrolling before choosing which item auto-plays.
            binding.recycler.runWhenScrollIdle {
                autoPositionDispatcher.reCalculate(isRefreshable())
            }
        }
    }

    override fun onUnBlocked() {
        binding.blockEmpty.emptyLayout.visibility = View.GONE
        autoPositionDispatcher.reCalculate(true)
        blocked = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created first because setupRecycler, onSuccess, pageObserver and the block callbacks all
        // use this lateinit field.
        autoPositionDispatcher = AutoPlayIdleDispatcher(binding.recycler)
        setupRecycler()

        // Needs flowAdapter.list, so it must follow setupRecycler.
        flowObserver = FlowObserver(flowAdapter.list)
        flowAdapter.extend("from", "mypost")
        flowObserver.observe(viewLifecycleOwner) {
            // Event codes: 1 inserts a new post, 2 removes one or several, 4 updates in place and
            // 256 applies a review result.
            when (it.firstValue) {
                1 -> {
                    if (it.data !is Post) return@observe
                    setEmptyViewStatus(false)
                    // A new post goes to the top, and the list scrolls there so it can be seen.
                    flowAdapter.itemInsert(0, it.data)
                    UiUtils.scrollToPosition(binding.recycler, 0)
                }
                2 -> {
                    if (it.data is List<*>) {
                        flowAdapter.itemListRemoved(it.data)
                    } else {
                        flowAdapter.itemRemoved(it.data)
                    }
                    // The NoMoreData footer is not a Post, so [Post, NoMoreData] minus the Post
                    // leaves only the footer and the empty view is shown.
                    var hasData = false
                    for (item in flowAdapter.list) {
                        if (item is Post) {
                            hasData = true
                            break
                        }
                    }
                    setEmptyViewStatus(!hasData)
                }
                4 -> {
                    flowAdapter.itemUpdate(binding.recycler, it.data, "payload")
                }
                256 -> {
                    val currentUid = UserProfileManager.currentUserId
                    // Review results only change the list on the signed-in user's own profile.
                    if (mid == null || currentUid != mid) return@observe
                    val data = it.data as? ReviewsUpdateData ?: return@observe

                    val post = data.post
                    // downloadAllowed == true removes the post and rechecks for emptiness; false
                    // or a null post goes to an in-place update.
                    if (post?.downloadAllowed == true) {
                        //delete it
                        flowAdapter.itemRemoved(post)

                        var hasData = false
                        for (item in flowAdapter.list) {
                            if (item is Post) {
                                hasData = true
                                break
                            }
                        }
                        setEmptyViewStatus(!hasData)
                    } else {
                        flowAdapter.itemUpdate(binding.recycler, post, "payload")
                    }
                }
            }
        }

        initEmptyView()

        // The first fetch is skipped when the view model's isFirstLoadHotData is true, and there
        // is no fetch at all without a view model or a mid.
        if (memberViewModel?.isFirstLoadHotData != true) {
            val mid = mid ?: return
            memberViewModel?.fetchPost(getSimpleClassName(this), mid, { hasNext, _ ->
                this@PostNoteFragment.hasMore = hasNext
            }, this@PostNoteFragment)
        }
    }

    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)
        // While blocked, auto-play stays off whatever the visibility.
        if (blocked == true) {
            autoPositionDispatcher.reCalculate(false)
        } else {
            autoPositionDispatcher.reCalculate(visible)
        }

        // The dispatcher only listens to scrolling while the page is visible.
        if (visible) {
            binding.recycler.addOnScrollListener(autoPositionDispatcher)
        } else {
            binding.recycler.removeOnScrollListener(autoPositionDispatcher)
        }
    }

    override fun onLoadMore(mRefreshLayout: RefreshLayout?, model: MemberViewModel?) {
        // Stored before the mid check so a later onFailed or onSuccess still finishes this layout.
        this.mRefreshLayout = mRefreshLayout
        val mid = mid ?: return
        model?.loadMorePost(getSimpleClassName(this), mid, {
            this@PostNoteFragment.hasMore = it
            // Load-more is switched off once the view model reports no next page.
            mRefreshLayout?.setEnableLoadMore(it)
        }, this@PostNoteFragment)
    }

    override fun onRefresh(mRefreshLayout: RefreshLayout?, model: MemberViewModel?) {
        this.mRefreshLayout = mRefreshLayout
        // Refresh is switched off until this load ends.
        mRefreshLayout?.setEnableRefresh(false)

        // Playback stops before the list is replaced, so no video keeps playing from rows that are
        // about to change.
        autoPositionDispatcher.reCalculate(false, true)
        MockVideoProvider.getProvider().stop()

        val mid = mid ?: return
        // Opened from settings, loadPost is used; any other entry uses fetchPost.
        if (isFromSetting == true) {
            // 我的页面
            model?.loadPost(getSimpleClassName(this), mid, { hasNext, _ ->
                this@PostNoteFragment.hasMore = hasNext
                mRefreshLayout?.setEnableLoadMore(hasNext)
            }, this@PostNoteFragment)
        } else {
            model?.fetchPost(getSimpleClassName(this), mid, { hasNext, _ ->
                this@PostNoteFragment.hasMore = hasNext
                mRefreshLayout?.setEnableLoadMore(hasNext)
            }, this@PostNoteFragment)
        }
    }

    companion object {
        /**
         * Builds the fragment with the arguments that the lazy fields and onCreate read.
         * fromSetting is stored only when true, so a false value leaves isFromSetting null.
         */
        fun createInstance(id: Long, mName: String, blocked: Boolean = false, fromSetting: Boolean = false): PostNoteFragment {
            return PostNoteFragment().also {
                it.arguments = Bundle(1).apply {
                    putLong("__arguments_data", id)
                    putString("__profile_user_name", mName)
                    putBoolean("__profile_user_blocked", blocked)
                    if (fromSetting) {
                        putBoolean("__state_from", fromSetting)
                    }
                }
            }
        }
    }
}
