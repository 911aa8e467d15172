/*
 * Renders one reply under a review: the author name, tinted and tappable to open the member page,
 * followed by the reply text, plus an image grid. The init block must run bindData first, because
 * fillContent reads the lateinit name and content fields and the userId field. The text is bound
 * only when a member id exists. The image grid is hidden when the reply has no first image.
 * Tapping the text opens the comment detail for the parent review.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.DetailSubreviewCardBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.media.image.ReviewImageAdapter
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView
import unnamed.setClickableSpan

class PostDetailSubreviewCard(
    context: Context,
    val dataParent: Review,
    val data: Review,
    val tid: Long,
    val hasDelete: Boolean
) : FrameLayout(context) {
    /**
     * Assigned in bindData; reading either one before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var name: String
    /**
     * When null, the text is never bound and tapping the name does nothing.
     */
    private var userId: Long? = null
    private lateinit var content: String
    private var images: List<Image>? = null

    val magaPostImageAdapter = MagaPostImageAdapter()
    /**
     * Inflated with this card as parent and attached immediately, so the layout becomes the card's
     * child.
     */
    private val binding: DetailSubreviewCardBinding =
        DetailSubreviewCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bindData()
        // Copied to a local val so the nullable var property can be smart-cast for bindContent.
        val uid = this.userId
        if (uid != null) {
            bindContent(name, content, uid)
        }
        bindMedia()
    }

    /**
     * The span range covers only the name prefix. For example, with "Ann: " both spans cover 0..5,
     * and the content appended afterwards stays unstyled.
     */
    private fun fillContent(): SpannableStringBuilder {
        return SpannableStringBuilder().also {
            it.append(name)
            it.setSpan(
                ForegroundColorSpan(getColorCompat(R.color.focus)),
                0, name.length,
                Spanned.SPAN_COMPOSING
            )
            // Tapping the author name opens the member page
            it.setClickableSpan(
                0, name.length, { _: View ->
                    userId?.let { uid ->
                        context.launchActivity<MemberActivity> {
                            putExtra("__intent_data", Member(uid))
                        }
                    }
                }, getColorCompat(R.color.focus)
            )
            it.append(content)
        }
    }

    private fun bindMedia() {
        // Visibility depends on getFirstImage, while the grid is filled from data.images.
        val firstImage = data.getFirstImage()
        if (firstImage == null) {
            binding.mediaContainer.visibility = View.GONE
            return
        }
        binding.mediaContainer.visibility = View.VISIBLE

        val adapter = ReviewImageAdapter().apply {
            setFlag(false)
        }
        binding.gridImageView.adapter = adapter

        val list = data.images
        // Each image is passed to ReviewImageAdapter.bindReview together with this review before
        // the grid receives the whole list.
        list?.forEach {
            ReviewImageAdapter.bindReview(
                data, it
            )
        }
        binding.gridImageView.setImages(list, true)
    }


    private fun bindData() {
        // The ": " suffix is part of the name, so the coloured, clickable span includes the
        // separator.
        name = "${data.memberName}: "
        userId = data.memberId
        // A null review text becomes an empty string, leaving only the name in the view.
        content = data.reviewText ?: ""
        images = data.images
    }

    fun bindContent(name: String, content: String, userId: Long) {
        binding.reviewContent.apply {
            setText(fillContent())
            setMaxCollapsedLines(10)
            setTextColor(
                if (hasDelete) {
                    R.color.CT_2
                } else {
                    R.color.CT_1
                }
            )
            // Collapsing is turned off, so the text does not expand or collapse.
            expandable = false
            setTextSize(15f)
            // The listener sends taps on the text to the parent review's comment detail.
            setExpandableAction(SubreviewExpandListener(this, this@PostDetailSubreviewCard))
        }
    }

    /**
     * Of its callbacks, only onClick acts; the other three are empty.
     */
    private class SubreviewExpandListener(
        private val view: ExpandableTextView,
        private val card: PostDetailSubreviewCard
    ) : ExpandableTextView.ExpandListener {
        override fun onNoExpandClick() {}

        override fun onClick() {
            // Opens the parent review's pid with the card's tid, not this reply's own data.
            CommentDetail.start(
                view.context,
                card.dataParent,
                card.dataParent.pid,
                card.tid
            )
        }

        override fun onExpandChanged(isExpanded: Boolean) {}

        override fun onLongPress() {}
    }
}
