/*
 * Shows one topic's detail screen: a collapsing header with cover, brief, member count and owner
 * avatar, a toolbar with title and join button, and a two-page pager (hot and latest) inside a
 * pull-to-refresh layout. onCreate reads a Topic from the intent, builds the pager, draws the
 * header and toolbar from that Topic, then calls viewModel.topicDetail with this activity as its
 * callback. onTopic swaps in the returned Topic and redraws, while onFailed only stops the refresh
 * and reloads the hot page. Refresh and load-more gestures go to whichever page is showing,
 * through that page's RefreshLoadListener. The page listener and the app bar offset listener are
 * attached in onResume and detached in onPause.
 */
package com.garnenix.us.maga.ui.topic

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import cn.melbezo.frodo.app.FrodoFragmentStatePagerAdapter

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicDetail
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityTopicDetailBinding
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.tabs.event.TabObserver
import com.garnenix.us.maga.ui.topic.fragment.TopicHotFragment
import com.garnenix.us.maga.ui.topic.fragment.TopicRefreshFragment
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.garnenix.us.maga.util.launchPublishActivity

import unnamed.ActionCallback
import unnamed.LoginActionHelper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.ImageLoader
import unnamed.ToastUtil
import unnamed.RoundedCornersTransformation
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.PostHolder
import unnamed.Logger
import unnamed.TopicDetailCallback
import unnamed.TabTitleNavigatorAdapter
import unnamed.TabNavigator
import unnamed.RefreshLoadListener
import unnamed.ListStateProvider

/**
 * This activity is passed to viewModel.topicDetail as its TopicDetailCallback, so results come
 * back through onTopic and onFailed. It is also the click listener for the post, join and more
 * buttons, and the offset listener of the topic card's app bar.
 */
class TopicDetailActivity : BaseMagaActivity(), TopicDetailCallback, View.OnClickListener,
    AppBarLayout.OnOffsetChangedListener {
    private val from: String? = null

    /**
     * Holds the app bar's totalScrollRange, read once after the first layout. Until then it is 0,
     * so onOffsetChanged treats every offset, even 0, as fully collapsed and shows the title.
     */
    @JvmField
    var toolbarTotalScrollRange = 0

    /**
     * Is null when the extra is missing or is not a Topic; onCreate closes the screen in that
     * case.
     */
    private val intentTopic: Topic? by lazy {
        intent?.extras?.get("__intent_data") as? Topic
    }

    private val viewModel: TopicViewModel by viewModels()

    private var fragmentAdapter: FrodoFragmentStatePagerAdapter? = null
    private val tabObserver: TabObserver by lazy {
        TabObserver()
    }

    /**
     * The size of this list sets the pager's page count (2), and its order matches pager
     * positions: index 0 is the hot page, index 1 the latest page.
     */
    private val TOPIC_TITLES = listOf(
        getStringRes(R.string.title_topic_hot),
        getStringRes(R.string.title_topic_latest)
    )
    private var navigatorAdapter: TabTitleNavigatorAdapter? = null

    /**
     * Set from the intent in onCreate, then replaced by the server copy in onTopic. Click lambdas
     * read this field when they run, so they always act on the latest copy.
     */
    lateinit var topic: Topic
    lateinit var binding: ActivityTopicDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check comes before inflation. After this return, binding and topic are never
        // initialized, so nothing below may run for an invalid launch.
        if (intentTopic == null) {
            ToastUtil.show(getStringRes(R.string.invalid_param))
            finish()
            return
        }

        binding = ActivityTopicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pushes the back button down by the status bar height so it is not drawn under the status
        // bar.
        setupStatusBar { statusBarHeight ->
            binding.back.layoutParams = (binding.back.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    topMargin = statusBarHeight.statusBarHeight
                }
        }
        val localView = binding.topicCard
        val localViewTreeObserver = localView.viewTreeObserver
        // totalScrollRange is only known after layout, so it is read in the first global layout
        // pass. The listener then removes itself so it runs once. If the observer captured here is
        // no longer alive, removal goes through the view's current observer instead.
        localViewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("ObsoleteSdkInt")
            override fun onGlobalLayout() {
                toolbarTotalScrollRange = binding.topicCard.totalScrollRange
                if (localViewTreeObserver.isAlive) {
                    // API 16 renamed removeGlobalOnLayoutListener to removeOnGlobalLayoutListener;
                    // the older name is used only below that level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        localViewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        localViewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        localView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else {
                        localView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            }
        })

        // All three buttons share onClick, which tells them apart by identity.
        binding.post.setOnClickListener(this)
        binding.join.setOnClickListener(this)
        binding.more.setOnClickListener(this)

        // This cannot be null here, because onCreate returned above otherwise. It must be assigned
        // before setToolBar and setHeadData read it. The detail request goes last, so its
        // callbacks find the views and the pager ready.
        topic = intentTopic!!
        setupViewPager(topic.topicId)
        setToolBar()
        setHeadData(topic)
        initEvent()
        viewModel.topicDetail(topic.topicId, this)
    }

    private fun initEvent() {
        // Reacts only to events with index 16 whose payload is a PostHolder. Every other event is
        // ignored.
        tabObserver.observe(this, Observer {
            // 16 marks a draft update event
            if (it.index == 16) {
                if (it.payload is PostHolder) {
                    onDraftUpdate(it.payload as PostHolder)
                }
            }
        })
        // If drafts already exist when the screen opens, the draft container is shown at once
        // without waiting for an event.
        DraftUploadContainer.getDrafts()?.also { result ->
            if (!result.isEmpty()) {
                onDraftUpdate(null)
            }
        }
    }

    /**
     * Admins get the edit button and lose the more (report) button. Everyone else gets the
     * reverse. onTopic calls this on every detail response, so visibility follows the latest
     * isAdmin.
     */
    private fun initTopicEdit(isAdmin: Boolean, topic: Topic) {
        if (isAdmin) {
            binding.gotoTopicEdit.setVisibility(View.VISIBLE)
            binding.gotoTopicEdit.setOnClickListener {
                try {
                    // The edit screen opens only if the found activity is a FragmentActivity.
                    // Otherwise the click does nothing, and any exception is logged rather than
                    // thrown.
                    UiUtils.findActivity(this).also { act ->
                        if (act is FragmentActivity) {
                            val intent = Intent(this@TopicDetailActivity, TopicEditActivity::class.java)
                            intent.putExtra("__intent_data", topic)
                            // On return, only coverUrls, brief and attentionTitle are copied onto
                            // the current topic before the header is redrawn. Name and join state
                            // are left as they were. If the result has no data or no Topic under
                            // the key, nothing changes.
                            LoginActionHelper.startForResult(act, intent) {
                                it.data?.also { data ->
                                    val topicTmp = data.getParcelableExtra<Topic>("__intent_data")
                                    topicTmp?.also {
                                        this.topic.also { ret ->
                                            ret.coverUrls = topicTmp.coverUrls
                                            ret.brief = topicTmp.brief
                                            ret.attentionTitle = topicTmp.attentionTitle
                                            setHeadData(ret)
                                        }

                                    }
                                }
                            }
                                .start(ActionCallback())
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.log("tryActionWithLogin", e)
                }
            }
            binding.more.setVisibility(View.GONE)
        } else {
            binding.more.setVisibility(View.VISIBLE)
            binding.gotoTopicEdit.setVisibility(View.GONE)
        }
    }

    /**
     * A logged-in user joins at once. Otherwise the login screen opens first and attTopic runs in
     * its result callback. In both paths setToolBar redraws the join button from topic.attedFlag,
     * but only when attTopic reports true.
     */
    private fun joinTopic() {
        if (AuthManager.isLoggedIn()) {
            viewModel.attTopic(topic) {
                if (it) {
                    setToolBar()
                }
            }
        } else {
            try {
                UiUtils.findActivity(this).also { act ->
                    if (act is FragmentActivity) {
                        var intent = Intent(this@TopicDetailActivity, LoginActivity::class.java)
                        LoginActionHelper.startForResult(act, intent) {
                            it.data
                            viewModel.attTopic(topic) {
                                if (it) {
                                    setToolBar()
                                }
                            }
                        }
                            .start(ActionCallback())
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.log("tryActionWithLogin", e)
            }

        }
    }

    /**
     * Reuses the container found by its id, so repeated draft events never add a second one. The
     * first call creates it, pinned to the parent's bottom with 10dp side margins and an 86dp
     * bottom margin, computed with system display metrics. For example, at density 2.0 these
     * become 20px and 172px.
     */
    private fun onDraftUpdate(kd: PostHolder?) {
        var container = binding.container.findViewById<DraftUploadContainer>(R.id.draftContainer)
        if (container == null) {
            container = DraftUploadContainer(this@TopicDetailActivity)
            container.id = R.id.draftContainer
            val params: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.setMargins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).toInt(), 0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 86f, Resources.getSystem().displayMetrics
                ).toInt(),
            )
            binding.container.addView(container, params)
        }
        // Runs on every call, for a new or an existing container, so each draft event reloads the
        // list.
        container.loadDrafts()
    }

    /**
     * A null topic leaves the header unchanged. The cover uses the first low-aspect URL, with a
     * 6dp corner radius converted to pixels through system display metrics.
     */
    internal fun setHeadData(topic: Topic?) {
        if (topic == null) {
            return
        }
        binding.topicContent.also {
            it.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 13f)
            it.setTextColor(R.color.color_9)
            it.setMaxCollapsedLines(2)
            it.setText(topic.brief)
        }
        binding.topicMemberCount.setText(topic.addition)
        with(Glide.with(this)) {
            this.load(topic.coverUrls?.aspectLow?.firstUrl)
                .placeholder(R.drawable.im_default)
                .transform(
                    RoundedCornersTransformation(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            6f, Resources.getSystem().displayMetrics
                        )
                            .toInt()
                    )
                )
                .into(binding.topicCover)
        }

        // The avatar and its click handler are set only when an owner exists. onTopic fills owner
        // from the first entry of owners before calling this method.
        topic.owner?.also {
            ImageLoader.loadAvatar(binding.topicCreateAvatar, it)
            binding.topicCreateAvatar.setOnClickListener { view ->
                val intent = Intent(
                    this@TopicDetailActivity,
                    MemberActivity::class.java
                ).apply { putExtra("__intent_data", it) }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // A negative request code makes startActivityForResult behave like
                    // startActivity, so no result comes back here.
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            }
        }
        binding.topicName.text = topic.name.toString()
    }

    @SuppressLint("SetTextI18n")
    internal fun setToolBar() {
        binding.topicTitle.setText(topic.name)
        binding.join.also { join ->
            join.setVisibility(View.VISIBLE)
            join.isSelected = (topic.attedFlag > 0)
            join.text = getStringRes(
                if (join.isSelected) R.string.title_joined else R.string.title_join
            )
        }
        binding.back.setOnClickListener {
            finish()
        }
    }

    /**
     * The hot fragment is made once and given the shared view model directly. The adapter asks
     * createFragment for any other position, which returns a new TopicRefreshFragment for the
     * topic.
     */
    private fun setupViewPager(topicId: Long) {
        val hotFragment = TopicHotFragment.newInstance(topicId)
        hotFragment.topicViewModel = viewModel

        fragmentAdapter = object : FrodoFragmentStatePagerAdapter(
            supportFragmentManager
        ) {
            // With a count of 2, the else branch only ever covers position 1.
            private fun createFragment(i: Int): Fragment = when (i) {
                0 -> hotFragment
                else -> TopicRefreshFragment.newInstance(topicId)
            }

            override fun getCount(): Int {
                return TOPIC_TITLES.size
            }

            override fun getItem(position: Int): Fragment {
                return createFragment(position)
            }
        }
        binding.viewPager.setAdapter(fragmentAdapter)
        // Called by hand because setCurrentItem(0) on a pager already at 0 fires no selection
        // event, and pageListener is not attached until below. This makes the first page refresh
        // if it is empty and sets load-more from its hasMore.
        pageListener.onPageSelected(0)
        binding.viewPager.setCurrentItem(0, false)

        var commonNavigator = TabNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.setmIsNeedBottomMargin(0)

        TabTitleNavigatorAdapter(
            TOPIC_TITLES.toTypedArray(), 0, 0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 19f, Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics
            ).toInt(), 0, 0
        ).also { navTabAdapter ->
            navigatorAdapter = navTabAdapter
            navTabAdapter.setSelectedColor(R.color.color_11)
            navTabAdapter.setNormalColor(R.color.color_9)
            commonNavigator.setAdapter(navTabAdapter)
            binding.indicator.setNavigator(commonNavigator)
        }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more goes only to the page now showing, and only if that page implements
                // RefreshLoadListener.
                if (fragmentAdapter?.getFragment(binding.viewPager.currentItem) is RefreshLoadListener<*>) {
                    (fragmentAdapter?.getFragment(binding.viewPager.currentItem) as RefreshLoadListener<*>)
                        .onLoadMore(refreshLayout, viewModel)
                }
            }

            // Every pull reloads the topic detail. The hot page is skipped here because onTopic
            // and onFailed both call updatePostPage, which refreshes it once the detail request
            // ends.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.topicDetail(topicId, this@TopicDetailActivity)
                val fragment = (fragmentAdapter?.getFragment(binding.viewPager.currentItem))
                if (fragment is RefreshLoadListener<*> && fragment !is TopicHotFragment)
                    fragment.onRefresh(refreshLayout, viewModel)
            }
        })
        // Removing before adding keeps the listener from being registered twice; pageObserver
        // repeats this pattern on every resume.
        binding.viewPager.removeOnPageChangeListener(pageListener)
        binding.viewPager.addOnPageChangeListener(pageListener)
        navigatorAdapter?.bindViewPager(binding.viewPager)
        navigatorAdapter?.notifyDataSetChanged()
    }

    /**
     * Hides the toolbar title while the header is visible and shows it when the header is not.
     */
    fun onTopicHeadVisibleChange(visible: Boolean) {
        binding.topicTitle.setVisibility(if (visible) View.GONE else View.VISIBLE)
    }

    /**
     * Only the first selected category is sent with the report text. The success toast is shown
     * right after reportTopic is called, without waiting for its outcome.
     */
    private fun showReportDialog(view: View) {
        ReportManager.showReportDialog(
            this,
            ReportType.Topic,
            view,
            topic,
            "topicdetail",
            false,
            {},
            { selectedCategory: Array<Int>,
              reportText: String?,
              checked: Boolean ->
                viewModel.reportTopic(
                    topic.topicId,
                    selectedCategory[0],
                    reportText
                )
                ToastUtil.show(getStringRes(R.string.report_success))
            })
    }

    /**
     * Refreshes only when the hot page (index 0) is current. On the latest page this does nothing.
     */
    private fun updatePostPage() {
        fragmentAdapter?.also {
            val index = binding.viewPager.currentItem
            if (index == 0) {
                (it.getFragment(index) as? RefreshLoadListener<*>)?.onRefresh(
                    binding.refreshLayout,
                    viewModel
                )
            }
        }
    }

    /**
     * Clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        if (v === binding.post) {
            launchPublishActivity(this@TopicDetailActivity, topic, "topicdetail")
        } else if (v === binding.join) {
            joinTopic()
        } else if (v === binding.more) {
            showReportDialog(v)
        }
    }

    /**
     * Even when the detail request fails, the spinner stops and the hot page still reloads its own
     * list.
     */
    override fun onFailed(t: Throwable) {
        UiUtils.finishRefreshing(binding.refreshLayout)
        updatePostPage()
        Logger.log(this.getSimpleClassName(), t)
    }

    override fun onTopic(topicDetail: TopicDetail) {
        // Results that arrive after the screen began finishing are dropped, so no views are
        // touched.
        if (isFinishing) {
            return
        }
        UiUtils.finishRefreshing(binding.refreshLayout)
        topic = topicDetail.topic!!
        initTopicEdit(topicDetail.isAdmin, topic)
        setToolBar()

        val posts = ArrayList<Any>()
        val owners = topicDetail.owners
        // The first owner becomes the topic's owner before setHeadData, so the header avatar
        // appears. With no owners, any previous owner stays.
        if (!owners.isNullOrEmpty()) {
            topic.owner = topicDetail.owners!![0]
        }
        posts.add(topic)
        val topicPosts = topicDetail.posts
        if (topicPosts != null) {
            for (post in topicPosts) {
                posts.add(post)
            }
        }
        setHeadData(topic)
        updatePostPage()
        Logger.log(this.getSimpleClassName(), "onTopic updatePostPage")
    }

    /**
     * Paired with onResume: page events, navigator binding and app bar offsets are only handled
     * while the screen is resumed.
     */
    override fun onPause() {
        super.onPause()
        pageObserver(false)
        binding.topicCard.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        pageObserver(true)
        binding.topicCard.addOnOffsetChangedListener(this)
    }

    /**
     * Enabling removes before adding, so it can run on every resume without stacking listeners.
     * Disabling also unbinds the navigator from the pager.
     */
    fun pageObserver(enable: Boolean) {
        if (enable) {
            binding.viewPager.removeOnPageChangeListener(pageListener)
            binding.viewPager.addOnPageChangeListener(pageListener)
            navigatorAdapter?.also {
                it.bindViewPager(binding.viewPager)
                it.notifyDataSetChanged()
            }
        } else {
            binding.viewPager.removeOnPageChangeListener(pageListener)
            navigatorAdapter?.also {
                it.unbindViewPager()
            }
        }
    }

    /**
     * Forwards every pager event to the tab indicator so it stays in step with swipes.
     */
    private val pageListener = object : ViewPager.OnPageChangeListener {
        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            binding.indicator.dispatchPageSelected(position)
            val fragment = fragmentAdapter?.getFragment(binding.viewPager.currentItem)
            // A page takes part only if it implements both ListStateProvider and RefreshLoadListener<*>. An
            // empty page is refreshed on selection, and load-more follows that page's hasMore.
            if (fragment is ListStateProvider && fragment is RefreshLoadListener<*>) {
                if (fragment.isEmpty()) {
                    fragment.onRefresh(binding.refreshLayout, viewModel)
                }
                binding.refreshLayout.setEnableLoadMore(fragment.hasMore())
            }
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            binding.indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            binding.indicator.dispatchPageScrollStateChanged(state)
        }
    }

    /**
     * verticalOffset is 0 when the app bar is expanded and grows more negative as it collapses.
     * With a range of 300, an offset of -300 shows the title and -150 hides it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val range = Math.abs(verticalOffset)
        binding.topicTitle.setVisibility(
            if (range >= toolbarTotalScrollRange) View.VISIBLE else View.GONE
        )
    }

}
