/*
 * Binds one Review to a comment row and handles that row's clicks, counts, dividers and exposure
 * reports. onBindData does all view setup. It stores the review in reviewData and fetches a
 * ReviewViewModel from the host context, and the like, dislike, report and send-to-god paths later
 * use both. Those paths ask the view model to do the work, redraw through refreshLikeState or
 * updateSendGodCommentStatus in its callback, and post ReviewEvent objects on EventBus. Each
 * event's from tag comes from whether the host is PostSlideDetailActivity or CommentDetail. The
 * adapter's mExtend map supplies the page kind ("cur_page"), list index, topic id and source tag
 * that pick the layout and reporting target.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.ItemReviewViewMagaBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.intDpToPx
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.maga.feedback.ReportDialog
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView

import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus

import unnamed.CountFormatter
import unnamed.DateFormatter
import unnamed.LikeAnimator
import unnamed.Logger
import unnamed.MagaAlertDialog
import unnamed.ModifyReviewEvent
import unnamed.ReviewEvent
import unnamed.ExposeItem
import unnamed.ReviewShowEvent
import unnamed.Schedulers
import unnamed.setClickableSpan
import unnamed.SubReviewView
import unnamed.ToastUtil

/**
 * Open for subclasses: hasMediaReviews and the delete confirmation check this holder against
 * ReviewVideoViewHolder, ReviewImageViewHolder and ReviewNineImageViewHolder.
 */
open class ReviewViewHolder(view: View) : FlowHolder<Review>(view) {
    /**
     * Assigned only in onBindData after the early hidden-reply return. The listeners that use it
     * are attached after that point too, so reading it before a full bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ReviewViewModel
    private val binding = ItemReviewViewMagaBinding.bind(view)
    /**
     * Holds the same review as the inherited data once bound. The send-to-god and exposure code
     * reads this nullable copy and falls back to defaults when it is null.
     */
    private var reviewData: Review? = null
    /**
     * Every assignment pushes the new value into the like view's selected state, so setting the
     * flag redraws the button.
     */
    private var liked: Boolean by Delegates.observable(false) { _, _, new ->
        this.binding.like.isSelected = new
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindData(data: Review) {
        // Page kind chosen by the adapter. Only "postdetail" and "commentdetail" change behaviour
        // here; other values use the generic layout.
        val curPage = adapter.mExtend["cur_page"] as? String
        // In post detail, replies are shown through the parent's sub-review view instead. Their
        // own row is emptied and collapsed, and nothing else is bound for them.
        if (curPage == "postdetail" && data.hasParentReview()) {
            // 直接隐藏不显示
            binding.root.apply {
                removeAllViews()
                visibility = View.GONE
            }
            return
        }
        // The host context must implement ViewModelStoreOwner, or the cast throws. Every holder in
        // the same host therefore shares one ReviewViewModel instance.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(ReviewViewModel::class.java)
        reviewData = data
        binding.icHotComment.visibility = if (data.isGod()) View.VISIBLE else View.GONE

        val isCommentDetail = curPage == "commentdetail"
        val isReply = data.hasParentReview()
        val layoutParams = binding.avatar.layoutParams as ViewGroup.MarginLayoutParams
        // Picks avatar size and left margin in dp. In comment detail, a reply whose senderId
        // differs from parentId gets 30 and 54, while a reply with senderId equal to parentId
        // looks like a top-level review at 48 and 7. On other pages, any reply gets 30 and 54.
        val (avatarSize, avatarMargin) = if (isCommentDetail) {
            if (isReply && data.senderId != data.parentId) {
                30f to 54f
            } else {
                48f to 7f
            }
        } else {
            if (isReply) {
                30f to 54f
            } else {
                48f to 7f
            }
        }
        // Converts dp with the system display metrics and truncates. At density 2.0, 48 dp becomes
        // 96 px and the 54 dp margin becomes 108 px.
        layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, avatarSize, Resources.getSystem().displayMetrics
        ).toInt()
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, avatarSize, Resources.getSystem().displayMetrics
        ).toInt()
        layoutParams.leftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, avatarMargin, Resources.getSystem().displayMetrics
        ).toInt()
        // Reassigning the mutated params makes the avatar request a new layout with the new size
        // and margin.
        binding.avatar.layoutParams = layoutParams

        binding.avatar.setAvatarWithEpaulet(data.getAvatarUrl(), data)
        binding.name.text = data.memberName
        initPostDetailSubReview()

        // Both avatar and name open the author's profile. NEW_TASK is added when the context has
        // no enclosing Activity, because Android requires that flag to start an activity from a
        // non-activity context.
        listOf(binding.avatar, binding.name).forEach {
            it.setOnClickListener {
                val intent = Intent(context, MemberActivity::class.java)
                intent.putExtra("__intent_data", Member(data.memberId))
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ContextCompat.startActivity(context, intent, null)
            }
        }
        // createTime is in seconds and is multiplied by 1000 to give the milliseconds the
        // formatter receives.
        binding.createTime.text = " · " + DateFormatter.formatTime(data.createTime * 1000)

        // A review still under audit shows no like, dislike, reply or more buttons.
        listOf(binding.like, binding.dislike, binding.reply, binding.more).forEach {
            it.visibility = if ((data.status == Review.STATUS_AUDIT)) View.GONE else View.VISIBLE
        }
        // Also decides whether the send-to-god button replaces dislike, because that decision
        // reads the like view's selected state set here.
        refreshLikeState(data)
        // This reapplies data.isLiked() to the like view through the observable delegate.
        // refreshLikeState has already set the same value.
        liked = data.isLiked()

        binding.like.setOnClickListener { like(data) }
        binding.dislike.setOnClickListener { dislike(data) }
        binding.reply.setOnClickListener { showReviewInputPanel() }
        binding.more.setOnClickListener { showLongClickActionDialog() }

        // The divider is hidden on the adapter's last item. Top-level reviews use dividerMain and
        // replies use divider, so only one of the two is ever visible.
        if (!data.hasParentReview()) {
            // 主 review
            binding.dividerMain.visibility = if (bindingAdapterPosition == adapter.itemCount - 1) View.GONE else View.VISIBLE
            binding.divider.visibility = View.GONE
        } else {
            // 子的 sub review
            binding.divider.visibility = if (bindingAdapterPosition == adapter.itemCount - 1) View.GONE else View.VISIBLE
            binding.dividerMain.visibility = View.GONE
        }
        // Comment detail overrides the choice above. A top-level review with no senderId shows
        // only the bottom divider. A reply sent to its own parent (senderId equals parentId) uses
        // dividerMain. Any other reply uses the plain divider; both of those hide it on the last
        // item.
        if (context is CommentDetail) {
            if (!data.hasParentReview() && data.senderId == null) {
                // 主 review
                binding.dividerBottom.visibility = View.VISIBLE
                binding.dividerMain.visibility = View.GONE
                binding.divider.visibility = View.GONE
            } else {
                if (data.hasParentReview() && data.senderId != null && data.senderId == data.parentId) {
                    // 主 review 给二级评论发的回复
                    binding.dividerBottom.visibility = View.GONE
                    binding.dividerMain.visibility = if (bindingAdapterPosition == adapter.itemCount - 1) View.GONE else View.VISIBLE
                    binding.divider.visibility = View.GONE
                } else {
                    // 普通二级评论
                    binding.dividerBottom.visibility = View.GONE
                    binding.dividerMain.visibility = View.GONE
                    binding.divider.visibility = if (bindingAdapterPosition == adapter.itemCount - 1) View.GONE else View.VISIBLE
                }
            }
        }
        // floatDpToPx gives a pixel minimum width, so the dislike button keeps its size even when
        // its count text is empty.
        binding.dislike.minWidth = floatDpToPx(29f)
        val currentMaxWidth = binding.name.maxWidth
        val maxWidth = if (data.hasParentReview()) {
            intDpToPx(127)
        } else {
            intDpToPx(155)
        }
        // Writes maxWidth only when it differs, because setting it asks the view for a new layout.
        // For example, a reply bound into a holder that last showed a top-level review changes
        // from 155 dp to 127 dp.
        if (currentMaxWidth != maxWidth) {
            binding.name.maxWidth = maxWidth
        }
        // Restricted reviews show placeholder text instead of content. For empty text in a
        // non-media holder, media types 11 to 15 leave the content GONE, and any other type makes
        // it INVISIBLE so its space stays reserved.
        if (data.isStatusRestricted()) {
            setExceptionShow(data)
        } else if (TextUtils.isEmpty(data.reviewText) && !hasMediaReviews()) {
            binding.reviewContent.visibility = View.GONE
            when (data.getMediaType()) {
                11, 12, 13, 14, 15 -> {
                    // pass
                }
                else -> {
                    binding.reviewContent.visibility = View.INVISIBLE
                }
            }
        } else {
            // The built text may carry a reply prefix. Content longer than 10 lines starts
            // collapsed in the expandable view.
            val content = fillContent()
            binding.reviewContent.apply {
                setText(content)
                maxCollapsedLines = 10
                setTextColor(R.color.text_logo_title_color)
                setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
            // Of the expandable view's callbacks, only long press does anything; it opens the same
            // action dialog as the more button.
            binding.reviewContent.setExpandableAction(object : ExpandableTextView.ExpandListener {
                override fun onClick() {
                    // pass
                }

                override fun onNoExpandClick() {
                    // pass
                }

                override fun onExpandChanged(changed: Boolean) {
                    // pass
                }

                override fun onLongPress() {
                    showLongClickActionDialog()
                }
            })

            // This branch is reached by media holders whose review has no text. With no reply
            // prefix the content is empty, and the same media-type rule decides between GONE and
            // INVISIBLE.
            if (TextUtils.isEmpty(content)) {
                binding.reviewContent.visibility = View.GONE
                when (data.getMediaType()) {
                    11, 12, 13, 14, 15 -> {
                        // pass
                    }
                    else -> {
                        binding.reviewContent.visibility = View.INVISIBLE
                    }
                }
            } else {
                binding.reviewContent.visibility = View.VISIBLE
            }
        }
        // Every touch on the row goes to the gesture detector and is consumed. Taps on the row
        // itself therefore do nothing, and only a long press reacts.
        itemView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            return@setOnTouchListener true
        }

        setSendGodBtnClick()
    }

    /**
     * Hidden when subReviews is null or empty and subReviewCount is null or at most 0, and always
     * hidden in comment detail. Example: an empty list with a count of 3 stays visible.
     */
    private fun initPostDetailSubReview() {
        val isHide = (data as? Review)?.subReviews?.isEmpty() != false && (data as? Review)?.subReviewCount ?: 0 <= 0
        binding.subreviewContent.visibility =
            if (isHide || context is CommentDetail) View.GONE else View.VISIBLE
        // In post detail, children are rebuilt on each bind so a recycled holder never keeps
        // another review's replies. The topic id defaults to 0 when the extra is missing or is not
        // a Long.
        if (context is PostSlideDetailActivity) {
            binding.subreviewContent.removeAllViews()
            val tid = adapter.mExtend["extent_topic_id"] as? Long ?: 0L
            if ((data as? Review)?.subReviews != null) {
                binding.subreviewContent.addView(reviewData?.let { SubReviewView(context, it, tid) })
            }
        }
    }

    /**
     * Always returns false without touching any view.
     */
    override fun onUpdateData(data: Review): Boolean {
        return false
    }

    /**
     * Sends 1 for a CommentDetail host, 2 for PostSlideDetailActivity and 8 for anything else to
     * the view model. The counts redraw only in the callback.
     */
    private fun dislike(data: Review) {
        val viewName = when (context) {
            is CommentDetail -> {
                1
            }
            is PostSlideDetailActivity -> {
                2
            }
            else -> {
                8
            }
        }
        viewModel.dislikeReview(context, data, viewName) {
            refreshLikeState(data)
        }
        // The event is posted right away, without waiting for the view model callback. A review
        // with isGod() true also gets a second event of type 64 with the same from tag.
        val event = ReviewEvent(4, -1, data, null)
        if (context is PostSlideDetailActivity) {
            event.from = "postdetail"
        } else if (context is CommentDetail) {
            event.from = "commentdetail"
        }
        EventBus.getDefault().post(event)
        if (data.isGod()) {
            //来自神评论
            val hotEvent = ReviewEvent(64, -1, data, null)
            hotEvent.from = event.from
            EventBus.getDefault().post(hotEvent)
        }
    }

    private fun like(data: Review) {
        val viewName = when (context) {
            is CommentDetail -> {
                1
            }
            is PostSlideDetailActivity -> {
                2
            }
            else -> {
                8
            }
        }
        // On completion this redraws the counts, plays the like animation if the review is now
        // liked, and may show a push alert. The alert needs a non-null, non-cancelled result with
        // a valid pop and an Activity that is not finishing.
        viewModel.likeReview(context, data, viewName) {
            refreshLikeState(data)
            starLikeAnim(this.data)
            //show notify pop float.
            try {
                Logger.debug(
                    "ReviewViewHolder",
                    "call like finish LikeData is ${it?.toString()}"
                )
                if (it != null && !it.isCancel && it.getNotifyPop()?.isValid() == true) {
                    if (binding.like.context is Activity && !(binding.like.context as Activity).isFinishing) {
                        it.getNotifyPop()?.let { popData ->
                            PushAlertDialog.showIfNeeded(binding.like.context as Activity, popData, "comment_like")
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger.debug("ReviewViewHolder", "show notify pop crash: ${e.message} ")
            }
        }
        // Posted right away with the same from-tag and type-64 rules as in dislike.
        val event = ReviewEvent(4, -1, data, null)
        if (context is PostSlideDetailActivity) {
            event.from = "postdetail"
        } else if (context is CommentDetail) {
            event.from = "commentdetail"
        }
        EventBus.getDefault().post(event)
        if (data.isGod()) {
            //来自点赞神评论
            val hotEvent = ReviewEvent(64, -1, data, null)
            hotEvent.from = event.from
            EventBus.getDefault().post(hotEvent)
        }
    }

    /**
     * A count of zero or less shows no text, so a review with up = 0 shows a bare like icon.
     * Positive counts go through CountFormatter.
     */
    private fun refreshLikeState(data: Review) {
        val likeContent = if (data.up <= 0) {
            ""
        } else {
            CountFormatter.format(data.up)
        }
        val disLikeContent = if (data.down <= 0) {
            ""
        } else {
            CountFormatter.format(data.down)
        }
        binding.like.text = likeContent
        binding.dislike.text = disLikeContent
        binding.like.isSelected = data.isLiked()
        binding.dislike.isSelected = data.isNotLiked

        // Selected buttons use the text_third color and unselected ones use text_logo_title_color.
        if (binding.like.isSelected) {
            binding.like.setTextColor(getColorCompat(R.color.text_third))
        } else {
            binding.like.setTextColor(getColorCompat(R.color.text_logo_title_color))
        }
        if (binding.dislike.isSelected) {
            binding.dislike.setTextColor(getColorCompat(R.color.text_third))
        } else {
            binding.dislike.setTextColor(getColorCompat(R.color.text_logo_title_color))
        }
        if (canShowSendGodBtn()) {
            showSendGodComment()
        } else {
            hideSendGodComment()
        }
    }

    /**
     * The result is false for a null review or the current user's own review, because the let
     * either yields null or true and both differ from false. Beyond that it needs recGodRevStatus
     * other than 0, a selected like view and isGod equal to 0.
     */
    fun canShowSendGodBtn(): Boolean {
        if (reviewData?.let { UserProfileManager.currentUserId == it.memberId } != false) return false
        if (reviewData?.recGodRevStatus == 0) return false
        if (!binding.like.isSelected) return false
        if (reviewData?.isGod != 0) return false
        return reviewData != null
    }

    /**
     * The send button takes the dislike button's place, and its text and selection then follow
     * recGodRevStatus.
     */
    fun showSendGodComment() {
        reviewData?.let {
            binding.dislike.apply {
                visibility = View.GONE
            }
            binding.sendToGodReview.apply {
                visibility = View.VISIBLE
            }
            updateSendGodCommentStatus(it.recGodRevStatus)
        }

    }

    /**
     * Does nothing if the button is not visible. Otherwise dislike comes back at once and the send
     * button hides 70 ms later on the main scheduler.
     */
    fun hideSendGodComment() {
        if (binding.sendToGodReview.visibility != View.VISIBLE) {
            return
        }
        Schedulers.get().main().postDelayed({
            binding.sendToGodReview.apply {
                visibility = View.GONE
            }
        }, 70, TimeUnit.MILLISECONDS)
        binding.dislike.visibility = View.VISIBLE
    }


    /**
     * Reports exposure on attach. Missing fields become 0 and the position comes from "cur_index",
     * defaulting to 0. PostSlideDetailActivity receives it through addCommentReport and
     * CommentDetail through its expose helper; other hosts get nothing.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        val index = adapter.mExtend["cur_index"] as? Int ?: 0
        val review = ExposeItem(
            reviewData?.pid ?: 0,
            reviewData?.reviewId ?: 0,
            reviewData?.parentId ?: 0,
            reviewData?.senderId ?: 0,
            reviewData?.parentSid ?: 0,
            System.currentTimeMillis()
        )
        review.position = index
        review.loadIndex = reviewData?.loadIndex ?: -1
        if (context is PostSlideDetailActivity) {
            (context as PostSlideDetailActivity).addCommentReport(review)
            // A top-level review in post detail also reports each loaded sub-review, all with the
            // parent's position and the same timestamp source.
            if (reviewData?.hasParentReview() != true) {
                // 一级评论同时上报其二级评论的曝光
                reviewData?.subReviews?.forEach {
                    val reviewSub = ExposeItem(
                        it.pid, it.reviewId, it.parentId, it.senderId ?: 0, it.parentSid, System.currentTimeMillis()
                    )
                    reviewSub.position = index
                    (context as PostSlideDetailActivity).addCommentReport(reviewSub)
                }
            }
        } else if (context is CommentDetail) {
            (context as CommentDetail).commentExposeHelper.addItem(review)
        }
    }

    /**
     * Plays only when the review is liked and the context is an Activity, so an unlike shows no
     * animation.
     */
    private fun starLikeAnim(data: Review) {
        if (data.isLiked() && context is Activity) {
            LikeAnimator.get().playAnim(context as Activity, binding.like)
        }
    }

    /**
     * The long press shows a guide and sets the flag shared by both listeners. The touch listener
     * stops the guide on up or cancel and returns false, so normal click handling still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setLikeOnLongClick() {
        if (context !is Activity) {
            return
        }
        var showGuide = false
        binding.like.setOnLongClickListener(
            View.OnLongClickListener { v ->
                LikeAnimator.get().showGuide(context as Activity, v)
                showGuide = true
                true
            }
        )

        binding.like.setOnTouchListener(
            View.OnTouchListener { v, event ->
                val action = event.action
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (showGuide) {
                        LikeAnimator.get().stop()
                        showGuide = false
                    }
                }
                false
            }
        )
    }

    /**
     * Audited reviews get no dialog. The dialog offers copy when text exists, edit when
     * isModify(), and then either delete for the user's own review or report for anyone else's,
     * with item ids 0 to 3.
     */
    private fun showLongClickActionDialog() {
        if ((data.status == Review.STATUS_AUDIT)) {
            return
        }
        val builder = ReportDialog.Builder(itemView.context)
        if (!data.reviewText.isNullOrEmpty()) {
            builder.addItem(
                0,
                R.drawable.dialog_item_icon_copy, getStringRes(R.string.click_copy)
            ) { v ->
                val content = this.data.reviewText
                if (!content.isNullOrEmpty()) {
                    UiUtils.copyToClipboard(content)
                    ToastUtil.showToast(getStringRes(R.string.copy_success))
                } else {
                    Logger.debug("reviewViewHolder", "copy review error, review is nullOrEmpty")
                }
            }
        }
        if (data.isModify()) {
            builder.addItem(
                1,
                R.drawable.dialog_item_icon_edit, getStringRes(R.string.edit)
            ) { v ->
                val modifyReviewEvent = ModifyReviewEvent(
                    null,
                    data.reviewText,
                    data.pid,
                    data.reviewId
                )
                // Subscribers learn from this tag which screen asked for the edit.
                modifyReviewEvent.from = if (context is CommentDetail) {
                    "from_comment_detail"
                } else {
                    "from_post_detail"
                }
                EventBus.getDefault().post(modifyReviewEvent)
            }
        }
        if (data.isOwnReview()) {
            builder.addItem(
                2,
                R.drawable.dialog_item_icon_trash, getStringRes(R.string.delete)
            ) {
                notifyDeleteReview()
            }
        } else {
            builder.addItem(
                3,
                R.drawable.dialog_item_icon_report, getStringRes(R.string.click_report)
            ) {
                // After the user picks report reasons, the view model records them, a type-10
                // event is posted, and a success toast is shown.
                ReportManager.reportByType(
                    context,
                    ReportType.Review,
                    null,
                    data,
                    from()
                ) { reasons, msg, _ ->
                    viewModel.disgustReview(data, reasons, msg)
                    val event = ReviewEvent(10, -1, data)
                    EventBus.getDefault().post(event)
                    ToastUtil.showToast(getStringRes(R.string.tip_report_success))
                }
            }
        }

        builder.build().showCentered()
    }

    /**
     * Asks for confirmation first. On OK, a video holder pauses playback, then a type-2 event
     * carrying the review and host tag is posted for subscribers to act on.
     */
    private fun notifyDeleteReview() {
        MagaAlertDialog.AlertDialogBuilder(
            context,
            getStringRes(R.string.dialog_confirm), getStringRes(
                R.string.delete_comment_tip
            )
        )
            .setNegativeButton(
                getStringRes(R.string.dialog_l_button_cancel), null
            )
            .setPositiveButton(
                getStringRes(R.string.dialog_r_button_ok)
            ) {
                if (this is ReviewVideoViewHolder) {
                    this@ReviewViewHolder.checkPausePlay()
                }
                val event = ReviewEvent(2, -1, data)
                if (context is PostSlideDetailActivity) {
                    event.from = "postdetail"
                } else if (context is CommentDetail) {
                    event.from = "commentdetail"
                }
                EventBus.getDefault().post(event)
            }.show()
    }

    /**
     * A reply gets a prefix unless senderMemberId equals memberId or senderId equals parentId.
     * Example: a 5-character tip and sender "Ann" give "tip Ann: text", with color on 0 to 5 and
     * the click span on 5 to 9 (space plus name). All other reviews get the plain text.
     */
    private fun fillContent(): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        if (data.hasParentReview()) {
            val replyId = (data as Review).senderMemberId
            val atId = (data as Review).memberId
            if (replyId == null || replyId != atId) {
                val replyTo = (data as Review).senderId
                val fromId = (data as Review).parentId
                if (replyTo == null || replyTo != fromId) {
                    val astTip = getStringRes(R.string.rely)
                    sb.append(astTip)
                    sb.append(' ').append((data as Review).senderName ?: "")
                    sb.setSpan(
                        ForegroundColorSpan(getColorCompat(R.color.text_title)),
                        0, astTip.length, Spanned.SPAN_COMPOSING
                    )
                    sb.setClickableSpan(
                        astTip.length, sb.length, {
                            // The sender id is read again on click. A null id makes the click do
                            // nothing, and otherwise the profile opens as it does for the avatar.
                            val memberId = (data as Review).senderMemberId
                            if (memberId != null) {
                                val intent = Intent(context, MemberActivity::class.java)
                                intent.putExtra("__intent_data", Member(memberId))
                                if (UiUtils.findActivity(context) == null) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                ContextCompat.startActivity(context, intent, null)
                            }
                        }, getColorCompat(
                            R.color.colorPhoto
                        )
                    )
                    sb.append(": ")
                    sb.append(
                        (data as Review).reviewText
                    )
                    return sb
                }
            }
        }
        sb.append((data as Review).reviewText)
        return sb
    }

    /**
     * The source tag passed to the report flow; null when the adapter set none.
     */
    private fun from(): String? {
        return adapter.mExtend["from"] as? String
    }

    /**
     * Built during construction from the holder's context. Single and double taps are consumed
     * with no action, so only a long press opens the action dialog.
     */
    private val gestureDetector: GestureDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // 双击和单击都不响应，只能长按
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // 双击和单击都不响应，只能长按
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                showLongClickActionDialog()
            }
        }
    )

    /**
     * Selected rows get the selectableBg color and others a transparent background.
     */
    private fun resetBackground(selected: Boolean) {
        val backgroundRes = if (selected) {
            R.color.selectableBg
        } else {
            R.color.transparent
        }
        itemView.background = ColorDrawable(ContextCompat.getColor(context, backgroundRes))
    }

    /**
     * Status -1 or 2 counts as a reply here and picks the reply placeholder when there is no text.
     * Plain text is shown when the config is null, is enabled, or the review is not in that group.
     */
    private fun setExceptionShow(data: Review) {
        val isReply = data.status == -1 || data.status == 2
        binding.reviewContent.visibility = View.VISIBLE
        binding.reviewContent.setTextColor(R.color.text_title)
        binding.reviewContent.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 12f)
        val privateContent = if (!TextUtils.isEmpty(data.reviewText)) {
            data.reviewText
        } else if (isReply) {
            getStringRes(R.string.repley_private_default_content)
        } else {
            getStringRes(R.string.post_private_default_content)
        }
        val config = MagaConfig.reviewException
        if (config == null || config.isEnabled || !isReply) {
            binding.reviewContent.setText(privateContent)
            return
        }
        // The config text follows one space, and the click span covers that space and the text.
        // Example: a 10-character placeholder gets the span from 10 to the end, which opens
        // config.url through the scheme dispatcher.
        val fullContent = "$privateContent ${config.text}"
        val ss = SpannableString(fullContent)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (itemView.context is Activity) {
                    CocoSchemeUtil.dispatchSchemeFrom(
                        itemView.context as Activity,
                        config.url,
                        "postdetail"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColorCompat(R.color.colorPhoto)
                ds.isUnderlineText = false
            }
        }, privateContent!!.length, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.reviewContent.apply {
            setText(ss)
            // Link movement is needed so the clickable span inside the expandable view receives
            // taps.
            enableLinkMovement()
        }
    }

    /**
     * True only for the three media holder subclasses; the empty-text check in onBindData uses it.
     */
    private fun hasMediaReviews(): Boolean {
        return this is ReviewVideoViewHolder || this is ReviewImageViewHolder ||
                this is ReviewNineImageViewHolder
    }

    /**
     * In post detail this posts a show event with the post id, the value 1, the review id, author
     * name and list index. In comment detail it calls the host directly. Other pages open nothing.
     */
    private fun showReviewInputPanel() {
        if (adapter.mExtend["cur_page"] == "postdetail") {
            val postDetailReviewShowEvent = ReviewShowEvent(
                data.pid,
                1, data.reviewId, reviewData?.memberName
            )
            postDetailReviewShowEvent.index = (adapter.mExtend["cur_index"] as? Int ?: 0)
            EventBus.getDefault().post(postDetailReviewShowEvent)
        } else if (adapter.mExtend["cur_page"] == "commentdetail") {
            (context as? CommentDetail)?.let {
                it.showReviewInputPanel(data.reviewId, reviewData?.memberName)
            }
        }
    }

    /**
     * Null or empty input leaves the current content unchanged.
     */
    fun updateReview(review: String?) {
        if (review.isNullOrEmpty()) {
            return
        }
        binding.reviewContent.setText(review)
    }

    /**
     * Null or 0 hides the button. 1 shows it selected with post_send_god text. 2 shows post_sent
     * unselected in the title color. Any other value hides it.
     */
    fun updateSendGodCommentStatus(status: Int?) {
        if (status == null || status == 0) {
            hideSendGodComment()
            return
        }
        when (status) {
            1 -> {
                binding.sendToGodReview.text = context.getString(R.string.post_send_god)
                binding.sendToGodReview.isSelected = true
                binding.sendToGodReview.setTextColor(getColorCompat(R.color.text_logo_title_color))
            }

            2 -> {
                binding.sendToGodReview.text = context.getString(R.string.post_sent)
                binding.sendToGodReview.isSelected = false
                binding.sendToGodReview.setTextColor(getColorCompat(R.color.text_title))
            }

            else -> {
                hideSendGodComment()
            }
        }
    }

    /**
     * Clicks act only while the status is 1. The topic id comes from the host, or is 0 for other
     * hosts. The loading view shows and the button text is blanked until the callback.
     */
    fun setSendGodBtnClick() {
        binding.sendToGodReview.setOnClickListener {
            reviewData?.let { data ->
                if (data.recGodRevStatus != 1) {
                    return@setOnClickListener
                }
                val currentTid = if (context is PostSlideDetailActivity) {
                    (context as PostSlideDetailActivity).getCurrentTid() ?: 0L
                } else if (context is CommentDetail) {
                    (context as CommentDetail).getTid()
                } else {
                    0L
                }
                binding.sendToGodLoading.visibility = View.VISIBLE
                binding.sendToGodLoading.setText("")
                binding.sendToGodReview.text = ""
                viewModel.sendGodComment(data.pid, currentTid, data.reviewId) { status, message ->
                    if (status) {
                        data.recGodRevStatus = 2
                        updateSendGodCommentStatus(data.recGodRevStatus)
                        binding.sendToGodLoading.visibility = View.INVISIBLE
                        val event = ReviewEvent(4, -1, data, null)
                        if (context is PostSlideDetailActivity) {
                            event.from = "postdetail"
                        } else if (context is CommentDetail) {
                            event.from = "commentdetail"
                        }
                        EventBus.getDefault().post(event)
                    } else {
                        data.recGodRevStatus = 1
                        updateSendGodCommentStatus(data.recGodRevStatus)
                        binding.sendToGodLoading.visibility = View.INVISIBLE
                        if (context is Activity) {
                            if (!message.isNullOrEmpty()) {
                                (context as Activity).runOnUiThread {
                                    ToastUtil.showToast(message)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
