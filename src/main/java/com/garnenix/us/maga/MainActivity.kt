/*
 * Hosts the app's main screen: a ViewPager2 of tab fragments under a bottom bar of five tab views.
 * Each tab tap, EventBus tab request and saved-state restore goes through updateTabState, which
 * sets which bar view looks selected and moves the pager. The post tab is the exception: it
 * launches the publish screen and leaves the pager where it is. onCreate must inflate the binding
 * before initHomePage, the tab observer or any EventBus callback touches it. The companion keeps a
 * weak reference to the live instance so other code can check whether the main screen exists.
 */
package com.garnenix.us.maga

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.analytic.ui.UserInfoSelectorManager
import com.garnenix.us.maga.api.abtest.RecPushFlag
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityMainBinding
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.delegate.VideoCacheDelegate
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.history.PostHistoryManager
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import com.garnenix.us.maga.ui.message.model.ChatViewModel
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.push.pushalert.PushAlertSystemHelper
import com.garnenix.us.maga.ui.tabs.Tab
import com.garnenix.us.maga.ui.tabs.Tab.TabId
import com.garnenix.us.maga.ui.tabs.TabDiscoveryFragment
import com.garnenix.us.maga.ui.tabs.TabEmptyFragment
import com.garnenix.us.maga.ui.tabs.TabHomeFragment
import com.garnenix.us.maga.ui.tabs.TabMeFragment
import com.garnenix.us.maga.ui.tabs.TabMessageFragment
import com.garnenix.us.maga.ui.tabs.event.TabObserver
import com.garnenix.us.maga.ui.tabs.model.MeTabModel
import com.garnenix.us.maga.ui.tabs.msg.TabMsgFragment
import com.garnenix.us.maga.ui.widget.draft.DraftUploadContainer
import com.garnenix.us.maga.ui.widget.viewpager2.FragmentPager2Adapter
import com.garnenix.us.maga.upgrade.CheckUpgradeManager
import com.garnenix.us.maga.util.launchPublishActivity
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionCallback
import unnamed.ClickListener
import unnamed.CoroutineScopeFactory
import unnamed.DispatcherProvider
import unnamed.AppLogger
import unnamed.LoginActionHelper
import unnamed.MuteChangedEvent
import unnamed.PostHolder
import unnamed.PublishReporter
import unnamed.PushPullLimiter
import unnamed.RecPushScheduler
import unnamed.RefreshMeTabEvent
import unnamed.SelectorResultHandler
import unnamed.SessionCleaner
import unnamed.TabIdHolder
import unnamed.UpdatedUserGender
import unnamed.UserSegmentReporter
import unnamed.UserUpdateEvent
import unnamed.VolumeClickEvent

class MainActivity : BaseMagaActivity(), AuthManager.LoginStateListener {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy. Being weak, it does not keep a finished
         * activity in memory, so isAlive can turn false once the instance is collected.
         */
        var activity: WeakReference<MainActivity>? = null
            private set

        fun isAlive(): Boolean {
            return activity?.get() != null
        }
    }

    lateinit var binding: ActivityMainBinding
    /**
     * Position of the page shown before the current selection; onPageSelected reads it to act on
     * the tab being left, then overwrites it.
     */
    private var lastSelectedPagePos = 0
    private val repository = MemberRepository()
    private val viewModel: MeTabModel by viewModels()
    /**
     * Main-thread handler; onDestroy clears all of its pending callbacks and messages.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val ioScope = CoroutineScopeFactory.create(DispatcherProvider.io())

    val items: List<Tab> = Tab.getDefaultTabs()
    /**
     * Bundle key under which the current pager position is saved and restored.
     */
    private var TAB_INDEX = "tab_index"
    private var isColdWakeUp: Boolean = true
    private val tabObserver by lazy { TabObserver() }

    @SuppressLint("ClickableViewAccessibility")
    private fun initHomePage() {
        // Pager positions are compared directly with TabId ids throughout this class, so the order
        // of Tab.getDefaultTabs() must match those ids.
        binding.pager.setAdapter(fragmentAdapter)
        // Swiping is off, so pages change only through setCurrentItem calls made by this class.
        binding.pager.setUserInputEnabled(false)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // A message fragment's red dot is refreshed when the user leaves that page. When the
            // user arrives on it, messages are refreshed only if signed in. Both steps skip
            // fragments that are not attached yet.
            override fun onPageSelected(position: Int) {
                if (lastSelectedPagePos == TabId.TabMessage.id.toInt()) {
                    val fragment: Fragment =
                        fragmentAdapter.getFragment(lastSelectedPagePos)
                    if (fragment is TabMessageFragment) {
                        if (fragment.isAdded) {
                            fragment.updateMessageTabRedDot()
                        }
                    }
                }
                if (position == TabId.TabMessage.id.toInt()) {
                    val fragment: Fragment =
                        fragmentAdapter.getFragment(position)
                    if (fragment is TabMessageFragment) {
                        if (fragment.isAdded) {
                            if (AuthManager.isLoggedIn()) {
                                fragment.tryRefreshMessage()
                            }
                        }
                    }
                }
                lastSelectedPagePos = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The list index t doubles as the tab id, so the order of these five views is what maps
        // each view to its tab.
        listOf<View>(
            binding.tabHome,
            binding.tabTopic,
            binding.tabPost,
            binding.tabMessage,
            binding.tabProfile
        ).forEachIndexed { t, it ->
            it.setOnClickListener(object : ClickListener() {
                override fun onSingleClick(v: View) {
                    // Tapping the message tab while signed out, from another page, starts the
                    // login screen tagged "messagepage". updateTabState still runs afterwards, so
                    // the pager switches to messages behind the login screen.
                    if (t.toLong() == TabId.TabMessage.id) {
                        if (t != binding.pager.getCurrentItem()) {
                            if (!AuthManager.isLoggedIn()) {
                                if (!AuthManager.isLoggedIn()) {
                                    try {
                                        val host = UiUtils.findActivity(this@MainActivity)
                                        if (host is FragmentActivity) {
                                            val loginIntent = Intent(this@MainActivity, LoginActivity::class.java)
                                            loginIntent.putExtra("from", "messagepage")
                                            // The login result callback only completes the action;
                                            // the tab switch does not wait for it.
                                            LoginActionHelper.startForResult(host, loginIntent) { result ->
                                                result.complete()
                                            }.subscribe(ActionCallback())
                                        }
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                        // A failure to start login is logged, and the tab switch
                                        // below still goes ahead.
                                        AppLogger.log("tryActionWithLogin", e)
                                    }
                                }
                            }
                        }
                    }
                    updateTabState(t.toLong())
                }
            })
        }
        // Starts on the home tab. The pager is still at position 0, so this refreshes the home
        // fragment instead of moving the pager.
        updateTabState(TabId.TabIndex.id)
        val argMap = HashMap<String, String>()
        argMap["from_page"] = "main"
        UiUtils.openSchemeFromIntent(this, intent)
        configCheck()
    }

    private fun configCheck() {
        // The idle handler returns false, so the main queue drops it after one run. The upgrade
        // check, detection start, profile red-dot check and chat session query therefore happen
        // once, the first time the main thread goes idle.
        val messageQueue = Looper.myQueue()
        messageQueue.addIdleHandler {
            CheckUpgradeManager.checkUpgradeData(this, lifecycleScope)
            AppCommonReport.startDetect()
            CrumbDelegate.checkProfileRed(this, lifecycleScope)
            ChatMessage.queryChatSessions(lifecycleScope)
            false
        }
    }

    /**
     * The pager creates its pages lazily from items, one fragment per Tab, in list order.
     */
    private val fragmentAdapter = object : FragmentPager2Adapter(this) {
        override fun createFragment(i: Int): Fragment {
            return createTabFragment(items.get(i))
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Only the home fragment is built here, with the tab stored under "KEY_TAB_DATA". Discovery
     * and profile use their own factories, messages uses TabMsgFragment.getFragment(), and any
     * other tab id, such as post, gets an empty placeholder page.
     */
    private fun createTabFragment(tab: Tab): Fragment {
        return when (tab.tabId) {
            TabId.TabIndex -> {
                TabHomeFragment().apply {
                    arguments = Bundle(1).apply {
                        putParcelable("KEY_TAB_DATA", tab)
                    }
                }
            }

            TabId.TabTopic -> {
                TabDiscoveryFragment.newInstance(tab)
            }

            TabId.TabProfile -> {
                TabMeFragment.newInstance(tab)
            }

            TabId.TabMessage -> {
                TabMsgFragment.getFragment()
            }

            else -> {
                TabEmptyFragment()
            }
        }
    }

    /**
     * Moves the pager first, so updateTabState sees the target already current. For the home tab
     * this means the home fragment gets refreshed. For messages it means checkTabMsgFragment is
     * skipped, because the pager is no longer on another page.
     */
    private fun switchPage(tabId: TabId) {
        try {
            val index = tabId.id.toInt()
            binding.pager.setCurrentItem(index, false)
            updateTabState(index.toLong())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * restoreState true updates only the bar's selection and the profile icon and returns before
     * any pager move. onRestoreInstanceState uses it that way.
     */
    private fun updateTabState(l: Long, restoreState: Boolean = false) {
        if (l == TabId.TabIndex.id) {
            binding.tabHome.setSelected(true)
            binding.tabTopic.setSelected(false)
            binding.tabMessage.setSelected(false)
            binding.tabProfile.setSelected(false)
            meTabStatusUpdate(AuthManager.isLoggedIn())
            if (restoreState) return

            // Tapping home while already on home refreshes the feed instead of re-selecting the
            // same page.
            if (binding.pager.getCurrentItem() == l.toInt()) {
                refreshTabIndexFragment()
            } else {
                binding.pager.setCurrentItem(l.toInt(), false)
            }
        } else if (l == TabId.TabTopic.id) {
            binding.tabHome.setSelected(false)
            binding.tabTopic.setSelected(true)
            binding.tabMessage.setSelected(false)
            binding.tabProfile.setSelected(false)
            meTabStatusUpdate(AuthManager.isLoggedIn())
            if (restoreState) return
            binding.pager.setCurrentItem(l.toInt(), false)
        } else if (l == TabId.TabPost.id) {
            // The post tab changes no selection and no page. It opens the publish screen with from
            // "main" and reports that entry.
            launchPublishActivity(this, from = "main")
            PublishReporter.reportEntry("main")
        } else if (l == TabId.TabMessage.id) {
            binding.tabHome.setSelected(false)
            binding.tabTopic.setSelected(false)
            binding.tabMessage.setSelected(true)
            binding.tabProfile.setSelected(false)
            meTabStatusUpdate(AuthManager.isLoggedIn())
            if (restoreState) return
            if (binding.pager.getCurrentItem() != l.toInt()) {
                binding.pager.setCurrentItem(l.toInt(), false)
                checkTabMsgFragment()
            }
        } else if (l == TabId.TabProfile.id) {
            // The profile tab always shows the signed-in icon, whatever the login state.
            meTabStatusUpdate(true)
            // The login-guide preference is written only on the first selection of the profile
            // tab, and only when signed in.
            if (!binding.tabProfile.isSelected()) {
                onHasClickToClearBindPhoneRedDot()
            }
            binding.tabHome.setSelected(false)
            binding.tabTopic.setSelected(false)
            binding.tabMessage.setSelected(false)
            binding.tabProfile.setSelected(true)
            if (restoreState) return
            binding.pager.setCurrentItem(l.toInt(), false)
        }
    }

    private fun onHasClickToClearBindPhoneRedDot() {
        if (AuthManager.isLoggedIn()) {
            UiUtils.getPreferences(MagaSharedPreferences.LoginGuide).edit()
                .putBoolean("has_click_me_tab", true).apply()
        }
    }

    /**
     * Switches between the signed-in and signed-out profile icons; exactly one of the two is
     * visible after each call.
     */
    private fun meTabStatusUpdate(show: Boolean = true) {
        if (show) {
            binding.tabProfileIcon.setVisibility(View.VISIBLE)
            binding.tabProfileIconNoLogin.setVisibility(View.GONE)
        } else {
            binding.tabProfileIcon.setVisibility(View.GONE)
            binding.tabProfileIconNoLogin.setVisibility(View.VISIBLE)
        }
    }

    private fun checkTabMsgFragment() {
        // Finds the fragment through the adapter's view type for the current position and asks it
        // to check its tab display, but only when it is a TabMsgFragment.
        val fragment: Fragment = fragmentAdapter.getFragment(
            fragmentAdapter.getItemViewType(
                binding.pager.getCurrentItem()
            )
        )
        if (fragment is TabMsgFragment) {
            fragment.checkTabShow();
        }
    }

    private fun checkShowRed() {
        // The profile red dot reflects whatever CrumbDelegate currently reports for all red-dot
        // sources combined.
        val showRed = CrumbDelegate.shouldShowAnyRed()
        updateMeTabRedDot(showRed)
    }

    private fun checkTabMsgChatShow() {
        val fragment = fragmentAdapter.getFragment(
            fragmentAdapter.getItemViewType(
                binding.pager.getCurrentItem()
            )
        )
        if (fragment is TabMsgFragment) {
            fragment.refreshBadgeShow()
        }
    }

    /**
     * Does nothing when signed out. On a non-null profile it stores the data, applies it to
     * CrumbDelegate, recomputes the profile red dot and posts UserUpdateEvent, in that order. The
     * failure callback is empty, so errors leave the dot as it was.
     */
    private fun refreshMeTabRedot() {
        if (AuthManager.isLoggedIn()) {
            viewModel.loadMyProfile({
                if (it != null) {
                    UserProfileManager.setProfileData(it)
                    CrumbDelegate.applyProfile(it)
                    checkShowRed()
                    EventBus.getDefault().post(UserUpdateEvent())
                }
            }, {
            })
        }
    }

    /**
     * A home fragment gets its feed refreshed and a message fragment gets its tab check; any other
     * fragment type is left alone.
     */
    private fun refreshTabIndexFragment() {
        val fragment: Fragment = fragmentAdapter.getFragment(
            fragmentAdapter.getItemViewType(
                binding.pager.getCurrentItem()
            )
        );
        if (fragment is TabHomeFragment) {
            fragment.refresh()
        }
        if (fragment is TabMsgFragment) {
            fragment.checkTabShow()
        }
    }

    /**
     * Each request is posted to the pager's queue, so the page switch runs after the current
     * main-thread work finishes. A null holder, or any tab id not listed, such as post, is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(dv: TabIdHolder?) {
        dv?.let {
            binding.pager.post {
                when (it.tabId) {
                    TabId.TabIndex -> {
                        switchPage(TabId.TabIndex)
                    }

                    TabId.TabProfile -> {
                        switchPage(TabId.TabProfile)
                    }

                    TabId.TabTopic -> {
                        switchPage(TabId.TabTopic)
                    }

                    TabId.TabMessage -> {
                        switchPage(TabId.TabMessage)
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 9 re-runs the post-tab branch, which opens the publish screen
        // again and reports the entry.
        if (requestCode == 9) {
            updateTabState(TabId.TabPost.id)
            return
        }
        // After the user-info selector returns, gender listeners are notified and the result
        // handler runs. Segment reports fire only for the exact pairs gender 1 with age 8 and
        // gender 1 with age 7.
        if (requestCode == UserInfoSelectorManager.getRequestCode()) {
            EventBus.getDefault().post(UpdatedUserGender())
            SelectorResultHandler.getInstance().handle(this)
            if (UserInfoSelectorManager.selectedGender == 1 && UserInfoSelectorManager.selectedAge == 8) {
                UserSegmentReporter.reportGender1Age8()
            }
            if (UserInfoSelectorManager.selectedGender == 1 && UserInfoSelectorManager.selectedAge == 7) {
                UserSegmentReporter.reportGender1Age7()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity.activity = WeakReference(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // EventBus throws on a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setupStatusBar { }
        initHomePage()
        // Observer events are routed by index. For index 4 with the message tab, position 1000
        // shows the message badge and position 1001 moves the pager to messages with the default
        // smooth scroll. For index 16, a PostHolder payload refreshes the draft upload panel.
        tabObserver.observe(this) {
            when (it.index) {
                4 -> {
                    if (it.tabId == TabId.TabMessage) {
                        if (it.position == 1000) {
                            updateMessageTabRedDot(true)
                        } else if (it.position == 1001) {
                            binding.pager.setCurrentItem(TabId.TabMessage.id.toInt())
                        }
                    }
                }

                16 -> {
                    if (it.payload is PostHolder) {
                        onDraftUpdate(it.payload as PostHolder)
                    }
                }
            }
        }

        binding.tabHomeIcon.callOnClick()

        AuthManager.addLoginStateListener(this)

        VideoCacheDelegate.autoClearCacheFor(this)
        // Runs on the IO dispatcher in the default scope, so it is not tied to this activity's
        // lifecycle. The push show is recorded first, then one scheduler callback is chosen from
        // the flag and the start-up interval.
        CoroutineScopeFactory.defaultScope().launch(DispatcherProvider.io()) {
            PushPullLimiter.recordPushShow()
            if (RecPushFlag.isEnabled()) {
                if (PushPullLimiter.isStartUpIntervalElapsed()) {
                    RecPushScheduler.onIntervalElapsed()
                } else {
                    RecPushScheduler.onIntervalPending()
                }
            } else {
                RecPushScheduler.onFlagDisabled()
            }
            PostHistoryManager.init()
        }

        PushAlertSystemHelper.requestPushPermissionIfNeeded(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ChatViewModel.cancelMsgSendScope()
        SessionCleaner.clear()
        // The static reference is cleared only when it still points to this instance, so a newer
        // main activity created before this one is destroyed keeps its entry.
        if (MainActivity.activity?.get() === this) {
            MainActivity.activity = null
        }
        AuthManager.removeLoginStateListener(this)
        mHandler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        PostHistoryManager.release()
    }

    override fun disableSwipeBack(): Boolean {
        return true
    }

    /**
     * The draft panel is created once and found again by its id on later calls. It is pinned to
     * the bottom of the container with side and bottom margins. At a system density of 3, the 10dp
     * sides give 30px and the 26dp bottom gives 78px. Every call reloads the drafts.
     */
    fun onDraftUpdate(event: PostHolder) {
        var container: DraftUploadContainer? = binding.container.findViewById(R.id.drafts_upload_container)
        if (container == null) {
            container = DraftUploadContainer(this@MainActivity)
            container.id = R.id.drafts_upload_container
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
            val margin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
            val marginBottom =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, Resources.getSystem().displayMetrics).toInt()
            layoutParams.setMargins(margin, 0, margin, marginBottom)
            binding.container.addView(container, layoutParams)
        }
        container.loadDrafts()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Mute state is sampled before and after the base class handles the key. MuteChangedEvent
        // is posted only when a volume key actually flipped the muted state. Volume down also
        // posts VolumeClickEvent every time.
        val beforeP = MockVideoProvider.getProvider().isMuted()
        val v =  super.onKeyDown(keyCode, event)
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (MockVideoProvider.getProvider().isMuted() != beforeP) {
                EventBus.getDefault().post(MuteChangedEvent())
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            EventBus.getDefault().post(VolumeClickEvent())
        }
        return v
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: RefreshMeTabEvent) {
        refreshMeTabRedot()
    }

    override fun onLoginStateChange(isLoggedIn: Boolean) {
        // While the pager is on position 4, the signed-in profile icon stays shown even after
        // logging out.
        val fromChat: Boolean = binding.pager.getCurrentItem() == 4
        meTabStatusUpdate(AuthManager.isLoggedIn() || fromChat)
    }

    fun updateTabHomeRefresh(refresh: Boolean) {

    }

    public override fun recreate() {
        super.recreate()
        // After a recreate while signed out, the screen is sent back to the home tab.
        if (!AuthManager.isLoggedIn()) {
            updateTabState(TabId.TabIndex.id)
        }
    }

    override fun onStart() {
        super.onStart()
        // The profile red dot is recomputed 700 ms after each start, through the root view's
        // queue.
        binding.root.postDelayed(object : Runnable {
            override fun run() {
                updateMeTabRedDot(CrumbDelegate.shouldShowAnyRed())
            }
        }, 700)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Only the saved position restores the bar selection, with restoreState true, so the pager
        // itself is not moved here. A missing key falls back to position 0.
        updateTabState(
            savedInstanceState.getInt(TAB_INDEX, 0).toLong(),
            true
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TAB_INDEX, binding.pager.getCurrentItem())
    }

    override fun onResume() {
        super.onResume()
        PublishActivity.delayOpen(this)
    }

    override fun onPause() {
        super.onPause()
        PostHistoryManager.forceFlushDataToLocal()
    }

    /**
     * Both the signed-in and signed-out red-dot views follow the same flag, so the dot stays
     * correct whichever profile icon is showing.
     */
    fun updateMeTabRedDot(show: Boolean) {
        binding.tabProfileRedot.setVisibility(if (show) View.VISIBLE else View.GONE)
        binding.tabProfileRedotNoLogin.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    fun updateMessageTabRedDot(show: Boolean) {
        val totalUnread: Int = CrumbDelegate.getTotalUnread()
        // The badge shows only when asked and the unread total is positive. A total of 5 shows
        // "5", while 120 exceeds 99 and shows the str_99_more string instead. The plain red dot is
        // hidden in every case, and the chat badge in the current message fragment is refreshed
        // afterwards.
        if (show && totalUnread > 0) {
            binding.tabMessageBadge.visibility = View.VISIBLE
            binding.tabMessageBadge.text = if (totalUnread > 99) getStringRes(R.string.str_99_more) else totalUnread.toString()
        } else {
            binding.tabMessageBadge.visibility = View.GONE
        }
        binding.tabMessageRedot.visibility = View.GONE
        checkTabMsgChatShow()
    }

}
