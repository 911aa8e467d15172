/*
 * Hosts the post detail screen for the post passed in the intent, either as a swipeable ViewPager2
 * of posts shared through FeedPostDataCache or as a single fragment added to the root frame.
 * onCreate reads the post and its list, calls updateSlideStatus to set isCanSlide from the entry
 * source and an A/B flag, and then builds the matching mode, so that order must hold. isCanSlide
 * and currentPosition decide which PostDetailFragment receives video, report and exposure calls.
 * Page selection tells the presenter the current post, preloads the next video, reports the swipe
 * direction and pauses input when switching too fast. A video completion event can trigger a
 * one-time left-swipe guide animation.
 */
package com.garnenix.us.maga.ui.maga.post

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.abtest.SlidePostDetailFlag
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivitySlideDetailLayoutBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.post.detail.FeedPostDataCache
import com.garnenix.us.maga.ui.maga.post.detail.FeedPostDetailPresenter
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.review.ReviewInputController
import com.garnenix.us.maga.ui.widget.viewpager2.FragmentPager2Adapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppLogger
import unnamed.DataSourceCache
import unnamed.ExposeItem
import unnamed.FeedItem
import unnamed.SwipeBackState
import unnamed.SwipeBackUtil
import unnamed.ToastUtil
import unnamed.VideoCompleteEvent
import kotlin.math.roundToInt

class PostSlideDetailActivity : BaseMagaActivity(), FeedPostDetailPresenter.ViewOperate {
    companion object {
        /**
         * Public read-only access to the private log tag.
         */
        val tag: String get() = TAG
        private const val TAG = "PostSlideDetailActivity-Tag"
        /**
         * Lives in the companion, so it is shared by every instance in the process;
         * leftGuideCanShow overwrites it from the stored preference before each check.
         */
        private var hasShowLeftGuide: Boolean = false
    }

    private var mHandler: Handler? = null
    internal lateinit var binding: ActivitySlideDetailLayoutBinding
    private var lastLoadPosition = 0
    /**
     * True only while the pager is in the DRAGGING state; onPageScrolled uses it to tell a user
     * drag from a settling scroll.
     */
    private var isDragPage = false
    private val from: String? by lazy {
        intent?.extras?.get("__intent_from") as? String
    }

    /**
     * 是否来自评论
     */
    private val fromComment: Boolean? by lazy {
        intent?.extras?.get("from_comment") as? Boolean
    }
    private var currentPosition = 0
    private var isLastPage = false
    private var mPost: Post? = null
    private val intentPost: Post? by lazy {
        intent?.extras?.get("__intent_data") as? Post
    }
    private val jumpData: PushJumpData? by lazy {
        intent?.extras?.get("__intent_extra") as? PushJumpData
    }

    // 入口是否来自feed流
    private val isFromFeed: Boolean? by lazy {
        intent?.extras?.get("__from_feed") as? Boolean
    }

    private var isCanSlide = false
    private var isPlaying = false
    /**
     * Second-resolution timestamps of recent page switches for addNewPage, never longer than
     * MAX_CNT entries.
     */
    private val timeList = mutableListOf<Long>()
    private val MIN_INTERVAL_TIME = 5 // 时间间隔s
    private val MAX_CNT = 20 // 时间范围内 最大切换次数

    private val LEFT_GUIDE_SHOW_TIME = 240L
    private val LEFT_GUIDE_HIDE_TIME = 240L
    private val LEFT_GUIDE_DISPLAY_TIME = 4200L
    private var noSlide = true // onPageScrolled 中 positionOffset > 0 时置为 false

    /**
     * onDestroy clears the shared cache only when this is set, so a single-post screen leaves the
     * feed cache alone.
     */
    private var useFeedPostListShareDataHelper = false // true only when mPostList was read from FeedPostDataCache;
    private var slideDir = "" // left / right

    /**
     * Creates the main-looper handler on first use; after onDestroy sets it to null, a later call
     * builds a new one.
     */
    private fun getHandler(): Handler? {
        if (mHandler == null) mHandler = Handler(Looper.getMainLooper())
        return mHandler
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivitySlideDetailLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // mPost must be assigned before mPostList is read, because that lazy list is built from
        // mPost on first access.
        mPost = intentPost
        // Reading mPostList here also sets useFeedPostListShareDataHelper as a side effect.
        if (mPost == null || mPostList.isNullOrEmpty()) {
            finish()
            return
        }

        AppLogger.log(TAG, "onCreate: from is --- $from")
        // Registration happens only after the early finish checks pass.
        EventBus.getDefault().register(this)
        // Slide mode must be decided before initBasicValue picks between the pager and the single
        // fragment.
        updateSlideStatus()
        initBasicValue()
        initGuideAnimClick()
    }

    private fun initGuideAnimClick() {
        binding.coverBlack.setOnClickListener {
            binding.slideAnimContainer.visibility = View.GONE
            binding.coverBlack.visibility
            leftGuideHide()
        }

        binding.slideAnimContainer.setOnClickListener {
            binding.slideAnimContainer.visibility = View.GONE
            binding.coverBlack.visibility
            leftGuideHide()
        }
    }

    fun initBasicValue() {
        if (isCanSlide) initViewPager()
        else initNoSlideFragment()
    }

    fun stopVideoPlay() {
        // In slide mode the fragment comes from the adapter at currentPosition; otherwise it is
        // looked up by PostDetailFragment.TAG.
        val currentFragment = if (isCanSlide) fragmentAdapter.getFragment(currentPosition)
        else supportFragmentManager.findFragmentByTag(PostDetailFragment.TAG)
        (currentFragment as? PostDetailFragment)?.stopVideoPlay()
    }

    fun recheckVideoPlay() {
        val currentFragment = if (isCanSlide) fragmentAdapter.getFragment(currentPosition)
        else supportFragmentManager.findFragmentByTag(PostDetailFragment.TAG)
        (currentFragment as? PostDetailFragment)?.recheckVideoPlay()
    }

    private fun initViewPager() {
        AppLogger.log(TAG, "can slide post detail")
        binding.rootViewPager.adapter = fragmentAdapter
        // Keeps one page built on each side of the current one.
        binding.rootViewPager.offscreenPageLimit = 1
        binding.rootViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                isDragPage = state == ViewPager2.SCROLL_STATE_DRAGGING
            }

            // When the user drags on the last page and the offset stays at 0 pixels, there is no
            // page to move to, so the presenter is asked to load more for the current post.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Any real movement marks the user as having swiped, which stops the left guide
                // from appearing.
                if (positionOffset > 0f) {
                    noSlide = false
                }
                //滑动到最后一页时自动加载更多
                if (isDragPage && isLastPage && positionOffsetPixels == 0) {
                    //滚动到最后一项，调起加载下一批
                    mDetailPresenter.scrollToPostPage(
                        (mPostList!![position] as Post).postId, true
                    )
                    AppLogger.log(TAG, "slide last page to load more")
                }
            }

            override fun onPageSelected(position: Int) {
                if (mPostList.isNullOrEmpty()) {
                    finish()
                    ToastUtil.show("error")
                    return
                }
                // Each newly selected page tells the presenter which post is now current.
                mDetailPresenter.scrollToPostPage((mPostList!![position] as Post).postId, true)
                // The swipe-back edge covers the whole width (1f) on the first page, where there
                // is no previous page to swipe to, and 10% of the width (0.1f) on later pages.
                if (position == 0) setSwipeEdgePercent(1f) else setSwipeEdgePercent(0.1f)

                AppLogger.log(TAG, "onPageSelected position 【${position}】" + "curPid is 【${(mPostList!![position] as Post).postId}】at 【${System.currentTimeMillis()}】")

                // 记录滑动方向
                if (currentPosition < position) slideDir = "left"
                else if (currentPosition > position) slideDir = "right"
                // Direction is computed from the old currentPosition before it is overwritten;
                // moving from page 2 to page 3 gives "left", and moving from 3 back to 2 gives
                // "right".
                currentPosition = position
                // Read by onPageScrolled to gate the load-more request.
                isLastPage = position == mPostList!!.size - 1

                // 下一个预先加载好数据
                if (mPostList != null && position + 1 < mPostList!!.size) {
                    (mPostList!![position + 1] as? Post)?.let { onPreLoad(it) }
                }
                // The first page is not reported as a slide, so the initial selection sends
                // nothing.
                if (currentPosition != 0) reportSlide()
                // 切换过快时暂时禁止滑动
                if (!addNewPage(position)) {
                    // When addNewPage refuses the switch, swiping is turned off and
                    // ReenableInputTask turns it back on after 3000 ms; onDestroy removes that
                    // pending task.
                    binding.rootViewPager.isUserInputEnabled = false
                    ToastUtil.showMessage(getStringRes(R.string.swiping_too_fast))
                    getHandler()?.postDelayed(ReenableInputTask(this@PostSlideDetailActivity), 3000)
                }
            }
        })
        // The presenter and the cache append callback are hooked up only in slide mode.
        lifecycle.addObserver(mDetailPresenter)
        FeedPostDataCache.setAppendCallback(mDetailPresenter)
    }

    /**
     * Rate limit on page switches, counted in whole seconds. Below MAX_CNT (20) recorded switches
     * it always passes; after that it passes only if the current second is at least
     * MIN_INTERVAL_TIME (5) past the list's first (oldest) entry. Example: if the
     * current second is 103 and the first entry is 100, then 3 < 5 and the switch is refused.
     */
    fun addNewPage(position: Int): Boolean {
        // Milliseconds are truncated to whole seconds. On the 20th switch the list reaches MAX_CNT
        // and nothing is removed, so the time comparison runs from then on.
        val curTime = System.currentTimeMillis() / 1000
        timeList.add(curTime)
        if (timeList.size > MAX_CNT) timeList.removeAt(0)
        if (timeList.size < MAX_CNT) return true
        if (curTime - timeList.first()
                .toLong() >= MIN_INTERVAL_TIME
        ) return true // 达到 MAX_CNT 后, 与记录时间相差 MIN_INTERVAL_TIME 秒以上才可通过
        return false
    }

    fun onPreLoad(data: Post) {
        // Only the first video URL of the post's first image is preloaded, and only when the data
        // source cache is initialized.
        if (!data.hasMedia()) return
        val videoUrlInfo = data.firstImage?.getVideoUrlInfo()?.firstOrNull()
        if (videoUrlInfo != null && DataSourceCache.isInitialized())
            DataSourceCache.getInstance().preload(videoUrlInfo, null)
    }

    /**
     * First access builds the controller lazily and attaches it to the window's content view.
     */
    val reviewInputController: ReviewInputController get() = reviewInputControlle

    fun createTabFragment(position: Int, post: Post): Fragment {
        // The first page gets the comment flag and push jump data. Every page receives the intent
        // post's id as the entry post id.
        return if (position == 0) PostDetailFragment.getFragment(
            post,
            from,
            fromComment == true,
            jumpData,
            position,
            intentPost!!.postId
        )
        else PostDetailFragment.newInstance(post, from, position, intentPost!!.postId)
    }

    /**
     * A null or empty cacheKey gives a one-item list holding mPost and marks the shared cache as not
     * owned. Any other key reads the list shared through FeedPostDataCache.
     */
    private val mPostList: List<FeedItem?>? by lazy {
        if (mPost == null) return@lazy null
        if (mPost!!.indexPageName.isNullOrEmpty()) {
            useFeedPostListShareDataHelper = false
            val arrayList = ArrayList<FeedItem?>()
            arrayList.add(mPost!!)
            return@lazy arrayList
        } else useFeedPostListShareDataHelper = true
        FeedPostDataCache.getPostsForTab(mPost!!.indexPageName!!)
    }
    /**
     * Creates the controller, attaches it to the content container and shows it there on first
     * use.
     */
    val reviewInputControlle: ReviewInputController by lazy {
        val container: ViewGroup = window.decorView.findViewById(android.R.id.content)
        ReviewInputController.create(this).attachTo(container).showIn(container)
    }
    /**
     * The activity is the presenter's view, so the presenter calls back into onAllDataUpdate.
     */
    private var mDetailPresenter = FeedPostDetailPresenter(this)

    /**
     * Item count and fragments are read from mPostList on each call, so after the shared list
     * grows, notifyDataSetChanged exposes the new posts.
     */
    private val fragmentAdapter: FragmentPager2Adapter =
        object : FragmentPager2Adapter(this@PostSlideDetailActivity) {
            override fun createFragment(position: Int): Fragment {
                return createTabFragment(position, mPostList!![position] as Post)
            }

            override fun getItemCount(): Int {
                return mPostList!!.size
            }
        }

    override fun enableSwipeBack(): Boolean {
        return true
    }

    override fun disableSwipeBack(): Boolean {
        return true
    }

    fun appendList() {
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwipeBackStateChange(event: SwipeBackState) {
        // Turns the swipe-back gesture on or off to match the posted state.
        if (event.isSwipeBackEnabled) {
            SwipeBackUtil.getSwipeBackLayout(this)?.setEnableGesture(true)
        } else {
            SwipeBackUtil.getSwipeBackLayout(this)?.setEnableGesture(false)
        }
    }

    override fun onAllDataUpdate() {
        AppLogger.log(TAG, "postSlideActivity___append_list")
        // The adapter is refreshed in full, then playback is rechecked only when the current item
        // is a Post with media.
        fragmentAdapter.notifyDataSetChanged()
        if (mPostList?.get(currentPosition) is Post && (mPostList?.get(currentPosition) as Post).hasMedia())
            recheckVideoPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useFeedPostListShareDataHelper) {
            // Frees the shared list only when this screen read it from the cache.
            FeedPostDataCache.clearCache()
        }
        EventBus.getDefault().unregister(this)
        // Drops pending input re-enable and guide-hide callbacks so they cannot run against a
        // finished activity.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    /**
     * A non-null argument overrides the source check. Otherwise "index-popular" and "index-image"
     * follow the A/B flag, "feed_review" also needs isFromFeed to be true, and any other or null
     * source disables sliding.
     */
    fun updateSlideStatus(slideEnable: Boolean? = null) {
        if (slideEnable != null) {
            isCanSlide = slideEnable
        } else {
            when (from) {
                "index-popular" -> {
                    isCanSlide = SlidePostDetailFlag.isEnabled()
                }
                "index-image" -> {
                    isCanSlide = SlidePostDetailFlag.isEnabled()
                }
                "feed_review" -> {
                    if (isFromFeed == true && SlidePostDetailFlag.isEnabled()) {
                        isCanSlide = true
                    } else {
                        isCanSlide = false
                    }
                }
                else -> {
                    isCanSlide = false
                }
            }
        }
    }

    fun getCurrentTid(): Long? {
        val currentFragment = if (isCanSlide) fragmentAdapter.getFragment(currentPosition)
        else supportFragmentManager.findFragmentByTag(PostDetailFragment.TAG)
        // Falls back to 0L when no PostDetailFragment is found.
        return if (currentFragment is PostDetailFragment) currentFragment.getTid() else 0L
    }

    fun reportSlide() {
        if (isCanSlide) (fragmentAdapter.getFragment(currentPosition) as? PostDetailFragment)?.reportSlide(slideDir)
        else (supportFragmentManager.findFragmentByTag(PostDetailFragment.TAG) as? PostDetailFragment)?.reportSlide(slideDir)
    }

    fun addCommentReport(info: ExposeItem?) {
        if (info == null) return
        // Exposure items go to the fragment at the item's own position, not necessarily the
        // current page.
        if (isCanSlide)  (fragmentAdapter.getFragment(info.position) as? PostDetailFragment)?.commentExposeHelper?.addItem(info)
        else (supportFragmentManager.findFragmentByTag(PostDetailFragment.TAG) as? PostDetailFragment)?.commentExposeHelper?.addItem(info)
    }

    fun initNoSlideFragment() {
        AppLogger.log(TAG, "no slide post detail")
        // Added under PostDetailFragment.TAG so the tag lookups in the other methods find it; it
        // uses position 0 and an entry post id of 0L.
        intentPost?.let {
            // ViewPager2 refuses direct child views, so the single page goes into the root frame.
            supportFragmentManager.beginTransaction().add(
                R.id.detail_root,
                PostDetailFragment.getFragment(it, from, fromComment == true, jumpData, 0, 0L), PostDetailFragment.TAG
            ).commit()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventLeftGuide(eventVideoComplete: VideoCompleteEvent) {
        // A finished video is the only trigger for the guide, and only when leftGuideCanShow
        // allows it.
        if (leftGuideCanShow()) leftGuideShow()
    }

    fun leftGuideShow() {
        // Prevents a second guide from starting while one is running.
        if (binding.slideAnim.isAnimating() || isPlaying) return
        isPlaying = true
        // Marked as shown in memory and in preferences before any animation runs, so it appears at
        // most once even if the sequence below stops early.
        hasShowLeftGuide = true
        UiUtils.getPreferences(MagaSharedPreferences.SlideGuide).edit().putBoolean("slide_guide", true).apply()
        stopVideoPlay()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.slideAnim.setForceDarkAllowed(false)
            binding.slideText.setForceDarkAllowed(false)
        }
        binding.slideAnim.setAnimation("detail_slide/swift.json")
        binding.slideAnim.loop(true)

        // ViewPager2's first child is its internal RecyclerView, which is scrolled directly to
        // peek at the next page.
        val recyclerView = binding.rootViewPager.getChildAt(0) as? RecyclerView ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Shifts page 0 left by 60dp converted with the system display metrics; at density 3.0
        // that is 180 px, so the offset runs from 0 to -180 over 240 ms.
        val scrollAnim = ValueAnimator.ofFloat(0F, -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics)).apply {
            duration = LEFT_GUIDE_SHOW_TIME
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value -> layoutManager.scrollToPositionWithOffset(0, value.roundToInt()) }
            }
        }
        // The dim layer fades to 0.6 alpha while the animation and text slide left by the same
        // 60dp.
        val coverBlackAnim = ObjectAnimator.ofFloat(binding.coverBlack, "alpha", 0.0f, 0.6f)
        val lottieTranslationX = ObjectAnimator.ofFloat(binding.slideAnim, "translationX", 0F, -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics))
        val textTranslationX = ObjectAnimator.ofFloat(binding.slideText, "translationX", 0F, -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics))
        coverBlackAnim.duration = LEFT_GUIDE_SHOW_TIME
        lottieTranslationX.duration = LEFT_GUIDE_SHOW_TIME
        textTranslationX.duration = LEFT_GUIDE_SHOW_TIME
        val set = AnimatorSet()
        set.playTogether(coverBlackAnim, lottieTranslationX, textTranslationX)
        binding.coverBlack.visibility = View.VISIBLE
        binding.slideAnim.visibility = View.VISIBLE
        binding.slideAnimContainer.visibility = View.VISIBLE
        binding.slideText.visibility = View.VISIBLE
        set.start()
        scrollAnim.start()
        binding.slideAnim.playAnimation()
        // Hiding starts at 4200 - 240 = 3960 ms, so the reverse animation ends at the 4200 ms
        // display time.
        getHandler()?.postDelayed({ leftGuideHide() }, LEFT_GUIDE_DISPLAY_TIME - LEFT_GUIDE_HIDE_TIME)
        // A second callback at 6200 ms hides the container in case it is still visible.
        getHandler()?.postDelayed({
            binding.slideAnimContainer.visibility = View.GONE
            binding.coverBlack.visibility
        }, LEFT_GUIDE_DISPLAY_TIME + 2000)
    }

    fun leftGuideHide() {
        val recyclerView = binding.rootViewPager.getChildAt(0) as? RecyclerView ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Mirrors leftGuideShow, scrolling page 0 back from -60dp to 0 over 240 ms.
        val scrollAnim = ValueAnimator.ofFloat(-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics), 0F).apply {
            duration = LEFT_GUIDE_HIDE_TIME
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value -> layoutManager.scrollToPositionWithOffset(0, value.roundToInt()) }
            }
        }
        val coverBlackAnim = ObjectAnimator.ofFloat(binding.coverBlack, "alpha", 0.6f, 0f)
        val lottieTranslationX = ObjectAnimator.ofFloat(binding.slideAnim, "translationX", -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics), 0F)
        val textTranslationX = ObjectAnimator.ofFloat(binding.slideText, "translationX", -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics), 0F)

        coverBlackAnim.duration = LEFT_GUIDE_HIDE_TIME
        lottieTranslationX.duration = LEFT_GUIDE_HIDE_TIME
        textTranslationX.duration = LEFT_GUIDE_HIDE_TIME
        val set = AnimatorSet()

        set.playTogether(coverBlackAnim, lottieTranslationX, textTranslationX)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            // End and cancel both hide every guide view, clear isPlaying and resume playback that
            // leftGuideShow stopped.
            override fun onAnimationEnd(animation: Animator) {
                binding.slideAnim.visibility = View.GONE
                binding.coverBlack.visibility = View.GONE
                binding.slideAnimContainer.visibility = View.GONE
                binding.slideText.visibility = View.GONE
                isPlaying = false
                recheckVideoPlay()
            }

            override fun onAnimationCancel(animation: Animator) {
                binding.slideAnim.visibility = View.GONE
                binding.coverBlack.visibility = View.GONE
                binding.slideAnimContainer.visibility = View.GONE
                binding.slideText.visibility = View.GONE
                isPlaying = false
                recheckVideoPlay()
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        set.start()
        scrollAnim.start()
    }

    fun leftGuideCanShow(): Boolean {
        (UiUtils.getPreferences(MagaSharedPreferences.SlideGuide).getBoolean("slide_guide", false)).let { hasShowLeftGuide = it }
        // Requires slide mode, the first page, at least two pages, a guide not yet shown and no
        // swipe movement so far.
        return isCanSlide && currentPosition == 0 && fragmentAdapter.itemCount > 1 && !hasShowLeftGuide && noSlide
    }
}
