/*
 * Runs the "Me" tab: it swaps between a guest login panel and a member header, shows a banner
 * carousel, and sends each menu row to its screen. onCreateView creates the binding. onViewCreated
 * registers for EventBus, builds the progress dialog and wires every listener through initViews.
 * Each pageObserver(true) reloads the banners, re-checks login state and refetches the profile,
 * which then updates red dots, the bind-phone hint and the forbid notice. Rows that need an
 * account launch LoginActivity first when the user is a guest and continue to the target once it
 * returns. Social and account login report back through the LoginCallback methods success, failed
 * and loading.
 */
package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.Constant
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.intDpToPx
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.openScheme
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Banner
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaXFragment
import com.garnenix.us.maga.databinding.FragmentMeTabBinding
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.auth.SecurityCenterActivity
import com.garnenix.us.maga.ui.auth.UserAccountLoginActivity
import com.garnenix.us.maga.ui.auth.UserBindPhoneActivity
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.ActivityMyCollect
import com.garnenix.us.maga.ui.member.EditProfileActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.member.MemberListActivity
import com.garnenix.us.maga.ui.member.MemberPostCommentActivity
import com.garnenix.us.maga.ui.setting.SettingActivity
import com.garnenix.us.maga.ui.setting.audit.UgcAuditActivity
import com.garnenix.us.maga.ui.tabs.model.MeTabModel
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.ui.widget.ForBidRemindView
import com.garnenix.us.maga.ui.widget.login.AbstractLoginView
import com.garnenix.us.maga.upgrade.CheckUpgradeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionCallback
import unnamed.ApiEndpoints
import unnamed.AppLogger
import unnamed.CountFormatter
import unnamed.ThemeUtil
import unnamed.DiscoveryBanner
import unnamed.ErrorReportingCallback
import unnamed.ImageLoader
import unnamed.LoginActionHelper
import unnamed.LoginCallback
import unnamed.LoginEvent
import unnamed.LoginPageStat
import unnamed.PhoneBindEvent
import unnamed.ResultCallback
import unnamed.SocialLoginChecker
import unnamed.SocialSdkInitializer
import unnamed.StatusBarHelper

class TabMeFragment : BaseMagaXFragment(), LoginCallback, ResultCallback {
    /**
     * Set in onCreateView. Any access before that, such as from an early EventBus event, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMeTabBinding
    private val viewModel by viewModels<MeTabModel>()
    /**
     * Tied to this fragment. initSocialLogin passes it the fragment as the LoginCallback, so
     * social login results arrive in success, failed and loading.
     */
    internal val loginViewModel by viewModels<LoginViewModel>()
    /**
     * Created in onViewCreated only when an activity is attached. loading() relies on it being
     * set.
     */
    private lateinit var progressDialog: MagaProgressDialog
    /**
     * Guards initSocialLogin. Both onDestroyView and onDestroy clear it, so a new view wires its
     * login buttons again.
     */
    private var isInitSocialLogin = false

    /**
     * Built from ApiEndpoints.configHost when the fragment is constructed. A later change to the
     * host does not reach an existing instance.
     */
    var URL_COMMUNITY_GUIDELINES = "https://${ApiEndpoints.configHost}/active/communityNorms"

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance for the whole process. Only
         * the close button sets it, and nothing here resets it. Once the hint is closed it stays
         * hidden until the process restarts.
         */
        private var bindPhoneHintHasClose = false

        /**
         * refreshBindPhoneHintView shows the hint while the stored close count is at most this
         * value. With 3, the hint can appear for close counts 0 through 3, and the fourth close
         * hides it for good.
         */
        private val MAX_SHOW_BIND_PHONE_CNT = 3
        /**
         * Prefix of the per-user preference key; UserProfileManager.currentUserId is appended, so
         * each account keeps its own close count.
         */
        private val showBindCntKey = "bind_phone_hint_cnt"

        /**
         * Stores the tab under "KEY_TAB_DATA" in the arguments bundle. Arguments survive
         * recreation, so the tab is available after a restore.
         */
        fun newInstance(tab: Tab): TabMeFragment {
            return TabMeFragment().apply {
                arguments = Bundle(1).apply {
                    putParcelable("KEY_TAB_DATA", tab)
                }
            }
        }
    }

    private fun dismissProgress() {
        // Runs in lifecycleScope on the main thread, so the dialog is touched only on the UI
        // thread. If the lifecycle is already destroyed, the launched block is dropped.
        lifecycleScope.launch(Dispatchers.Main) {
            loading(false)
        }
    }

    /**
     * Captured in onViewCreated. pageObserver compares it with the current login state.
     */
    private var lastLoginState = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container. The fragment manager adds the returned root
        // view itself.
        binding = FragmentMeTabBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Runs the page refresh only when the tab becomes visible. Banners reload each time, and the
     * tabs row shows only for logged-in users. The status bar uses dark icons except in night
     * mode. refreshMemberState then updates the profile, hint and header. Finally the updates row
     * gets a red dot when CrumbDelegate has an upgrade count above zero, labelled with the latest
     * version.
     */
    override fun pageObserver(show: Boolean) {
        super.pageObserver(show)
        if (show) {
            viewModel.loadBanners(this)
            val isLogin = AuthManager.isLoggedIn()
            binding.tabs.visibility = if (isLogin) View.VISIBLE else View.GONE
            initSocialLogin()
            StatusBarHelper.with(this).statusBarDarkFont(!ThemeUtil.isNightMode(requireContext())).init()
            if (AuthManager.isLoggedIn() != lastLoginState) {
                refreshActivityBg()
            }
            refreshMemberState()
            binding.updates.setRedDot(
                CrumbDelegate.getUpgradeRed() > 0,
                CheckUpgradeManager.getLatestVersion()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets initSocialLogin run again for a fresh fragment instance.
        isInitSocialLogin = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view needs its social login click listeners set again.
        isInitSocialLogin = false
        // The isRegistered check pairs with the one in onViewCreated, so each view registers once
        // and unregisters once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Pauses any video still playing from another tab when this page resumes.
        MockVideoProvider.pauseIfPlaying()
        // Recomputes the profile-incomplete dot and the MainActivity tab dot. Another screen may
        // have changed their crumbs while this page was hidden.
        checkShowRed()
        if (!AuthManager.isLoggedIn()) {
            // The login panel's "mypage" exposure is reported only for guests.
            LoginPageStat.reportShow("mypage")
        }
    }

    private fun initBanner() {
        // Turns on autoplay with a 1500 ms delay. onSuccess replaces the delay with the server
        // value whenever that value is positive.
        binding.banner.isAutoPlay(true)
            ?.setDelayTime(1500)
            ?.setIndicatorGravity(6)
            ?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // The custom indicator follows the scroll position plus offset, so it moves
                    // smoothly between pages instead of jumping on selection.
                    binding.indicator.setSelectedPosition(position, positionOffset)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                }
            })
    }

    private fun loadBannerImage(view: ImageView, banner: Banner?, placeholder: Int = 0) {
        if (placeholder == 0) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        }
        // A null banner leaves the view's current image unchanged.
        if (banner != null) {
            ImageLoader.loadImage(view, banner.imageUrl, 0)
        }
    }

    /**
     * Receives the result of viewModel.loadBanners. A null result leaves the banner area as it
     * was. When showBanner is false the container is hidden and the carousel is not restarted.
     */
    override fun onSuccess(data: DiscoveryBanner?) {
        data?.let { banner ->
            binding.bannerContainer.visibility = if (banner.showBanner) View.VISIBLE else View.GONE
            if (banner.showBanner) {
                binding.banner.apply {
                    setImageLoader(object : com.youth.banner.loader.ImageLoader() {
                        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
                            // setImages receives banner.images, so each path is one Banner. Any
                            // other element type would throw ClassCastException.
                            val bannerData = path as Banner
                            imageView?.let { imageView ->
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY)
                                loadBannerImage(imageView, bannerData)
                                imageView.setOnClickListener {
                                    activity?.let { act ->
                                        bannerData.scheme?.openScheme(act)
                                    }
                                }
                            }
                        }
                    })
                    // The delay arrives in seconds and is converted to milliseconds. For example,
                    // delay 3 gives setDelayTime(3000). Zero or a negative value keeps the 1500 ms
                    // from initBanner.
                    if (banner.delay > 0) {
                        setDelayTime(banner.delay.toInt() * 1000)
                    }
                    setImages(banner.images)
                }
                // The indicator gets the same count as the images passed to setImages, so its
                // positions match the pages reported by onPageScrolled.
                binding.indicator.setCount(banner.images.size)
                binding.banner.start(true)
            }
        }
        // For logged-in users, refreshMemberState's profile callbacks end the pull-to-refresh.
        // Guests have no profile load, so the banner result ends it here.
        if (!AuthManager.isLoggedIn()) {
            binding.refresh.finishRefresh()
        }
    }

    override fun onFailed(t: Throwable) {
        // Same split as onSuccess. A failed banner load ends the refresh only for guests.
        if (!AuthManager.isLoggedIn()) {
            binding.refresh.finishRefresh()
        }
    }

    /**
     * Delivered on the main thread because the handler changes views. It re-evaluates the
     * bind-phone hint after a phone is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: PhoneBindEvent) {
        refreshBindPhoneHintView()
    }

    /**
     * Rebuilds the guest or member view from the stored member whenever a login event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: LoginEvent) {
        resetLoginStatus(UserProfileManager.getMember())
    }

    private fun checkShowRed() {
        binding.profileIncomplete.visibility = if (CrumbDelegate.isProfileEditRedShow()) View.VISIBLE else View.GONE
        checkShowMeTabRed()
    }

    private fun checkShowMeTabRed() {
        // findActivity resolves the host activity from the context. The tab dot is updated only
        // when the host is MainActivity; other hosts are skipped.
        val activity = UiUtils.findActivity(context)
        if (activity is MainActivity) {
            activity.updateMeTabRedDot(CrumbDelegate.shouldShowAnyRed())
        }
    }

    /**
     * Wires every static listener once per view. The follow and fans rows share
     * MemberListActivity; TabMePageModeOneIntent and TabMePageModeTwoIntent fill in the intent
     * that separates them.
     */
    private fun initViews() {
        refreshActivityBg()
        LicenceUtil.setLicenceView(activity, binding.licence)
        binding.follow.setOnClickListener {
            context?.let { ctx ->
                Intent(ctx, MemberListActivity::class.java).apply {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK. Every launch in this class repeats this check.
                    if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    TabMePageModeOneIntent(this)
                }.also {
                    // API 16 and above use the overload with an options bundle. Both branches pass
                    // request code -1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                }
            }
        }
        binding.fans.setOnClickListener {
            context?.let { ctx ->
                Intent(ctx, MemberListActivity::class.java).apply {
                    if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    TabMePageModeTwoIntent(this)
                }.also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                }
            }
        }
        binding.refresh.apply {
            setEnableLoadMore(false)
            // The listener resets the view from the stored member, reloads the banners and
            // refetches the profile. Both loads can end the refresh, as described in onSuccess and
            // refreshMemberState.
            setOnRefreshListener {
                resetLoginStatus(null)
                viewModel.loadBanners(this@TabMeFragment)
                refreshMemberState()
            }
        }
        binding.post.setOnClickListener {
            onPostClicked()
        }
        binding.comment.setOnClickListener {
            onCommentClicked()
        }
        binding.like.setOnClickListener {
            onLikeClicked()
        }
        // Guests go through LoginActivity via LoginActionHelper, and the callback then opens the
        // collection screen. If the context cannot be resolved to a FragmentActivity, nothing is
        // launched.
        binding.collect.setOnClickListener {
            context?.let { ctx ->
                if (AuthManager.isLoggedIn()) {
                    getContext()?.let { ctx ->
                        Intent(ctx, ActivityMyCollect::class.java).apply {
                            if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }.also {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                        }
                    }
                } else {
                    try {
                        (UiUtils.findActivity(ctx) as? FragmentActivity)?.let { fragmentActivity ->
                            Intent(ctx, LoginActivity::class.java).also { intent ->
                                LoginActionHelper.startForResult(fragmentActivity, intent) {
                                    it.data
                                    // Context is read again when the login result arrives, because
                                    // the fragment may have detached meanwhile. In that case the
                                    // launch is skipped.
                                    getContext()?.let { ctx ->
                                        Intent(ctx, ActivityMyCollect::class.java).apply {
                                            if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }.also {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                                        }
                                    }
                                }.subscribe(ActionCallback())
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        AppLogger.log("tryActionWithLogin", e)
                    }
                }
            }
        }
        binding.feedback.setOnClickListener {
            onFeedbackClicked()
        }
        binding.history.setOnClickListener {
            onClickHistory()
        }
        binding.updates.setOnClickListener {
            onUpdatesClicked()
        }
        binding.setting.setOnClickListener {
            onSettingClicked()
        }
        binding.security.setOnClickListener {
            onSecurityClicked()
        }
        binding.communityGuidelines.setOnClickListener {
            context?.let { ctx ->
                Intent(ctx, BrowserActivity::class.java).apply {
                    if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Opens the community guidelines page captured in URL_COMMUNITY_GUIDELINES
                    // with an empty title.
                    putExtra(BrowserActivity.URL, URL_COMMUNITY_GUIDELINES)
                    putExtra(BrowserActivity.Title, "")
                }.also {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                }
            }
        }
        // The row shows only when userAuditWhiteInfo exists and its have flag is true. A null
        // config hides it.
        binding.postRecommentdation.visibility = if (MagaConfig.userAuditWhiteInfo?.have == true) View.VISIBLE else View.GONE

        binding.postRecommentdation.setOnClickListener {
            // Dispatches the configured URL as an in-app scheme through CocoSchemeUtil, using the
            // hosting activity.
            activity?.let { act ->
                CocoSchemeUtil.dispatchSchemeFrom(act, MagaConfig.userAuditWhiteInfo?.url)
            }
        }

        // The UGC audit entry follows the MagaConfig.ugcAudit flag read at view creation; later
        // changes need a new view.
        binding.ugcAudit.visibility = if (MagaConfig.ugcAudit) View.VISIBLE else View.GONE
        binding.ugcAudit.setOnClickListener {
            UgcAuditActivity.start(activity)
        }

        // Banner and bind-phone listeners are set here. Banner data is loaded only when
        // pageObserver reports the page as shown.
        initBanner()
        onBindPhoneHintClick()
    }

    private fun onClickHistory() {
        context?.let { ctx ->
            Intent(ctx, MemberPostCommentActivity::class.java).apply {
                if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // TabMeHistoryIntent fills the MemberPostCommentActivity intent. Post, comment and
                // like use the same activity with their own intent helpers.
                TabMeHistoryIntent(this)
            }.also {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
            }
        }
    }

    /**
     * Clearing the upgrade crumb updates the main tab dot at once. The updates row's own dot is
     * recomputed on the next pageObserver(true).
     */
    private fun onUpdatesClicked() {
        CheckUpgradeManager.openAppStore()
        CrumbDelegate.clearUpgradeRed()
        checkShowMeTabRed()
    }

    /**
     * Same login-then-continue flow as the collect row. A logged-in user goes straight to
     * comments; a guest logs in first, and the same intent is then built in the callback.
     */
    private fun onCommentClicked() {
        context?.let { ctx ->
            if (AuthManager.isLoggedIn()) {
                getContext()?.let { ctx ->
                    Intent(ctx, MemberPostCommentActivity::class.java).apply {
                        if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        TabMeCommentIntent(this)
                    }.also {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                    }
                }
            } else {
                try {
                    (UiUtils.findActivity(ctx) as? FragmentActivity)?.let { fragmentActivity ->
                        Intent(ctx, LoginActivity::class.java).also { intent ->
                            LoginActionHelper.startForResult(fragmentActivity, intent) {
                                it.data
                                getContext()?.let { ctx ->
                                    Intent(ctx, MemberPostCommentActivity::class.java).apply {
                                        if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        TabMeCommentIntent(this)
                                    }.also {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                                    }
                                }
                            }.subscribe(ActionCallback())
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppLogger.log("tryActionWithLogin", e)
                }
            }
        }
    }

    /**
     * Mirrors onCommentClicked, with TabMeLikeIntent selecting the liked content.
     */
    private fun onLikeClicked() {
        context?.let { ctx ->
            if (AuthManager.isLoggedIn()) {
                getContext()?.let { ctx ->
                    Intent(ctx, MemberPostCommentActivity::class.java).apply {
                        if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        TabMeLikeIntent(this)
                    }.also {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                    }
                }
            } else {
                try {
                    (UiUtils.findActivity(ctx) as? FragmentActivity)?.let { fragmentActivity ->
                        Intent(ctx, LoginActivity::class.java).also { intent ->
                            LoginActionHelper.startForResult(fragmentActivity, intent) {
                                it.data
                                getContext()?.let { ctx ->
                                    Intent(ctx, MemberPostCommentActivity::class.java).apply {
                                        if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        TabMeLikeIntent(this)
                                    }.also {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                                    }
                                }
                            }.subscribe(ActionCallback())
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppLogger.log("tryActionWithLogin", e)
                }
            }
        }
    }

    /**
     * Mirrors onCommentClicked, with TabMePostIntent selecting the user's posts.
     */
    private fun onPostClicked() {
        context?.let { ctx ->
            if (AuthManager.isLoggedIn()) {
                getContext()?.let { ctx ->
                    Intent(ctx, MemberPostCommentActivity::class.java).apply {
                        if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        TabMePostIntent(this)
                    }.also {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                    }
                }
            } else {
                try {
                    (UiUtils.findActivity(ctx) as? FragmentActivity)?.let { fragmentActivity ->
                        Intent(ctx, LoginActivity::class.java).also { intent ->
                            LoginActionHelper.startForResult(fragmentActivity, intent) {
                                it.data
                                getContext()?.let { ctx ->
                                    Intent(ctx, MemberPostCommentActivity::class.java).apply {
                                        if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        TabMePostIntent(this)
                                    }.also {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                                    }
                                }
                            }.subscribe(ActionCallback())
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppLogger.log("tryActionWithLogin", e)
                }
            }
        }
    }

    private fun onFeedbackClicked() {
        context?.let { ctx ->
            Intent(ctx, BrowserActivity::class.java).apply {
                if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // TabMeFeedbackIntent supplies the BrowserActivity extras for the feedback page.
                TabMeFeedbackIntent(this)
            }.also {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
            }
        }
    }

    private fun onSettingClicked() {
        context?.let { ctx ->
            Intent(ctx, SettingActivity::class.java).apply {
                if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
            }
        }
    }

    /**
     * Guests get no action, and setGuestView hides this row anyway. A logged-in user without a
     * phone number is sent to bind one before the security center opens.
     */
    private fun onSecurityClicked() {
        if (AuthManager.isLoggedIn()) {
            if (!UserProfileManager.hasPhoneNumber()) {
                startBindPhone()
            } else {
                context?.let { ctx ->
                    Intent(ctx, SecurityCenterActivity::class.java).apply {
                        if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(it, -1, null) else startActivityForResult(it, -1)
                    }
                }
            }
        }
    }

    /**
     * Opens phone binding tagged with "from" = "mypage". The result callback is empty; the hint is
     * refreshed by PhoneBindEvent or the next page refresh.
     */
    private fun startBindPhone() {
        activity?.let { activity ->
            try {
                (UiUtils.findActivity(activity) as? FragmentActivity)?.let { fragmentActivity ->
                    Intent(activity, UserBindPhoneActivity::class.java).apply {
                        putExtra("from", "mypage")
                    }.also { intent ->
                        LoginActionHelper.startForResult(fragmentActivity, intent) {
                        }.subscribe(ActionCallback())
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLogger.log("tryActionWithLogin", e)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws when the same subscriber registers twice, so the check keeps a
        // re-created view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Pads the guest panel by the status bar height, and the member header by the status bar
        // height plus 14 dp, so neither is drawn under the bar.
        setupStatusBar {
            binding.guestContainer.setPadding(0, it.statusBarHeight, 0, 0)
            binding.user.setPadding(0, it.statusBarHeight + intDpToPx(14), 0, 0)
        }
        activity?.let {
            progressDialog = MagaProgressDialog(it).apply {
                // A touch outside does not close the dialog, but the back key still does.
                setCanceledOnTouchOutside(false)
                setCancelable(true)
            }
        }
        binding.refresh.apply {
            // Pull-to-refresh starts disabled here.
            setEnableRefresh(false)
        }

        // Records the login state at view creation for the comparison in pageObserver.
        lastLoginState = AuthManager.isLoggedIn()

        if (lastLoginState) {
            // Logged-in users see their stored header immediately, before the profile request in
            // pageObserver returns.
            setMemberView(UserProfileManager.getMember())
        }
        // Tags logins started from this view model with the "mypage" source.
        loginViewModel.loginFrom = "mypage"
        initViews()
    }

    private fun initSocialLogin() {
        // Runs at most once per view and not at all while logged in. The flag is set before
        // the SDK init, so the init is not repeated for the same view.
        if (isInitSocialLogin || AuthManager.isLoggedIn()) return
        isInitSocialLogin = true
        SocialSdkInitializer.init()
        val activity = activity ?: return
        // The Google and Facebook entries of the guest panel get callbacks bound to the current
        // activity and this fragment.
        binding.guestNew.updateGoogleClickListener(TabMeGoogleLoginCallback(activity, this))
        binding.guestNew.updateFaceBookClickListener(TabMeFacebookLoginCallback(activity, this))

        // Pairs each platform with its button. Only platforms that SocialLoginChecker reports as
        // enabled get a click listener; buttons of disabled platforms are left without one.
        mutableMapOf(
            SocialPlatform.Google to binding.loginByGoogle,
            SocialPlatform.Facebook to binding.loginByFacebook,
        ).forEach { (type, tv) ->
            if (SocialLoginChecker.isEnabled(activity, type)) {
                tv.setOnClickListener {
                    // The view model receives the activity and this fragment, so progress and the
                    // result come back through loading, success and failed.
                    loginViewModel.socialLogin(activity, type, this@TabMeFragment)
                }
            }
        }
    }

    /**
     * Picks the layout from the current AuthManager state, not from the member passed in. A null
     * member on the logged-in path falls back to the stored member in setMemberView.
     */
    private fun resetLoginStatus(member: Member? = null) {
        if (!AuthManager.isLoggedIn()) {
            setGuestView()
        } else {
            setMemberView(member)
        }
    }

    /**
     * Shows the guest panel and hides the member header and login spacer. Phone and email buttons
     * in both login layouts open the account login screen with the matching LoginType.
     */
    private fun setGuestView() {
        binding.guestContainer.visibility = View.VISIBLE
        binding.user.visibility = View.GONE
        binding.guestNew.visibility = View.VISIBLE
        binding.spaceLogin.visibility = View.GONE
        binding.loginByPhone.setOnClickListener {
            startAccountLogin(LoginType.Phone)
        }
        binding.loginByEmail.setOnClickListener {
            startAccountLogin(LoginType.Email)
        }
        binding.guestNew.updatePhoneClickListener(object : AbstractLoginView.PhoneClickListener {
            override fun onClick() {
                startAccountLogin(LoginType.Phone)
            }
        })
        binding.guestNew.updateEmailClickListener(object : AbstractLoginView.EmailClickListener {
            override fun onClick() {
                startAccountLogin(LoginType.Email)
            }
        })

        // A forbid notice left from a logged-in session is removed, and the security row is hidden
        // because onSecurityClicked does nothing for guests.
        if (findIsExitForbidView()) {
            removeForbidViewByPageIndex()
        }
        binding.security.visibility = View.GONE
    }

    /**
     * The header is redrawn only when a member is passed or one is stored. If both are null, only
     * the guest container and security row change.
     */
    private fun setMemberView(member: Member? = null) {
        binding.guestContainer.visibility = View.GONE
        if (member != null) {
            setMemberViewHeader(member)
        } else {
            UserProfileManager.getMember()?.let { member ->
                setMemberViewHeader(member)
            }
        }
        binding.security.visibility = View.VISIBLE
    }

    /**
     * Binds the header to this member. The click listener captures the same object, so the profile
     * screen opens with the member from the last bind, not a later fetch.
     */
    private fun setMemberViewHeader(member: Member) {
        binding.guestNew.visibility = View.GONE
        binding.user.visibility = View.VISIBLE
        binding.user.setOnClickListener {
            activity?.let { activity ->
                Intent(activity, MemberActivity::class.java).apply {
                    putExtra("__intent_data", member)
                    putExtra(Constant.KEY_REFERRER_ENTER_FROM, Constant.ENTER_FROM_MEMBER_SELF)
                    putExtra(Constant.KEY_TAB_SOURCE, Constant.TAB_MY)
                }.also {
                    // Launched from the activity, not the fragment, with request code -1, so no
                    // result comes back to this page.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) activity.startActivityForResult(it, -1, null) else activity.startActivityForResult(it, -1)
                }
            }
        }
        binding.avatar.setAvatar(member)
        binding.nick.setNick(member)
        // Follow and fan counts are formatted by CountFormatter before display.
        binding.followCount.text = CountFormatter.format(member.atts)
        binding.fansCount.text = CountFormatter.format(member.fans)
    }

    /**
     * Locks on this fragment instance, so the event handler and the profile callback cannot
     * interleave their visibility updates.
     */
    @Synchronized
    private fun refreshBindPhoneHintView() {
        // Reads the per-user close count. A user with no stored value starts at 0.
        val cnt = UiUtils.getPreferences(MagaSharedPreferences.LoginGuide).getInt("$showBindCntKey${UserProfileManager.currentUserId}", 0)
        // The hint shows only when all four hold: logged in, no phone number, close count at most
        // MAX_SHOW_BIND_PHONE_CNT, and not closed in this process. Showing it hides the login
        // spacer.
        binding.bindContainer.visibility = if (AuthManager.isLoggedIn()
            && !UserProfileManager.hasPhoneNumber()
            && cnt <= MAX_SHOW_BIND_PHONE_CNT
            && !bindPhoneHintHasClose) {
            binding.spaceLogin.visibility = View.GONE
            View.VISIBLE
        } else {
            // When the hint is hidden for a logged-in user, the spacer takes its place. For guests
            // the spacer is left to setGuestView, which hides it.
            if (AuthManager.isLoggedIn()) {
                binding.spaceLogin.visibility = View.VISIBLE
            }
            View.GONE
        }
        // Updates the security row's red dot in the same pass, so it changes together with the
        // hint.
        refreshSecurityCenterRed()
    }

    /**
     * LoginCallback failure: hides the progress dialog through the main-thread path and logs the
     * error with this class's simple name.
     */
    override fun failed(throwable: Throwable) {
        dismissProgress()
        AppLogger.log(getSimpleClassName(this), "failed : $throwable")
    }

    private fun refreshSecurityCenterRed() {
        // The security row dot follows CrumbDelegate.shouldShowMeTabRed() and passes an empty
        // label.
        binding.security.setRedDot(CrumbDelegate.shouldShowMeTabRed(), "")
    }

    /**
     * For logged-in users the profile response drives every later step: crumbs, then red dots,
     * then the stored member and profile data, then the bind hint, then the header. Guests skip
     * the request; their stored phone number is cleared and the guest view is shown.
     */
    private fun refreshMemberState() {
        if (AuthManager.isLoggedIn()) {
            viewModel.loadMyProfile({ data ->
                data?.let { it ->
                    CrumbDelegate.applyProfile(it)
                    checkShowRed()
                    // The fetched member is saved before resetLoginStatus. A response without
                    // memberInfo still leaves a stored member for the header to fall back on.
                    it.memberInfo?.let { member ->
                        UserProfileManager.saveMember(member)
                    }
                    UserProfileManager.setProfileData(it)
                    refreshBindPhoneHintView()
                    resetLoginStatus(it.memberInfo)
                    // The notice is added when the member has epaulet level one and none is shown
                    // yet, with the epaulet description or "" as the reason. It is removed when
                    // the flag is false and a notice exists. When memberInfo is null, both checks
                    // yield null and nothing changes.
                    if (it.memberInfo?.hasEpauletLevelOne() == true && !findIsExitForbidView()) {
                        val epaulet = it.memberInfo?.epaulet
                        val reason = epaulet?.desc ?: ""
                        addForbidViewToPageWidthIndex(reason)
                    } else if (it.memberInfo?.hasEpauletLevelOne() == false && findIsExitForbidView()) {
                        removeForbidViewByPageIndex()
                    }
                }
                // Runs whether or not data was null, so a successful load always ends the refresh.
                binding.refresh.finishRefresh()
            }, {
                // The error callback also ends the refresh, so a failed request never leaves the
                // spinner running.
                binding.refresh.finishRefresh()
            })
        } else {
            // A logged-out user fails the hint's login check, so this call hides the hint.
            refreshBindPhoneHintView()
            UserProfileManager.setPhoneNumber(null)
            resetLoginStatus(null)
        }
    }

    private fun onBindPhoneHintClick() {
        binding.bindContainer.setOnClickListener {
            startBindPhone()
        }
        // Closing hides the hint for the rest of the process and increments the per-user count.
        // For example, a stored 2 becomes 3, which still passes the at-most-3 check after a
        // restart; the next close stores 4 and the hint no longer appears for that user.
        binding.bindClose.setOnClickListener {
            binding.bindContainer.visibility = View.GONE
            binding.spaceLogin.visibility = View.VISIBLE
            bindPhoneHintHasClose = true
            val cnt = UiUtils.getPreferences(MagaSharedPreferences.LoginGuide).getInt("$showBindCntKey${UserProfileManager.currentUserId}", 0)
            UiUtils.getPreferences(MagaSharedPreferences.LoginGuide).edit().putInt("$showBindCntKey${UserProfileManager.currentUserId}", cnt + 1).apply()
        }
    }

    private fun findForbidShouldInsertToIndex(): Int {
        // The forbid notice is placed by the tabs row's position. indexOfChild returns -1 when
        // tabs is not a child of the container.
        return binding.llPageContentContainer.indexOfChild(binding.tabs)
    }

    private fun findIsExitForbidView(): Boolean {
        // The notice is expected directly above the tabs. With tabs at index 3, child 2 is
        // checked. Tabs at index 0 or missing gives a negative index, which means no notice.
        val exitIndex = findForbidShouldInsertToIndex() - 1
        if (exitIndex < 0) {
            return false
        }
        val view = binding.llPageContentContainer.getChildAt(exitIndex)
        return view is ForBidRemindView
    }

    // The forbid view always sits right above the tabs, so the given index is not used.
    private fun removeForbidViewByPageIndex(index: Int = findForbidShouldInsertToIndex()) {
        // Uses the same position rule as findIsExitForbidView, and removes the child only if it is
        // a ForBidRemindView.
        val exitIndex = findForbidShouldInsertToIndex() - 1
        if (exitIndex >= 0) {
            val view = binding.llPageContentContainer.getChildAt(exitIndex)
            if (view is ForBidRemindView) {
                binding.llPageContentContainer.removeView(view)
            }
        }
    }

    /**
     * Inserting at the tabs' index pushes the tabs down by one. The notice then sits directly
     * above them, where findIsExitForbidView and removeForbidViewByPageIndex look for it.
     */
    private fun addForbidViewToPageWidthIndex(reason: String, index: Int = findForbidShouldInsertToIndex()) {
        val forbidView = ForBidRemindView(binding.llPageContentContainer.context).apply {
            tag = "forbid"
            this.setForbidReason(reason)
            // Margins of 15 dp on each side and 9 dp on top separate the notice from its
            // neighbours.
            setMarginsPx(floatDpToPx(15f), floatDpToPx(9f), floatDpToPx(15f), 0)
        }
        binding.llPageContentContainer.addView(forbidView, index)
    }

    private fun refreshActivityBg() {
    }

    /**
     * Called after a successful social login. It shows the tabs, hides progress and draws the
     * header from the stored member. Regular users then go to EditProfileActivity with the login
     * type's type value and the new-user flag. Its errors are reported through
     * ErrorReportingCallback instead of ActionCallback.
     */
    override fun success(auth: XCAuth, loginType: LoginType) {
        AppLogger.log(getSimpleClassName(this), "success : $loginType ")
        binding.tabs.visibility = View.VISIBLE
        refreshActivityBg()
        dismissProgress()
        setMemberView()
        if (UserProfileManager.isRegularUser()) {
            getContext()?.let { ctx ->
                try {
                    (UiUtils.findActivity(ctx) as? FragmentActivity)?.let { fragmentActivity ->
                        Intent(ctx, EditProfileActivity::class.java).apply {
                            putExtra("__intent_third_auth", loginType.type)
                            putExtra("__login_is_new_user", auth.isNewUserFlag())
                        }.also { intent ->
                            LoginActionHelper.startForResult(fragmentActivity, intent) {
                            }.subscribe(ErrorReportingCallback())
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AppLogger.log("tryActionWithLogin", e)
                }
            }
        }
    }

    /**
     * Does nothing without an activity or while it is finishing, so the dialog is never shown on
     * or dismissed from a closing window.
     */
    override fun loading(show: Boolean) {
        activity?.let {
            if (it.isFinishing) {
                return
            }
            if (show) progressDialog.show() else progressDialog.dismiss()
        }
    }

    /**
     * Opens account login with the chosen LoginType and the "mypage" source. The page switches to
     * the member view only when the returned data has is_finish_login set to true. A cancelled or
     * incomplete login leaves the guest view in place.
     */
    private fun startAccountLogin(type: LoginType) {
        activity?.let { activity ->
            try {
                (UiUtils.findActivity(activity) as? FragmentActivity)?.let { fragmentActivity ->
                    Intent(activity, UserAccountLoginActivity::class.java).apply {
                        putExtra("__intent_third_auth", type)
                        putExtra("from", "mypage")
                    }.also { intent ->
                        LoginActionHelper.startForResult(fragmentActivity, intent) {
                            if (it.data?.getBooleanExtra("is_finish_login", false) == true) {
                                resetLoginStatus(null)
                            }
                        }.subscribe(ActionCallback())
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLogger.log("tryActionWithLogin", e)
            }
        }
    }

}
