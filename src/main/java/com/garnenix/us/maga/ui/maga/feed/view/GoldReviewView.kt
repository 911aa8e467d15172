/*
 * Renders the first review of a post as a highlighted card with author name and avatar, text,
 * images and like/dislike counts, and hides itself when there is no review. bindReview fills the
 * views and wires the clicks: card and text taps open post detail through PostActionImp, name and
 * avatar open the member screen, and the like and dislike buttons go through ReviewViewModel. Each
 * vote passes a numeric source derived from the from string saved at bind time, and its callback
 * redraws counts and selection through refreshLikeState. The liked property is backed by
 * LikeStateDelegate, so writing it immediately sets the like button's selected state.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.R
import com.google.android.gms.common.util.CollectionUtils
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.garnenix.us.maga.databinding.HolderGodReviewViewBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView
import unnamed.CountFormatter
import unnamed.ImageLoader
import unnamed.ImagePostAdapter
import unnamed.LikeAnimHelper
import unnamed.LikeEvent
import unnamed.Logger
import unnamed.PostDetailCallback

class GoldReviewView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    val binding = HolderGodReviewViewBinding.inflate(LayoutInflater.from(context), this)
    private val viewModel: ReviewViewModel by lazy {
        ReviewViewModel(true)
    }
    private var liked by LikeStateDelegate(false, this)
    private var from: String? = null
    /**
     * Set only when a non-empty list is bound; an empty bind leaves the previous review here.
     */
    var godReviewData: Review? = null

    fun bindReview(
        codeAction: PostActionImp? = null,
        reviews: List<Review>?,
        like: Long? = 0L,
        dislike: Long? = 0L,
        openDetail: PostDetailCallback?
    ) {
        var visibility = View.VISIBLE
        binding.dislike.setMinWidth(floatDpToPx(37f))
        // Null or empty reviews only hide the card; listeners and content from an earlier bind
        // stay attached.
        if (reviews.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            setOnClickListener {
                gotoDetail(codeAction, openDetail)
            }
            // Saved so that like and dislike can turn it into a numeric source when they are
            // tapped later.
            from = codeAction?.from
            val reviewData = reviews[0]
            godReviewData = reviewData
            reviewData?.let {
                binding.name.text = if (TextUtils.isEmpty(reviewData.memberName)) "" else reviewData.memberName
                val url = getAvatarUrl(reviewData.avatarUrls)
                if(!TextUtils.isEmpty(url)) {
                    ImageLoader.loadImage(binding.avatar, url)
                }
                val listener = OnClickListener {
                    val context = context
                    val intent = Intent(context, MemberActivity::class.java)
                    intent.putExtra("__intent_data", Member(reviewData.memberId))
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses the start.
                    if(UiUtils.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, null)
                    } else {
                        context.startActivity(intent)
                    }
                }
                binding.name.setOnClickListener(listener)
                binding.avatar.setOnClickListener(listener)

                // The selection set here through the delegate is overwritten a few lines below by
                // refreshLikeState, which reads isLiked again.
                liked = reviewData.isLiked()

                binding.like.setOnClickListener {
                    like(reviewData)
                }
                binding.dislike.setOnClickListener {
                    dislike(reviewData)
                }
                refreshLikeState(reviewData)

                if (TextUtils.isEmpty(reviewData.reviewText)) {
                    binding.reviewContent.visibility = View.GONE
                } else {
                    binding.reviewContent.visibility = View.VISIBLE
                    binding.reviewContent.setText(reviewData.reviewText)
                    binding.reviewContent.maxCollapsedLines = 10
                    binding.reviewContent.setTextColor(R.color.CT_1)
                    binding.reviewContent.setExpandable(false)
                    binding.reviewContent.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 14f)
                    // Only onClick acts in this listener; it opens post detail the same way a tap
                    // on the card does.
                    binding.reviewContent.setExpandableAction(object : ExpandableTextView.ExpandListener {
                        override fun onLongPress() {
                        }

                        override fun onClick() {
                            gotoDetail(codeAction, openDetail)
                        }

                        override fun onNoExpandClick() {
                        }

                        override fun onExpandChanged(isExpanded: Boolean) {
                        }

                    })
                }
                // Visibility follows the first image, but the grid receives images only when the
                // images list is non-empty.
                if (reviewData.getFirstImage() == null) {
                    binding.gridImages.visibility = View.GONE
                } else {
                    binding.gridImages.visibility = View.VISIBLE
                }
                // A new rounded-corner adapter is created on every bind and replaces the previous
                // one.
                val mAdapter: MagaPostImageAdapter = ImagePostAdapter()
                mAdapter.roundCorners = true
                binding.gridImages.adapter = mAdapter
                val imgPosts = reviewData.images
                // Each image is passed together with its review to applyReview before the list is
                // handed to the grid.
                imgPosts?.forEach {
                    ImagePostAdapter.applyReview(reviewData, it)
                }
                if(!imgPosts.isNullOrEmpty()) {
                    binding.gridImages.setImages(imgPosts, true)
                }
            }
        }
        this.visibility = visibility
    }

    private fun dislike(reviewData: Review) {
        // The source code sent with the vote is 128 for index-popular and index-image, 256 for
        // topicdetail-hot, 512 for topicdetail-new, and 8 for anything else, including a null
        // from; for example, from "topicdetail-new" sends 512.
        var from = 8
        when (this.from) {
            "index-popular" -> from = 128
            "index-image" -> from = 128
            "topicdetail-hot" -> from = 256
            "topicdetail-new" -> from = 512
        }
        viewModel.dislikeReview(context, reviewData, from) {
            vibrator()
            refreshLikeState(reviewData)
        }
    }

    private fun getAvatarUrl(avatarUrl: ImgUrlStruct?): String? {
        var imgUrl: String? = null
        // Prefers the first low-aspect url, falls back to the first origin url, and returns null
        // when both lists are null or empty.
        if (avatarUrl?.aspectLow?.urls != null && !CollectionUtils.isEmpty(avatarUrl.aspectLow!!.urls)) {
            imgUrl = avatarUrl.aspectLow!!.urls!![0]
        }
        if (imgUrl == null && avatarUrl?.origin?.urls != null && !CollectionUtils.isEmpty(avatarUrl.origin!!.urls)) {
            imgUrl = avatarUrl.origin!!.urls!![0]
        }
        return imgUrl
    }

    private fun gotoDetail(codeAction: PostActionImp?, openDetail: PostDetailCallback?) {
        // Does nothing without a PostActionImp; openDetail is passed on as the dismiss listener.
        if (codeAction != null) {
            codeAction.enterPostDetailPageByGodReview(dismissListener = openDetail)
        }
    }

    private fun like(reviewData: Review) {
        // Uses the same source mapping as dislike.
        var from = 8
        when (this.from) {
            "index-popular" -> from = 128
            "index-image" -> from = 128
            "topicdetail-hot" -> from = 256
            "topicdetail-new" -> from = 512
        }
        viewModel.likeReview(context, reviewData, from
        ) { likeEvent: LikeEvent? ->
            vibrator()
            refreshLikeState(reviewData)
            startLikeAnim(reviewData)
            // The notification prompt shows only when the event reports notifications as disabled,
            // carries a valid pop, and the like button sits in an Activity that is not finishing;
            // any throwable from this step is logged instead of leaving the callback.
            try {
                Logger.log(
                    "ReviewViewHolder",
                    "call like finish LikeData is " + if (likeEvent != null) likeEvent.toString() else null)
                if (likeEvent != null) {
                    if (!likeEvent.isNotifyEnabled()) {
                        val pop = likeEvent.getNotifyPop()
                        if (pop != null && pop.isValid() && binding.like.context is Activity) {
                            val activity = binding.like.context as Activity
                            if (!activity.isFinishing) {
                                PushAlertDialog.showIfNeeded(
                                    activity,
                                    likeEvent.getNotifyPop()!!,
                                    "comment_like"
                                )
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger.log("ReviewViewHolder", "show notify pop crash: " + t.message + " ")
            }
        }
    }

    fun refreshLikeState(reviewData: Review?) {
        reviewData?.also {
            // Zero or negative counts show as empty text rather than 0; for example, up 0 and down
            // 3 give an empty like label and the formatted value of 3.
            val likeCount = if (reviewData.up > 0L) CountFormatter.format(reviewData.up) else ""
            val dislikeCount = if (reviewData.down > 0L) CountFormatter.format(reviewData.down) else ""
            binding.like.text = likeCount
            binding.dislike.text = dislikeCount
            binding.like.isSelected = it.isLiked()
            binding.dislike.isSelected = it.isNotLiked
            // Selected buttons use CH_3 and unselected ones CT_1.
            if(binding.like.isSelected) {
                binding.like.setTextColor(getColorCompat(R.color.CH_3))
            } else {
                binding.like.setTextColor(getColorCompat(R.color.CT_1))
            }
            if(binding.dislike.isSelected) {
                binding.dislike.setTextColor(getColorCompat(R.color.CH_3))
            } else {
                binding.dislike.setTextColor(getColorCompat(R.color.CT_1))
            }
        }
    }

    fun startLikeAnim(reviewData: Review?) {
        // Plays only when the review is now liked, so an unlike tap never animates, and only when
        // the context is an Activity.
        if (reviewData?.isLiked() == true && context is Activity) {
            LikeAnimHelper.getInstance().playLikeAnim(context as Activity, binding.like)
        }
    }

    // Vibration is disabled; this does nothing.
    private fun vibrator(duration: Long = 50L) {
    }
}
