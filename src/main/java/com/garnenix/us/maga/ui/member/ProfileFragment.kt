/*
 * Shows a member's profile page: a header card with avatar, name, counts, badges and follow or
 * unblock controls above a three-tab pager of PostNoteFragment, MemberReviewFragment and
 * PostLikedFragment, all under a collapsing app bar. The Member passed in through newInstance is
 * drawn at once in onViewCreated. MemberViewModel.loadMember then fetches fresh data and calls
 * back onMemberResult or onFailed, which redraw the header, the tab titles and the first tab.
 * Follow, block and report actions go through the activity-scoped view model and update the header
 * either optimistically or after success. EventBus delivers background-image and tab-count events
 * from onCreate to onDestroy, and pageObserver attaches or detaches the pager listener and tab
 * navigator as the page is shown or hidden.
 */
package com.garnenix.us.maga.ui.member

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import cn.melbezo.frodo.app.FrodoFragmentStatePagerAdapter
import com.google.android.material.appbar.AppBarLayout
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.maga.member.Medal
import com.garnenix.us.maga.app.BaseMagaFragment
import com.garnenix.us.maga.databinding.FragmentProfileBinding
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.simpleClassName
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.garnenix.us.maga.ui.message.MagaMessageChatActivity
import com.garnenix.us.maga.ui.message.MsgOperator
import com.garnenix.us.maga.ui.tabs.event.FlowProfileObserver
import com.solvevio.network.ClientErrorException
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BlockListener
import unnamed.BgImageEvent
import unnamed.LoginActionHelper
import unnamed.ActionCallback
import unnamed.ToastUtil
import unnamed.StatusBarHelper
import unnamed.CountFormatter
import unnamed.HumorStruct
import unnamed.MemberResult
import unnamed.UpdateTitleEvent
import unnamed.TabTitleNavigatorAdapter
import unnamed.TabNavigator
import unnamed.StarHumorItemView
import unnamed.RefreshLoadListener
import unnamed.ListStateProvider
import unnamed.MemberResultListener
import unnamed.AppLogger
import unnamed.ImageLoader

class ProfileFragment : BaseMagaFragment(), MemberResultListener {

    /**
     * Shared with the host activity, so the first tab (given viewModel in setupViewPager), the
     * refresh callbacks and this fragment all use one instance and its hasLoadWholeData flag.
     */
    private val viewModel: MemberViewModel by activityViewModels()

    /**
     * Read once from the "__intent_data" argument that newInstance stores. setupMember later
     * copies fresh fields into this same object, so later readers such as the chat launch see
     * updated values. It is null when the fragment was created without that argument, and
     * onViewCreated then skips all member setup.
     */
    private val mMember: Member? by lazy {
        arguments?.get("__intent_data") as? Member
    }

    /**
     * Created on the first onViewCreated and reused on later ones, so a recreated view does not
     * register a second observer.
     */
    private var flowObserver: FlowProfileObserver? = null

    private var fragmentAdapter: FrodoFragmentStatePagerAdapter? = null
    lateinit var binding: FragmentProfileBinding

    private var navigatorAdapter: TabTitleNavigatorAdapter? = null
    private var from = ""
    /**
     * Last known comment and like totals. updateViewpagerTitles seeds them and UpdateTitleEvent
     * adjusts them, so tab titles can change without a reload.
     */
    private var commentsNumLocal: Long = 0
    private var likeNumLocal: Long = 0

    private val HUMOR_POINT = "HumorPoint:"

    /**
     * Starts as 24dp in pixels and is replaced with the real inset once setDetailShow runs.
     */
    private var statusBarHeight = 24f.floatDpToPx()

    /**
     * Pads the top bars to the real status-bar height when the inset callback fires, and switches
     * the status-bar icons to the dark style.
     */
    private fun initStateBar() {
        this.setupStatusBar {
            this.setDetailShow(statusBarHeight = it.statusBarHeight)
        }

        StatusBarHelper.with(this).also {
            it.statusBarDarkFont(true).init()
        }
    }

    private fun loadMember(id: Long) {
        viewModel.loadMember(id, this)
    }

    /**
     * Puts the header into blocked mode. The unblock button replaces follow and load-more is
     * turned off. Every tab that implements BlockListener is then notified through onBlocked.
     */
    private fun onBlockUser() {
        binding.unblock.visibility = View.VISIBLE
        binding.followMember.visibility = View.GONE

        binding.refreshLayout.setEnableLoadMore(false)
        repeat(SelfTitles.size) {
            (fragmentAdapter?.getFragment(it) as? BlockListener)?.onBlocked()
        }
    }

    /**
     * Reverses onBlockUser. If the view model already holds the full profile, the follow state and
     * paging are restored locally. Otherwise the member is reloaded, and onMemberResult redraws
     * the header and sets paging from the fresh post info.
     */
    private fun onUnBlockUser(member: Member) {
        binding.unblock.visibility = View.GONE
        binding.followMember.visibility = View.VISIBLE
        if (viewModel.hasLoadWholeData) {
            binding.followMember.setFollowState(member.atted)
            binding.refreshLayout.setEnableLoadMore(true)
        } else {
            loadMember(member.id)
        }
        repeat(SelfTitles.size) {
            (fragmentAdapter?.getFragment(it) as? BlockListener)?.onUnBlocked()
        }
    }

    /**
     * Adds one medal chip to starHumor, with a 14dp square icon and 11f text. Tapping it
     * dispatches the medal's clickUrl as an app scheme; it does nothing when that URL is null or
     * the context is not an Activity.
     */
    private fun setBadge(medal: Medal) {
        val medalView = StarHumorItemView(context ?:return);
        val desc = medal.desc ?: ""
        medalView.setData(
            desc,
            imgUrl = medal.urlImgDay,
            UiUtils.dpToPx(14f).toInt(),
            UiUtils.dpToPx(14f).toInt(),
            11f,
        )
        medalView.setOnClickListener {
            val url = medal.clickUrl ?: return@setOnClickListener
            (context as? Activity)?.let { activity ->
                CocoSchemeUtil.dispatchSchemeFrom(activity, url)
            }
        }
        binding.starHumor.addChildView(medalView)
        binding.starHumor.visibility = View.VISIBLE
    }

    /**
     * Receives the status-bar height in pixels and pushes every top element down by it. The
     * background grows by the same amount: with a 72px inset on a 3x screen (96dp = 288px), its
     * height becomes 360px, so it still reaches 96dp below the bar.
     */
    private fun setDetailShow(statusBarHeight: Int) {
        binding.topBar.setPadding(0, statusBarHeight, 0, 0)
        binding.topBarAlpha.setPadding(0, statusBarHeight, 0, 0)
        binding.memberCard.setPadding(0, statusBarHeight, 0, 0)
        binding.emptyTopBar.setPadding(0, statusBarHeight, 0, 0)

        binding.bgImage.layoutParams.height = 96f.floatDpToPx() + statusBarHeight

        this.statusBarHeight = statusBarHeight
    }

    /**
     * Adds the humor-point chip. A null struct or a negative point adds nothing, while point 0
     * still shows; for point 12 the label reads "HumorPoint:12". The click dispatches
     * humor.clickUrl whenever the context is an Activity.
     */
    private fun setHumor(humor: HumorStruct?) {
        humor ?: return
        if (humor.point < 0) return

        val medalView = StarHumorItemView(context ?:return);
        val desc = HUMOR_POINT + humor.point
        medalView.setData(
            desc,
            imgUrl = null,
            UiUtils.dpToPx(14f).toInt(),
            UiUtils.dpToPx(14f).toInt(),
            11f,
        )
        medalView.setOnClickListener {
            (context as? Activity)?.let { activity ->
                CocoSchemeUtil.dispatchSchemeFrom(activity, humor.clickUrl)
            }
        }
        binding.starHumor.addChildView(medalView)
        binding.starHumor.visibility = View.VISIBLE
    }

    /**
     * Redraws header text, counts and the follow button from a loaded member, and saves the member
     * to UserProfileManager when it is the signed-in user. mMember must be non-null here, or the
     * !! throws. Its fields are overwritten so the argument object tracks the latest name, avatar,
     * sign, gender and phone.
     */
    @SuppressLint("SetTextI18n") private fun setupMember(member: Member) {
        if (member.id == UserProfileManager.currentUserId) {
            UserProfileManager.saveMember(member)
        }
        mMember!!.let {
            it.name = member.name
            it.avatar = member.avatar
            it.avatarUrls = member.avatarUrls
            it.sign = member.sign
            it.gender = member.gender
            it.phone = member.phone
        }
        // Prefers the first origin URL from avatarUrls and falls back to a URL built from the
        // avatar field when that chain is null.
        this.binding.avatar.setAvatarWithEpaulet(
            member.avatarUrls?.origin?.firstUrl ?: ImageLoader.getAvatarUrl(member.avatar),
            member
        )
        binding.nameTop.text = member.name
        // Gender 1 shows img_member_male, 2 shows ic_feminine, and any other value shows no end
        // drawable.
        binding.nameTop.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (member.gender == 1) R.drawable.img_member_male else if (member.gender == 2) R.drawable.ic_feminine else 0,
            0
        )
        binding.nameTop.compoundDrawablePadding = 5f.floatDpToPx()

        binding.name.text = member.name
        binding.name.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (member.gender == 1) R.drawable.img_member_male else if (member.gender == 2) R.drawable.ic_feminine else 0,
            0
        )
        binding.name.compoundDrawablePadding = 5f.floatDpToPx()

        binding.followCount.text = CountFormatter.format(member.atts.toLong())
        binding.fansCount.text = CountFormatter.format(member.fans.toLong())
        updateFollowState(member)

        // Loads the header background from the member, with no edited image attached to the event.
        EditBgImageUtils.loadBgImage(BgImageEvent(member, null), binding.bgImage)

        // Follow toggles optimistically: atted flips first and the button redraws at once, and
        // only the failure callback flips it back and logs the error. Each setupMember call
        // replaces this listener, so the newest member object is the one that gets toggled.
        binding.followMember.setOnClickListener {
            context?.let {
                if (AuthManager.isLoggedIn()) {
                    if (member.isFollowed()) {
                        member.atted = 0
                        viewModel.cancelAttMember(member.id) { e ->
                            member.atted = 1
                            updateFollowState(member)
                            logError(e)
                        }
                    } else {
                        member.atted = 1
                        viewModel.attMember(member.id) {
                            member.atted = 0
                            updateFollowState(member)
                            logError(it)
                        }
                    }
                    updateFollowState(member)
                } else {
                    // Not logged in: open the login page and follow once it returns
                    try {
                        val activity = UiUtils.findActivity(it)
                        if (activity is FragmentActivity) {
                            val intent = Intent(it, LoginActivity::class.java)
                            intent.putExtra("from", "follow")
                            // The toggle runs inside the login result callback, after
                            // result.consume(), and uses the same flip-and-revert steps as the
                            // logged-in branch. Nothing happens if the context does not resolve to
                            // a FragmentActivity.
                            LoginActionHelper.startForResult(activity, intent) { result ->
                                result.consume()
                                if (member.isFollowed()) {
                                    member.atted = 0
                                    viewModel.cancelAttMember(member.id) {
                                        member.atted = 1
                                        updateFollowState(member)
                                        logError(it)
                                    }
                                } else {
                                    member.atted = 1
                                    viewModel.attMember(member.id) {
                                        member.atted = 0
                                        updateFollowState(member)
                                        logError(it)
                                    }
                                }
                                updateFollowState(member)
                            }.subscribe(ActionCallback())
                        }
                    } catch (e: Throwable) {
                        // Any failure while starting login is printed and logged, so the click
                        // does not crash.
                        e.printStackTrace()
                        AppLogger.error("tryActionWithLogin", e)
                    }
                }
            }
        }

        // Only a non-blank signature is shown. It first passes through dealWithProfile, which
        // trims trailing newlines and caps runs of line breaks; otherwise the line is hidden.
        if (!member.sign.isNullOrEmpty() && !member.sign.isNullOrBlank())  {
            binding.profile.text = dealWithProfile(member.sign!!)
            binding.profile.visibility = View.VISIBLE
        } else {
            binding.profile.visibility = View.GONE
        }
    }

    /**
     * For another member's profile: hides edit and shows the more menu and the follow-and-chat
     * row. The member argument is not read.
     */
    private fun setupMemberPage(member: Member) {
        binding.editProfile.visibility = View.GONE
        listOf(
            binding.more,
            binding.followAndChat,
        ).forEach { it.visibility = View.VISIBLE }
    }

    /**
     * Both count boxes open MemberListActivity for the given id, with PageMode 1 from the follow
     * box and 2 from the fans box. For a member with an epaulet who is not the current user, the
     * list stays closed and the epaulet description is toasted instead. With a null mMember
     * neither condition holds, so nothing opens.
     */
    private fun setupProfileCard(id: Long) {
        binding.followBox.setOnClickListener {
            if (mMember?.hasEpaulet() == false || mMember?.id == UserProfileManager.currentUserId) {
                val ctx = context ?: return@setOnClickListener
                val intent = Intent(ctx, MemberListActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is needed only when starting from a non-Activity context.
                if (ctx !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("PageMode", 1)
                intent.putExtra("__intent_data", id)
                // The request code -1 is negative, so Android delivers no result back, and this
                // acts as a plain launch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            } else {
                mMember?.epaulet?.desc?.let {
                    ToastUtil.show(it)
                }
            }
        }

        binding.fansBox.setOnClickListener {
            if (mMember?.hasEpaulet() == false || mMember?.id == UserProfileManager.currentUserId) {
                val ctx = context ?: return@setOnClickListener
                val intent = Intent(ctx, MemberListActivity::class.java)
                if (ctx !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                intent.putExtra("PageMode", 2)
                intent.putExtra("__intent_data", id)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(intent, -1, null)
                } else {
                    startActivityForResult(intent, -1)
                }
            } else {
                mMember?.epaulet?.desc?.let {
                    ToastUtil.show(it)
                }
            }
        }
    }

    /**
     * For the viewer's own profile: edit is offered only when logged in, and the more menu and
     * follow-and-chat row are hidden.
     */
    private fun setupSelfPage() {
        binding.editProfile.visibility = if (AuthManager.isLoggedIn()) View.VISIBLE else View.GONE
        listOf(
            binding.more,
            binding.followAndChat,
        ).forEach { it.visibility = View.GONE }

        binding.editProfile.setOnClickListener {
            // CrumbDelegate state is persisted before leaving. onStart re-reads
            // isProfileEditRedShow to toggle profileIncomplete when the page returns.
            CrumbDelegate.persistProfileEditMid()
            val ctx = context ?: return@setOnClickListener
            val intent = Intent(ctx, EditProfileActivity::class.java)
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EditProfileActivity.FROM_TYPE, EditProfileActivity.FROM_PERSONAL_EDIT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityForResult(intent, -1, null)
            } else {
                startActivityForResult(intent, -1)
            }
        }
    }

    /**
     * Wires the top bars. One click listener dispatches by view id to finish, chat, the report
     * sheet, unblock or the background-change dialog. An offset listener cross-fades the two top
     * bars as the app bar collapses.
     */
    private fun setupTopBar(member: Member) {
        this.setupStatusBar {
            this.setDetailShow(statusBarHeight = it.statusBarHeight)
        }
        binding.nameTop.text = member.name
        binding.nameTop.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (member.gender == 1) R.drawable.img_member_male else if (member.gender == 2) R.drawable.ic_feminine else 0,
            0
        )
        binding.nameTop.compoundDrawablePadding = 5f.floatDpToPx()

        binding.name.text = member.name
        binding.name.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (member.gender == 1) R.drawable.img_member_male else if (member.gender == 2) R.drawable.ic_feminine else 0,
            0
        )
        binding.name.compoundDrawablePadding = 5f.floatDpToPx()
        val debounceClickListener = View.OnClickListener {
            when (it.id) {
                R.id.back, R.id.backAlpha, R.id.emptyBack -> {
                    activity?.finish()
                }
                R.id.btnChat -> {
                    tryLaunchChatActivity()
                }
                R.id.moreAlpha, R.id.more, R.id.emptyMore -> {
                    // The sheet's block action unblocks or blocks according to member.isBlocked()
                    // at tap time. reportCover is shown while the sheet is open, and cancelBlocked
                    // hides it again.
                    ReportManager.reportProfile(
                        requireContext(),
                        it,
                        member,
                        doBlocked = {
                            if (member.isBlocked()) {
                                tryUnBlockUser(member)
                            } else {
                                tryBlockUser(member)
                            }
                        },
                        cancelBlocked = {
                            binding.reportCover.visibility = View.GONE
                        },
                        doReport = { reason, parentType, content ->
                            viewModel.reportUser(member.id, reason, parentType, content)
                        })
                    binding.reportCover.visibility = View.VISIBLE
                }
                R.id.unblock -> {
                    tryUnBlockUser(member)
                }

                R.id.bgImageClick -> {
                    EditBgImageUtils.showChangeBgDialog(context)
                }
            }
        }
        binding.back.setOnClickListener(debounceClickListener)
        binding.more.setOnClickListener(debounceClickListener)
        binding.unblock.setOnClickListener(debounceClickListener)

        binding.backAlpha.setOnClickListener(debounceClickListener)
        binding.emptyBack.setOnClickListener(debounceClickListener)
        binding.btnChat.setOnClickListener(debounceClickListener)
        binding.moreAlpha.setOnClickListener(debounceClickListener)
        binding.emptyMore.setOnClickListener(debounceClickListener)
        // Only the signed-in user may change the background; for others the click target is hidden
        // and its listener cleared.
        if (member.id == UserProfileManager.currentUserId) {
            binding.bgImageClick.visibility = View.VISIBLE
            binding.bgImageClick.setOnClickListener(debounceClickListener)
        } else {
            binding.bgImageClick.visibility = View.GONE
            binding.bgImageClick.setOnClickListener(null)
        }
        if (mMember?.id == UserProfileManager.currentUserId) {
            binding.more.visibility = View.GONE
            binding.moreAlpha.visibility = View.GONE
        }
        // i is the app bar's vertical offset: 0 when expanded and negative as it collapses. With
        // space = 288px, i = -144 gives ratio 0.5, so topBar and topBarAlpha are each half opaque.
        // At i = -300 the ratio is clamped to 0, which leaves topBar fully opaque and topBarAlpha
        // and emptyTopBar transparent.
        binding.memberCard.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val space = 96f.floatDpToPx()
            var ratio = (space + i) * 1f / space
            if (ratio < 0)  ratio = 0f
            binding.topBar.alpha = 1 - ratio * 1f
            binding.topBarAlpha.alpha = 1f * ratio
            binding.emptyTopBar.alpha = 1f * ratio
            // The background and the alpha bars follow the scroll only within the first 96dp; past
            // that they keep their last translation.
            if (abs(i) < space) {
                binding.bgImage.translationY = i.toFloat()
                binding.bgImageClick.translationY = i.toFloat()
                binding.topBarAlpha.translationY = i.toFloat()
                binding.emptyTopBar.translationY = i.toFloat()
            }
        })
    }

    /**
     * Builds the three tabs and the title navigator. The first tab is created up front so it
     * receives the shared view model before the adapter hands it out; the other two are created by
     * the adapter on demand.
     */
    private fun setupViewPager(id: Long, name: String, isBlocked: Boolean) {
        val tab0Fragment = PostNoteFragment.createInstance(id, name, isBlocked).also {
            it.memberViewModel = viewModel
        }
        fragmentAdapter =
                object : FrodoFragmentStatePagerAdapter(childFragmentManager) {
                    // The page count follows SelfTitles, so every profile gets three pages.
                    override fun getCount(): Int = SelfTitles.size

                    override fun getItem(position: Int): Fragment {
                        return when (position) {
                            0 -> tab0Fragment
                            1 -> MemberReviewFragment.newInstance(id, name, isBlocked)
                            else -> PostLikedFragment.newInstance(id, name, isBlocked)
                        }
                    }
                }

        // With three pages, a limit of 2 keeps all tabs retained from any selected position.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = fragmentAdapter
        // Runs the selection logic for tab 0 directly, so the indicator and load-more flag are set
        // up front. If the adapter has no fragment there yet, only the indicator is updated.
        pageListener.onPageSelected(0)
        binding.viewPager.setCurrentItem(0, false)
        val commonNavigator = TabNavigator(activity)
        commonNavigator.isAdjustMode = true
        commonNavigator.setmIsNeedBottomMargin(0)
        navigatorAdapter = TabTitleNavigatorAdapter(
                SelfTitles.toTypedArray(),
                SelfTitlesLeftRes.toIntArray(),
                0,
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19f, Resources.getSystem().displayMetrics)
                        .toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
                        .toInt(),
                0,
                0
        ).also {
            it.selectedColorRes = R.color.color_ff645a
            it.normalColorRes = R.color.color_ff45cc
            it.leftMargin = 0
        }
        commonNavigator.adapter = navigatorAdapter

        binding.indicator.navigator = commonNavigator
        // Pull-to-refresh is disabled. Load-more is forwarded to whichever tab is showing, if that
        // tab implements RefreshLoadListener.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                val fragment: Fragment? =
                    fragmentAdapter?.getFragment(binding.viewPager.getCurrentItem())
                if (fragment is RefreshLoadListener<*>) {
                    fragment.onLoadMore(refreshLayout, viewModel)
                }
            }

            // Reloads the member and refreshes the current tab, except the post tab:
            // updatePostPage refreshes that one once onMemberResult or onFailed runs.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadMember(id, this@ProfileFragment)

                val fragment: Fragment? =
                    fragmentAdapter?.getFragment(binding.viewPager.getCurrentItem())
                if (fragment is RefreshLoadListener<*> &&
                    fragment !is PostNoteFragment) {
                    fragment.onRefresh(refreshLayout, viewModel)
                }
            }
        })

        // Removing before adding keeps exactly one registration, because pageObserver attaches the
        // same listener again each time the page becomes visible.
        binding.viewPager.removeOnPageChangeListener(pageListener)
        binding.viewPager.addOnPageChangeListener(pageListener)
        navigatorAdapter!!.bindViewPager(binding.viewPager)
        navigatorAdapter!!.notifyDataSetChanged()
    }

    /**
     * Forwards pager scroll events to the tab indicator and, on selection, prepares the tab being
     * shown.
     */
    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            binding.indicator.dispatchPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding.indicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        @SuppressLint("SetTextI18n") override fun onPageSelected(position: Int) {
            binding.indicator.dispatchPageSelected(position)
            // Reads the pager's current item rather than the position argument.
            val fragment: Fragment? =
                fragmentAdapter?.getFragment(binding.viewPager.getCurrentItem())
            // An empty tab is refreshed when selected. Load-more then follows the tab's hasMore,
            // except that a blocked mMember keeps it off. Tabs that are not both ListStateProvider
            // and RefreshLoadListener leave load-more unchanged.
            if (fragment is ListStateProvider && fragment is RefreshLoadListener<*>) {
                val page = fragment as ListStateProvider
                if (page.isEmpty()) {
                    fragment.onRefresh(binding.refreshLayout, viewModel)
                }

                if (mMember?.isBlocked() == true) {
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                else {
                    binding.refreshLayout.setEnableLoadMore(page.hasMore())
                }
            }
        }
    }

    /**
     * Every result clears the medal views first, then calls setBadge per badge and setHumor.
     */
    override fun onMemberResult(memberResult: MemberResult) {
        // A successful load clears any earlier error state before drawing.
        setEmpty(false)
        binding.starHumor.removeAllViews()
        memberResult.member?.also { member ->
            if (member.hasEpaulet()) {
                // A member with an epaulet gets the forbid banner with its description, or an
                // empty reason when desc is null.
                binding.forbidView.visibility = View.VISIBLE
                binding.forbidView.setForbidReason(member.epaulet?.desc ?: "")
            } else {
                binding.forbidView.visibility = View.GONE
            }
            if (member.badgeList != null) {
                member.badgeList!!.forEach {
                    setBadge(it)
                }
            }
            // Blocked mode is applied before setupMember, whose updateFollowState shows the same
            // unblock-only state for a blocked member.
            if (member.isBlocked()) {
                onBlockUser()
            }
            setupMember(member)
        }
        setHumor(memberResult.humorStruct)
        binding.likeCount.text = CountFormatter.format(memberResult.likeNum)
        // Only more == 1 enables load-more; a null postListInfo disables it.
        binding.refreshLayout.setEnableLoadMore(memberResult.postListInfo?.more == 1)
        updateViewpagerTitles(memberResult)
        updatePostPage()
    }

    /**
     * Tab 0 is still refreshed. Only ClientErrorException messages are shown to the user, and the
     * whole page switches to the empty view.
     */
    override fun onFailed(throwable: Throwable) {
        updatePostPage()
        if (throwable is ClientErrorException) {
            ToastUtil.showMessage(throwable.message)
        }

        setEmpty(true)
        AppLogger.error(this.simpleClassName, throwable)
    }

    /**
     * The header changes only after the view model reports success. Client errors are logged as
     * errors; any other failure logs the block_failed string at debug level.
     */
    fun tryBlockUser(member: Member) {
        viewModel.blockUser(member, member.id, {
            logDebug(getStringRes(R.string.blocked))
            onBlockUser()
        }) {
            if (it is ClientErrorException) {
                logError(it)
            } else {
                logDebug(getStringRes(R.string.block_failed))
            }
        }
    }

    /**
     * Opens chat with the argument member. The message click is reported even when the context is
     * gone and no chat opens.
     */
    private fun tryLaunchChatActivity() {
        val ctx = context
        if (ctx != null) {
            val intent = Intent(ctx, MagaMessageChatActivity::class.java)
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("__intent_data", mMember)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityForResult(intent, -1, null)
            } else {
                startActivityForResult(intent, -1)
            }
        }
        MsgOperator.reportMessageClick(this)
    }

    /**
     * Mirrors tryBlockUser: success runs onUnBlockUser, and failures are logged the same way.
     */
    fun tryUnBlockUser(member: Member) {
        viewModel.unblockUser(member, member.id, {
            logDebug(getStringRes(R.string.unblocked_success))
            onUnBlockUser(member)
        }) {
            if (it is ClientErrorException) {
                logError(it)
            } else {
                logDebug(getStringRes(R.string.unblock_failed))
            }
        }
    }

    /**
     * Chooses among three states. On the user's own profile both buttons are hidden; a blocked
     * member shows only unblock; otherwise follow shows atted. When no member is saved, the id is
     * compared with -1, so every profile counts as someone else's.
     */
    fun updateFollowState(member: Member) {
        if (member.id == UserProfileManager.getMember()?.id ?: -1L) {
            binding.unblock.visibility = View.GONE
            binding.followMember.visibility = View.GONE
            return
        }
        if (member.isBlocked()) {
            binding.unblock.visibility = View.VISIBLE
            binding.followMember.visibility = View.GONE
        } else {
            binding.unblock.visibility = View.GONE
            binding.followMember.visibility = View.VISIBLE
            binding.followMember.setFollowState(member.atted)
        }
    }

    /**
     * Refreshes the post tab only while it is the page on screen; other tabs refresh through
     * onPageSelected when chosen. Does nothing before setupViewPager has created the adapter.
     */
    private fun updatePostPage() {
        val adapter = fragmentAdapter ?: return
        val position = binding.viewPager.currentItem
        if (position == 0) {
            val fragment: Fragment? = adapter.getFragment(position)
            if (fragment is RefreshLoadListener<*>) {
                fragment.onRefresh(binding.refreshLayout, viewModel)
            }
        }
    }

    /**
     * Titles are matched by their string, not by position, and rewritten as the title, a space and
     * the formatted count. The like tab also gets ic_bar_lock when likes are private. The comment
     * and like totals are kept for UpdateTitleEvent.
     */
    private fun updateViewpagerTitles(memberResult: MemberResult) {
        val navigatorAdapter = navigatorAdapter ?: return
        SelfTitles.forEach {
            if (it == getStringRes(R.string.profile_tabs)) {
                navigatorAdapter.updateTitle(0, it + " " + CountFormatter.format(memberResult.postCount), 0)
            } else if (it == getStringRes(R.string.profile_tabs_comment)) {
                navigatorAdapter.updateTitle(1, it + " " + CountFormatter.format(memberResult.commentCount), 0)
                commentsNumLocal = memberResult.commentCount
            } else if (it == getStringRes(R.string.profile_tabs_like)) {
                navigatorAdapter.updateTitle(2, it + " " + CountFormatter.format(memberResult.likedCount), if (memberResult.isLikePrivate) R.drawable.ic_bar_lock else 0)
                likeNumLocal = memberResult.likedCount
            }
        }
    }

    /**
     * Registers here and unregisters in onDestroy, so updateCover and updateTitle can be called
     * for the fragment's whole lifetime, not only while its view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Saves the selected tab under key_index, which onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("key_index", binding.viewPager.getCurrentItem())
        binding.viewPager.onSaveInstanceState()
    }

    override fun onStart() {
        super.onStart()
        binding.profileIncomplete.visibility =
            if (CrumbDelegate.isProfileEditRedShow()) View.VISIBLE else View.GONE
    }

    /**
     * The order matters. binding is bound first because every helper reads it. The pager exists
     * before setupMember and loadMember, so results can update the tab titles and tab 0. The
     * network load starts only after the cached argument has been drawn.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentProfileBinding.bind(view)
        initStateBar()
        savedInstanceState?.apply {
            // Only an index above 0 is pushed to the indicator and removed from the bundle. The
            // pager is still given the stored value, which is -1 when none was saved.
            val index = getInt("key_index", -1)
            if (index > 0) {
                remove("key_index")
                binding.indicator.dispatchPageSelected(index)
            }
            binding.viewPager.setCurrentItem(index)
        }
        mMember?.apply {
            if (id == UserProfileManager.getMember()?.id ?: -1L) {
                setupSelfPage()
            } else {
                setupMemberPage(this)
            }
            setupTopBar(this)
            setupProfileCard(id)
            // The display name falls back to cocoId, then to an empty string; an empty name with
            // cocoId "abc" gives "abc".
            var name =
                if (TextUtils.isEmpty(mMember?.name)) if (TextUtils.isEmpty(mMember?.cocoId)) "" else mMember?.cocoId else mMember?.name
            // The tabs start in blocked mode when the cached member is already blocked.
            setupViewPager(id, name!!, isBlocked())
            setupMember(this)

            loadMember(id)

            binding.avatar.setOnClickListener {
                PreviewImageAdapter.previewMember(
                    it,
                    this@apply
                )
            }
        }

        // An event with firstValue 8 whose data is a Post by the profile's member triggers a
        // reload of the current user's profile.
        flowObserver = flowObserver ?: FlowProfileObserver().also {
            it.observe(this) { event ->
                if (event?.firstValue == 8 && event.data is Post) {
                    val post = event.data as Post
                    if (mMember?.id == post.member?.id) {
                        loadMember(UserProfileManager.currentUserId)
                    }
                }
            }
        }

        binding.followMember.setMemberFollowBack()
    }

    /**
     * When visible: re-attaches the pager listener and the navigator that the hidden branch
     * released, resets the status-bar style, and redraws the header from UserProfileManager on the
     * user's own page. When hidden: detaches the listener and releases the navigator.
     */
    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)
        if (visible) {
            binding.viewPager.removeOnPageChangeListener(pageListener)
            binding.viewPager.addOnPageChangeListener(pageListener)
            StatusBarHelper.with(this).also {
                it.statusBarDarkFont(true).init()
            }
            navigatorAdapter?.let {
                it.bindViewPager(binding.viewPager)
                it.notifyDataSetChanged()
            }
            if (mMember?.id == UserProfileManager.currentUserId) {
                UserProfileManager.getMember()?.also {
                    setupMember(it)
                }
            }
        } else {
            binding.viewPager.removeOnPageChangeListener(pageListener)
            navigatorAdapter?.release()
        }
    }

    companion object {

        /**
         * Resolved once when the companion initialises. Positions 0, 1 and 2 match the pager pages
         * and the indexes UpdateTitleEvent uses.
         */
        private val SelfTitles = arrayListOf(
            getStringRes(R.string.profile_tabs),
            getStringRes(R.string.profile_tabs_comment),
            getStringRes(R.string.profile_tabs_like),
        )
        private val MemberTitles = arrayListOf(
            getStringRes(R.string.profile_tabs),
            getStringRes(R.string.profile_tabs_like),
        )
        private val SelfTitlesLeftRes = arrayListOf(
            0, 0, 0
        )
        private val MemberTitlesLeftRes = arrayListOf(
            0, 0,
        )

        const val TAG = "ProfileFragment"

        fun getSelfTitles(): List<String> {
            return SelfTitles
        }

        fun getMemberTitles(): List<String> {
            return MemberTitles
        }

        /**
         * Stores the member as a Parcelable under "__intent_data", the key mMember reads.
         */
        fun newInstance(member: Member): ProfileFragment {
            val fragment = ProfileFragment()
            val bundle = Bundle(1)
            bundle.putParcelable("__intent_data", member)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Shows or hides the empty layout together with its own top bar; when shown, the message
     * defaults to hint_empty_normal.
     */
    fun setEmpty(empty: Boolean = false, text: String? = null) {
        if (empty) {
            binding.emptyTopBar.visibility = View.VISIBLE
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.showError(text ?: getStringRes(R.string.hint_empty_normal), EmptyContentException())
        } else {
            binding.emptyTopBar.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
        }
    }

    fun setFrom(from: String) {
        this.from = from
    }

    // Keeps at most five consecutive line breaks in the profile text
    fun dealWithProfile(profile: String): String {
        var i = 0
        var abString = ""
        // Trailing newlines are trimmed first. Then i counts the current run of newlines, and any
        // other character resets it. For "a" followed by seven newlines and "b", the first five
        // newlines are kept, the sixth and seventh are dropped, and "b" resets i and is kept.
        profile.trimEnd('\n').forEach { cd ->
            if (cd.toString() == "\n") {
                i += 1
            } else {
                i = 0
            }
            if (i <= 5) {
                abString += cd.toString()
            }
        }

        return abString
    }

    /**
     * Reloads the header background on the main thread whenever an edited background event is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCover(event: BgImageEvent) {
        EditBgImageUtils.loadBgImage(event, binding.bgImage)
    }

    /**
     * Only index 1 (comments) and index 2 (likes) are stored; any other index is ignored.
     */
    fun syncLikeCountOrCommentCount(index: Int, count: Long) {
        when (index) {
            1 -> commentsNumLocal = count
            2 -> likeNumLocal = count
        }
    }

    /**
     * Indexes outside 0..2 are ignored.
     */
    fun updateSelfTitlesNum(index: Int, text: String) {
        if (index in 0..2) {
            navigatorAdapter?.updateTitle(index, text, 0)
        }
    }

    /**
     * Type 1 adds one to the stored count and type 2 subtracts one, then the title is rebuilt as
     * the tab name directly followed by the count; for example, 10 comments plus a type 1 event on
     * index 1 gives 11. Index 0 starts from 0 because no post count is stored. Other types leave
     * the count unchanged and only store it again. For types 1 and 2, event.index must be a valid
     * SelfTitles position, since SelfTitles is indexed before updateSelfTitlesNum checks the
     * range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTitle(event: UpdateTitleEvent) {
        var currentCount =
            when (event.index) {
                1 -> commentsNumLocal
                2 -> likeNumLocal
                else -> 0L
            }
        when (event.type) {
            1 -> {
                currentCount += 1
                updateSelfTitlesNum(
                    event.index,
                    "${SelfTitles[event.index]}${CountFormatter.format(currentCount)}"
                )
            }
            2 -> {
                currentCount -= 1
                updateSelfTitlesNum(
                    event.index,
                    "${SelfTitles[event.index]}${CountFormatter.format(currentCount)}"
                )
            }
        }
        syncLikeCountOrCommentCount(event.index, currentCount)
    }
}
