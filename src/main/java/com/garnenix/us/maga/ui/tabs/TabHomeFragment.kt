/*
 * Hosts the home tab: a ViewPager2 with one recommendation page per tab, a tab indicator, a
 * draggable refresh and entry view, login and push guide banners, and a mute-setting hint.
 * onViewCreated sets these up in a fixed order, starting with the binding that every later step
 * uses. It then adds a config init listener that shows or hides the top and down entries. The drag
 * view's bottomLimit is shared state: setupDragLayout, the two guide dismiss callbacks and
 * updateDragViewLayout all write it, using 36dp while a guide occupies the bottom and 0 otherwise.
 * EventBus delivers IndexLoadedEvent to stop the refresh spin, and VolumeClickEvent to show the
 * mute hint within 10 seconds of view creation.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.abtest.RefreshFlag
import com.garnenix.us.maga.app.BaseMagaXFragment
import com.garnenix.us.maga.databinding.FragmentTabHomeBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.model.SettingViewModel
import com.garnenix.us.maga.ui.setting.PlayeSettingsActivity
import com.garnenix.us.maga.ui.widget.HomeDragView
import com.garnenix.us.maga.ui.widget.login.LoginGuideView
import com.garnenix.us.maga.ui.widget.viewpager2.FragmentPager2Adapter

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AwardGate
import unnamed.DismissListener
import unnamed.HomeTabNavigator
import unnamed.HomeTopEntryConfig
import unnamed.InitListener
import unnamed.MuteSettings
import unnamed.PostFilter
import unnamed.PushPopupReporter
import unnamed.IndexLoadedEvent
import unnamed.Refreshable
import unnamed.StatusBarHelper
import unnamed.TabNavigatorAdapter
import unnamed.TabTracker
import unnamed.ThemeUtil
import unnamed.VolumeClickEvent

class TabHomeFragment : BaseMagaXFragment() {

    /**
     * Stays -1 until onViewCreated stamps it. An event arriving before then gives a gap of roughly
     * the full epoch time, far beyond the 10 second window in onVolumeChanged.
     */
    private var firstTime = -1L

    private lateinit var binding: FragmentTabHomeBinding

    /**
     * Read once when the fragment is constructed. Pager positions index straight into this list,
     * so the adapter count, the indicator and onPageSelected all rely on it keeping the same size
     * and order.
     */
    private val tabList = HomeTabManager.INSTANCE.getTabList()

    /**
     * Kept so refresh() can reach the fragment at the current pager position.
     */
    private var fragmentAdapter: FragmentPager2Adapter? = null

    private val settingViewModel by viewModels<SettingViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tab_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the setup calls below. They all read binding, which is lateinit and
        // would throw if accessed unassigned.
        binding = FragmentTabHomeBinding.bind(view)
        setupStatusBar { statusConfig ->
            binding.topBar.setPadding(0, statusConfig.statusBarHeight, 0, 0)
        }
        setupViewPager()
        setupDragLayout()
        setMuteSetting()
        setLoginWithUpdateDragViewLayout()
        setPushWithUpdateDragViewLayout()
        UserInfoSelectorManager.checkShow(activity) {

        }
        // Runs when MagaConfig finishes loading. The top entry stays hidden when its config is
        // null or its img or url is empty. The ViewStub is inflated and bound only when both img and url are non-empty.
        MagaConfig.addInitListener(object : InitListener {
            override fun onInit() {
                val topConfig = MagaConfig.homeTopEntry
                binding.homeTopEntry.visibility = if (topConfig == null) {
                    View.GONE
                } else if (TextUtils.isEmpty(topConfig.img) || TextUtils.isEmpty(topConfig.url)) {
                    View.GONE
                } else {
                    setHomeTopEntryConfig(topConfig)
                    View.VISIBLE
                }

                val downConfig = MagaConfig.homeDownEntry
                // 空的时候，需要重新恢复默认的刷新。
                if (downConfig == null) {
                    binding.dragView.showDefaultRefresh()
                } else {
                    if (TextUtils.isEmpty(downConfig.img) || TextUtils.isEmpty(downConfig.url)) {
                        binding.dragView.showDefaultRefresh()
                    } else {
                        // The down entry's data is handed to the drag view first, then its image
                        // is shown and its position reset.
                        setHomeDownEntryConfig(downConfig)
                        binding.dragView.showEntryImage()
                        binding.dragView.resetEntryPosition()
                    }
                }
            }
        })
        // onViewCreated can run again for the same fragment instance when its view is recreated.
        // EventBus rejects registering a subscriber that is already registered, so the check
        // avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        firstTime = System.currentTimeMillis()
    }

    private fun setHomeTopEntryConfig(config: HomeTopEntryConfig) {
        val context = activity ?: return
        // Inflates the stub in place. If the resulting view is not an ImageView, no click or image
        // is bound and the entry shows empty.
        val childView = binding.homeTopEntry.inflate()
        if (childView !is ImageView) {
            return
        }
        childView.setOnClickListener {
            CocoSchemeUtil.dispatchSchemeFrom(context, config.url)
        }
        // The WebP-aware transformation applies CenterCrop to animated WebP drawables as well as
        // to static bitmaps.
        Glide.with(context).load(config.img).optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop())).into(childView)
    }

    private fun setHomeDownEntryConfig(config: HomeTopEntryConfig) {
        // Returns early while detached, although the call below never uses the activity.
        activity ?: return
        binding.dragView.setImageData(config)
    }

    private fun setupViewPager() {
        fragmentAdapter = object : FragmentPager2Adapter(this) {
            override fun createFragment(position: Int): Fragment {
                return IndexRecommendFragment.newInstance(tabList[position])
            }

            override fun getItemCount(): Int {
                return tabList.size
            }
        }
        binding.viewPager.setAdapter(fragmentAdapter)
        binding.viewPager.setUserInputEnabled(true)
        // The pager opens on the first tab without a scroll animation.
        binding.viewPager.setCurrentItem(0, false)

        binding.pagerListener.setViewPager(binding.viewPager)

        val commonNavigator = TabNavigatorAdapter(requireContext(), tabList).apply {
            setViewPager(binding.viewPager)
            initTabs()
        }
        val commonNavigator1 = HomeTabNavigator(activity).apply {
            setmIsNeedBottomMargin(0)
            setSpace(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, Resources.getSystem().displayMetrics).toInt())
        }
        commonNavigator1.setAdapter(commonNavigator)
        binding.indicator.setNavigator(commonNavigator1)
        // With four or more tabs the indicator is pinned to the start edge. With fewer tabs it
        // keeps the gravity from the layout.
        if (tabList.size >= 4) {
            val layoutParams = binding.indicator.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.START
        }
        binding.indicator.visibility = View.VISIBLE
        binding.titleImage.visibility = View.GONE
        // Removing the callback before adding it keeps it registered once, even if this setup runs
        // on a recreated view.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

        TabTracker.reportTabExpose(tabList)
    }

    /**
     * Property initializers run at construction, before onViewCreated, so this callback already
     * exists when setupViewPager registers it.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            binding.indicator.dispatchPageSelected(position)
            binding.dragView.cancelRotateAnimation()
            // Stores the tab's own index field, which need not equal the pager position.
            PostFilter.currentTabIndex = tabList[position].index
            val currentTab = tabList[position]
            TabTracker.reportTabClick(currentTab)
        }

        override fun onPageScrollStateChanged(state: Int) {
            binding.indicator.dispatchPageScrollStateChanged(state)
        }
    }

    private fun setupDragLayout() {
        val showRefreshIcon = RefreshFlag.isEnabled()
        if (showRefreshIcon) {
            // When the login guide may appear, the drag view is held 36dp above the bottom so it
            // does not sit over the banner.
            if (canShowLoginGuide()) {
                binding.dragView.bottomLimit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36F, Resources.getSystem().displayMetrics).toInt()
            } else {
                binding.dragView.bottomLimit = 0
            }
            binding.dragView.showRefreshIcon()
        } else {
            binding.dragView.hideRefreshIcon()
        }

        binding.dragView.setOnDragClickListener(object : HomeDragView.Companion.OnDragClickListener {
            override fun onDragStateChanged(state: Int) {
                when (state) {
                    // State 0 refreshes the current page. State 1 opens the down entry's url.
                    0 -> {
                        refresh()
                    }
                    1 -> {
                        val config = MagaConfig.homeDownEntry
                        // The config is checked again here because the drag view may report state
                        // 1 while showing the default refresh, when the entry has no image or url.
                        if (config == null || TextUtils.isEmpty(config.img) || TextUtils.isEmpty(config.url)) {
                            return
                        }
                        activity?.also {
                            CocoSchemeUtil.dispatchSchemeFrom(it, config.url)
                        }
                    }
                }
            }
        })
    }

    fun setLoginWithUpdateDragViewLayout() {
        binding.loginGuideView.setUpdateRefreshListener(object : LoginGuideView.UpdateRefreshListener {
            // Once the login guide asks for a refresh, the drag view may move down to the bottom
            // edge again.
            override fun onRefresh() {
                binding.dragView.bottomLimit = 0
            }
        })
    }

    fun setPushWithUpdateDragViewLayout() {
        binding.pushGuideView.setOnDismissListener(object : DismissListener {
            // Once the push guide is dismissed, the drag view may move down to the bottom edge
            // again.
            override fun onDismiss() {
                binding.dragView.bottomLimit = 0
            }
        })
    }

    private fun setMuteSetting() {
        binding.playerMuteSetting.setOnClickListener {
            // The hint hides itself before the settings screen opens. A negative request code
            // means the activity returns no result here.
            binding.playerMuteSetting.visibility = View.GONE
            if (activity != null) {
                val intent = Intent(activity, PlayeSettingsActivity::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    activity!!.startActivityForResult(intent, -1, null)
                } else {
                    activity!!.startActivityForResult(intent, -1)
                }
            }
            settingViewModel.reportPlayBack("click", 1)
        }
        // Brings the shared video provider's mute state in line with the stored setting each time
        // the view is set up.
        MockVideoProvider.getProvider().setMuted(MuteSettings.isMuted())
    }

    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)
        // Order matters here: updateDragViewLayout reads the visibilities that the two guide
        // checks have just set.
        if (visible) {
            abLoginHint()
            checkPushGuideShow()
            updateDragViewLayout()
        }

        // Runs on both show and hide. The status bar gets dark icons in day mode and light icons
        // in night mode.
        StatusBarHelper.with(this).apply {
            statusBarDarkFont(!ThemeUtil.isNightMode(requireContext()))
            init()
        }
    }

    fun canShowLoginGuide(): Boolean {
        // Example: a stored count of 2 for a guest who has not closed the guide gives true. A
        // count of 3 gives false.
        return UiUtils.getPreferences(MagaSharedPreferences.LoginGuide).getInt("show_login_hint_cnt", 0) < 3
                && AuthManager.isGuestLogin() && !LoginGuideView.hasClickClose
    }

    fun abLoginHint() {
        binding.loginGuideView.visibility = if (canShowLoginGuide()) {
            View.VISIBLE
        } else {
            // Once hidden, hasClickClose stays true, so canShowLoginGuide keeps returning false
            // while that flag remains set.
            LoginGuideView.hasClickClose = true
            View.GONE
        }
    }

    private fun canShowPushGuide(): Boolean {
        return AwardGate.shouldShowAward() && AwardGate.isAwardPending()
    }

    private fun checkPushGuideShow() {
        binding.pushGuideView.visibility = if (canShowPushGuide()) {
            // An exposure is reported each time the page becomes visible with the push guide
            // shown.
            PushPopupReporter.reportHomeExpose(requireContext())
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun updateDragViewLayout() {
        // If neither branch matches, for example one guide is INVISIBLE and the other GONE,
        // bottomLimit is left unchanged.
        if (binding.loginGuideView.visibility == View.VISIBLE || binding.pushGuideView.visibility == View.VISIBLE) {
            binding.dragView.bottomLimit = floatDpToPx(36f)
        } else if (binding.loginGuideView.visibility == View.GONE && binding.pushGuideView.visibility == View.GONE) {
            binding.dragView.bottomLimit = 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFinish(event: IndexLoadedEvent?) {
        if (event == null) {
            return
        }
        // Stops the drag view's spinning animation that a pull-to-refresh started, once a page
        // reports it has loaded.
        binding.dragView.cancelRotateAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVolumeChanged(event: VolumeClickEvent) {
        if (!MuteSettings.isMuteGuideEnabled()) {
            return
        }
        // 仅在页面创建后 10 秒内提示
        val currentTime = System.currentTimeMillis()
        // Example: a volume click 9 seconds after view creation shows the hint if playback is not
        // muted. At 11 seconds it is skipped.
        if (abs(currentTime - firstTime) > 10 * 1000 || MuteSettings.isMuted()) {
            return
        }
        binding.playerMuteSetting.show()
        settingViewModel.reportPlayBack("show", 1)
        // Recording the display here feeds the mute guide setting that is checked at the top of
        // this method.
        MuteSettings.markMuteGuideShown()
    }

    fun refresh() {
        // Returns without action if the current page's fragment is not created yet or does not
        // implement Refreshable.
        val fragment = fragmentAdapter?.getFragment(binding.viewPager.currentItem)
        if (fragment is Refreshable) {
            fragment.refresh()
        }
    }
}
