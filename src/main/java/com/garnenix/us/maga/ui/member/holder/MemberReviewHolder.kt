/*
 * Binds one entry of a member's review list. It shows the review's author, time, text and images,
 * any quoted parent review, and a compact card for the post the review belongs to. onBindData
 * stores the item in itemData. The click listeners set up once in init, and the spans built by
 * setPostContent, read itemData at click time, so each tap acts on the most recently bound item.
 * Tapping the row or the post text opens the post detail screen unless the post is hidden, and
 * tapping the topic opens the topic screen. A like updates the count locally and then calls the
 * shared view model.
 */
package com.garnenix.us.maga.ui.member.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemMemberReviewBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.member.view.LinkTextView
import com.garnenix.us.maga.ui.message.entity.PushJumpData
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.CountFormatter
import unnamed.DateFormatter
import unnamed.ImagePostAdapter
import unnamed.MathUtil
import unnamed.MemberReview
import unnamed.ToastUtil

class MemberReviewHolder(view: View) : BaseMagaViewHolder<MemberReview>(view) {

    private var binding: ItemMemberReviewBinding = ItemMemberReviewBinding.bind(view)
    /**
     * Null until the first bind. Listeners read it when clicked instead of capturing a value, so
     * recycled rows always act on their current item.
     */
    private var itemData: MemberReview? = null
    /**
     * Resolved on first use, which happens only from like(). The holder's context must be a
     * ViewModelStoreOwner, such as an activity, or the cast throws at that point.
     */
    private val viewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(ReviewViewModel::class.java)
    }

    init {
        // like() runs before the toggle, so it sees the old selected state and uses it to decide
        // the direction. The icon and count then flip together, even when the review is null and
        // like() does nothing.
        binding.likeIcon.setOnClickListener {
            like(itemData?.review)
            binding.likeIcon.isSelected = binding.likeIcon.isSelected.not()
            binding.likeNum.isSelected = binding.likeIcon.isSelected
        }

        binding.root.setOnClickListener {
            val post = itemData?.post
            // A hidden post only shows a notice. A missing post still opens the detail screen,
            // with the post extras left null.
            if (post != null && post.isHidden) {
                ToastUtil.show(getStringRes(R.string.it_be_on_the_shelf))
            } else {
                val intent = Intent(context, PostSlideDetailActivity::class.java).apply {
                    putExtra("__intent_data", itemData?.post)
                    putExtra("from_comment", true)
                    putExtra("__intent_extra", PushJumpData(0, 0, itemData?.post, itemData?.review))
                    putExtra("__intent_from", "myreview")
                }
                // A context without an activity needs a new task to start one
                if (UiUtils.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The two-argument startActivity exists from API 16. With null options, both
                // branches start the same activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, null)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: MemberReview) {
        itemData = data
        // The hot-comment badge shows only when isGod() is true; a null review hides it.
        binding.icHotComment.visibility = if (data.review?.isGod() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val post = data.post
        data.review?.let { review ->
            binding.avatar.setAvatarWithEpaulet(review.avatarUrls?.aspectLow?.firstUrl, review)
            binding.name.text = review.memberName
            binding.createTime.text = DateFormatter.formatTime(time = review.createTime * 1000)
            // Zero or negative likes show an empty label instead of a number.
            binding.likeNum.text = if (review.likes > 0) {
                CountFormatter.format(review.likes)
            } else {
                ""
            }
            binding.likeIcon.isSelected = review.isLiked()
            binding.likeNum.isSelected = review.isLiked()
            // Empty or null text hides the view rather than leaving a blank line.
            if (TextUtils.isEmpty(review.reviewText)) {
                binding.reviewContent.visibility = View.GONE
            } else {
                binding.reviewContent.text = review.reviewText
                binding.reviewContent.visibility = View.VISIBLE
            }
            binding.gridImages.visibility = if (review.images.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.subParentMedia.bindReview(review)
            review.let {
                // A fresh adapter with rounded corners is set on every bind, so the grid never
                // keeps the previous item's adapter.
                binding.gridImages.adapter = ImagePostAdapter().also { adapter ->
                    adapter.roundCorners = true
                }
            }
            // Each image goes through applyReview with its review before the grid receives the
            // list.
            review.images?.forEach {
                ImagePostAdapter.applyReview(review, it)
            }
            review.images?.let {
                // setImages is skipped for an empty list, because the grid was already set to gone
                // above.
                if (it.isNotEmpty()) {
                    binding.gridImages.setImages(it, true)
                }
            }
            if (review.hasParentReview()) {
                binding.parentReview.visibility = View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                val text = SpannableStringBuilder()
                // Builds "sender: text" with bold over the name only. For example, senderName
                // "Ann" and sReview "ok" give "Ann: ok" with bold over offsets 0–3. With no
                // sender, the prefix is empty and the bold span has zero length.
                text.append("${review.senderName?.let { "$it: " } ?: ""}${review.sReview ?: ""}")
                text.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    review.senderName?.length ?: 0,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                binding.parentReview.text = text
                // The parent media is bound only when the sender has images. It uses a temporary
                // Review holding the sender's id, images and videos.
                if (!review.senderImages.isNullOrEmpty()) {
                    binding.parentMedia.bindReview(Review().also {
                        it.reviewId = review.senderId!!
                        it.images = review.senderImages
                        it.senderVideos = review.senderVideos
                    })
                }
                binding.parentMedia.visibility = if (review.senderImages.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                // Without a parent review, all three quote views are hidden, so a recycled row
                // shows none of them.
                binding.parentMedia.visibility = View.GONE
                binding.parentReview.visibility = View.GONE
                binding.divider.visibility = View.GONE
            }


        }

        // With no review, only the text view is hidden here.
        if (data.review == null) {
            binding.reviewContent.visibility = View.GONE
        }
        data.post?.let { mPost ->
            val startlps = binding.start.layoutParams
            // The spacer beside the cover is 52 dp when the post has images and 0 dp otherwise, so
            // the post text moves left when no cover is shown. The params are assigned back
            // afterwards so the new width takes effect.
            if (data.post?.getImages().isNullOrEmpty()) {
                binding.postCover.visibility = View.GONE
                startlps.width = floatDpToPx(0f)
            } else {
                binding.postCover.updateContent(100, data.post, data.review)
                binding.postCover.visibility = View.VISIBLE
                startlps.width = floatDpToPx(52f)
            }
            binding.start.layoutParams = startlps
            // The topic gets a "#" prefix and the content a leading space, giving for example
            // "#Cats" followed by " hello".
            setPostContent("#" + mPost.topicName, " " + mPost.content)
        }


        binding.postContainer.visibility = if (post == null) View.GONE else View.VISIBLE
        // The like controls are hidden in this list, whatever selection state was set above.
        binding.likeIcon.visibility = View.GONE
        binding.likeNum.visibility = View.GONE
    }

    /**
     * Always false for this item type.
     */
    override fun onUpdateData(data: MemberReview): Boolean = false

    /**
     * Computes the new count from the icon's pre-toggle state: not selected means this tap likes.
     * For example, with 5 likes and not selected, the count becomes 6 and reviewLike is called;
     * with 5 likes and selected, it becomes 4 and reviewCancelLike is called. The count is clamped
     * at zero and written back to the review, so a rebind shows it. The 8 is passed to reviewLike
     * as given.
     */
    private fun like(review: Review?) {
        review?.let {
            val like = binding.likeIcon.isSelected.not()
            var likeNum = it.likes + if (like.not()) -1 else 1
            likeNum = MathUtil.atLeast(likeNum, 0)
            binding.likeNum.text = if (likeNum > 0) {
                CountFormatter.format(likeNum)
            } else {
                ""
            }
            it.likes = likeNum
            if (like) {
                viewModel.reviewLike(it.pid, it.reviewId, 8)
            } else {
                viewModel.reviewCancelLike(it.pid, it.reviewId)
            }
        }
    }

    /**
     * Builds one spannable of topic then content, with two click spans over adjacent ranges. For
     * example, "#Cats" (5 characters) and " hello" (6 characters) give a topic span over 0–5 and a
     * content span over 5–11. The content span repeats the row's open-post behaviour. The topic
     * span opens the topic only when the post has one. Both spans drop underlines and set their
     * own colour.
     */
    fun setPostContent(topicName: String, content: String) {
        val topicLength = topicName.length
        val len = content.length
        val ssb = SpannableStringBuilder()
        ssb.append(topicName + content)
        ssb.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = getColorCompat(R.color.text_common_second)
            }

            override fun onClick(v: View) {
                val post = itemData?.post
                if (post != null && post.isHidden) {
                    ToastUtil.show(getStringRes(R.string.it_be_on_the_shelf))
                } else {
                    val intent = Intent(context, PostSlideDetailActivity::class.java).apply {
                        putExtra("__intent_data", itemData?.post)
                        putExtra("from_comment", true)
                        putExtra("__intent_extra", PushJumpData(0, 0, itemData?.post, itemData?.review))
                        putExtra("__intent_from", "myreview")
                    }
                    // A context without an activity needs a new task to start one
                    if (UiUtils.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, null)
                    } else {
                        context.startActivity(intent)
                    }
                }
            }
        }, topicLength, topicLength + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = getColorCompat(R.color.text_colorTheme)
            }

            override fun onClick(v: View) {
                itemData?.post?.topic?.let {
                    val intent = Intent(context, TopicDetailActivity::class.java).apply {
                        putExtra("__intent_data", it)
                    }
                    // A context without an activity needs a new task to start one
                    if (UiUtils.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, null)
                    } else {
                        context.startActivity(intent)
                    }
                }
            }
        }, 0, topicLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The custom listener routes taps to the spans. It is installed before the text is set.
        binding.topicAndPostContent.setMySetMovementMethod(SpanTouchListener())
        binding.topicAndPostContent.text = ssb

    }

    /**
     * Turns an ACTION_UP touch into a character offset and fires the first ClickableSpan there.
     * The touch point is made relative to the text by subtracting the total padding and adding the
     * scroll, then converted to a line and an offset within that line. Only text that is a
     * SpannedString is handled; other events and text types are ignored.
     */
    class SpanTouchListener : LinkTextView.OnLinkClickListener {
        override fun onLinkClick(v: View, event: MotionEvent?) {
            if (null == event) return
            val action: Int = event.action
            if (v is TextView) {
                val tv = v as TextView
                var text = tv.text
                if (text is SpannedString && action == MotionEvent.ACTION_UP) {
                    val x: Int = event.x.toInt()
                    val y: Int = event.y.toInt()
                    val x0: Int = x - tv.totalPaddingLeft
                    val y0: Int = y - tv.totalPaddingTop
                    val x1: Int = x0 + tv.scrollX
                    val y1: Int = y0 + tv.scrollY
                    val layout: Layout = tv.layout
                    val line: Int = layout.getLineForVertical(y1)
                    val off: Int = layout.getOffsetForHorizontal(line, x1.toFloat())
                    // The query range is the single touch offset. When several spans touch that
                    // offset, only the first one returned is clicked.
                    val link: Array<ClickableSpan> = text.getSpans(off, off, ClickableSpan::class.java)
                    if (link.isNotEmpty()) {
                        val click = link[0]
                        click.onClick(tv)
                    }
                }
            }
        }
    }

}
