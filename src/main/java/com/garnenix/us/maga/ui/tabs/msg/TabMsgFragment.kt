/*
 * Hosts the message tab as a two-page ViewPager2, with notifications at index 0 and chat at index
 * 1, and a title indicator that a page-change callback keeps in step. onViewCreated binds the
 * layout first. It then sets the status bar padding, the pager, the indicator, the start page and
 * the chat badge, in that order. The notification-permission banner is evaluated only when
 * pageObserver reports the page as shown. checkTabShow and refreshBadgeShow are public and can be
 * called again to reapply the start page and the badge.
 */
package com.garnenix.us.maga.ui.tabs.msg

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.tabs.TabMessageFragment
import com.garnenix.us.maga.databinding.FragmentTabMsgBinding
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.model.MessageManager
import com.garnenix.us.maga.ui.widget.viewpager2.FragmentPager2Adapter
import unnamed.AwardGate
import unnamed.HomeTabNavigator
import unnamed.TabTitleNavigatorAdapter

/**
 * 消息主页
 */
class TabMsgFragment : TabMessageFragment() {
    companion object {
        private const val TAB_NAME_NOTIFY = "Notification"
        private const val TAB_NAME_CHAT = "Chat"
        /**
         * 获取消息页
         */
        @JvmStatic
        fun getFragment(): TabMsgFragment = TabMsgFragment()
    }

    /**
     * Set in onViewCreated, and every other method here reads it. Calling checkTabShow or
     * checkPermission before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTabMsgBinding
    /**
     * Null until initIndicator runs, so refreshBadgeShow does nothing before the view is created.
     */
    private var navigatorAdapter: TabTitleNavigatorAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tab_msg, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentTabMsgBinding.bind(view)

        // Order matters: initIndicator binds the title adapter to binding.pager, and checkTabShow
        // selects a page, so both need the adapter that initViewPager sets.
        initStatusShow()
        initViewPager()
        initIndicator()
        checkTabShow()
        refreshBadgeShow()
    }

    // 检查通知栏权限
    private fun checkPermission() {
        // The banner stays hidden when the award gate both wants to show and has a push pending,
        // or when MessageManager.shouldShowNotifyPrompt returns true. It is shown with click
        // handlers only when both checks fail.
        if (AwardGate.shouldShowAward() && AwardGate.isPushPending()) {
            binding.noticeLayout.visibility = View.GONE
            return
        }
        if (MessageManager.shouldShowNotifyPrompt()) {
            binding.noticeLayout.visibility = View.GONE
            return
        }

        binding.noticeLayout.visibility = View.VISIBLE
        // One listener serves both buttons and branches on the clicked view's id. Both buttons
        // hide the banner; close also records a check time, and open asks MessageManager for the
        // permission with the host activity, which may be null.
        val listener = View.OnClickListener {
            when (it.id) {
                R.id.alertClose -> {
                    binding.noticeLayout.visibility = View.GONE
                    MessageManager.saveCheckTime()
                }
                R.id.alertOpen -> {
                    binding.noticeLayout.visibility = View.GONE
                    MessageManager.requestNotifyPermission(activity)
                }
            }
        }
        binding.alertClose.setOnClickListener(listener)
        binding.alertOpen.setOnClickListener(listener)
    }

    // 初始化状态栏
    private fun initStatusShow() {
        // Pads the root's top by the reported status bar height so the tabs start below the status
        // bar.
        setupStatusBar { statusBarHeight ->
            binding.root.setPadding(0, statusBarHeight.statusBarHeight, 0, 0)
        }
    }

    // 配置ViewPager2
    private fun initViewPager() {
        binding.pager.adapter = object : FragmentPager2Adapter(this@TabMsgFragment) {
            // Fixed at two pages. This count, the position check in createFragment and the order
            // of tabList in initIndicator must agree.
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) FragmentNotify.newInstance() else FragmentChat.newInstance()
            }
        }
        // With only two pages, a limit of one keeps the page that is not showing alive as well.
        binding.pager.offscreenPageLimit = 1

        // Every scroll-state, offset and selection event is forwarded, so the indicator follows a
        // swipe while it happens and not only after the page settles.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.indicator.dispatchPageScrollStateChanged(state)
            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.indicator.dispatchPageSelected(position)
            }
        })
    }

    // 配置Indicator
    private fun initIndicator() {
        val tabList = arrayListOf(
            // 0
            "Notification",
            // 1
            "Chat"
        )

        // The 6dp value is converted with the system display metrics, e.g. 18 px at density 3.0.
        // The same conversion gives the 15dp left and right title padding below.
        navigatorAdapter = TabTitleNavigatorAdapter(
            tabList.toTypedArray(),
            0,
            0,
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6.0f, Resources.getSystem().displayMetrics
            ).toInt(),
            0,
            0
        ).also {
            it.setNormalColor(R.color.LightGrey)
            it.setSelectedColor(R.color.grey)
            it.setSelectedTextSize(19f)
            it.setTextSize(16f)
            it.setTitlePadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                ).toInt(),
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                ).toInt(),
                0
            )
            it.setShowIndicator(true)
            it.lineWidth = 20f
            it.setIndicatorHeight(3f)
            it.lineColor = R.color.grey_alpha20
            // Binding to the pager here relies on initViewPager having already set the pager
            // adapter.
            it.bindViewPager(binding.pager)
        }
        val navigator = HomeTabNavigator(requireActivity())
        navigator.setmIsNeedBottomMargin(0)
        navigator.setAdapter(navigatorAdapter)
        binding.indicator.navigator = navigator
    }

    /**
     * 选择默认显示的Tab
     */
    fun checkTabShow() {
        // Guests always start on chat. Otherwise unread notification sessions win over unread
        // chat, and with neither the notification page is shown. Passing false jumps without the
        // smooth-scroll animation.
        if (AuthManager.isGuestLogin()) {
            binding.pager.setCurrentItem(1, false)
            return
        }
        val showNotice = CrumbDelegate.hasSessionUnread()
        val showChat = CrumbDelegate.hasChatUnread()
        when {
            showNotice -> {
                // 最优先推荐消息页
                binding.pager.setCurrentItem(0, false)
            }
            showChat -> {
                // 其次推荐留言页
                binding.pager.setCurrentItem(1, false)
            }
            else -> {
                binding.pager.setCurrentItem(0, false)
            }
        }
    }

    override fun pageObserver(isShow: Boolean) {
        super.pageObserver(isShow)
        // The permission banner is evaluated again each time the page becomes visible, not only on
        // creation.
        if (isShow) {
            checkPermission()
        }
    }

    /**
     * 更新留言数量
     */
    fun refreshBadgeShow() {
        // The badge key is title text: TAB_NAME_CHAT equals the second entry of tabList, so keep
        // the two identical when renaming.
        navigatorAdapter?.setBadgeCount(TAB_NAME_CHAT, CrumbDelegate.getChatUnreadCount())
    }
}
