/*
 * Renders the row under a parent review that shows how many replies are still hidden, and loads
 * the next page of replies through ReviewViewModel when tapped. A tap picks the V2 or the plain
 * sub-review request by host activity type and passes the cursor kept from the previous page. The
 * result comes back through onSuccess or onFailed. New replies are marked expanded, merged into
 * the parent's subReviews and inserted into the shared adapter after the replies already shown,
 * and then the label is recounted. When paging ends, the ParentReviewHolder is posted on the
 * default EventBus.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.databinding.ViewHolderExpandSubreviewBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import org.greenrobot.eventbus.EventBus
import unnamed.PagedResponse
import unnamed.ParentReviewHolder
import unnamed.PostReviewCallback

class ExpandSubreviewHolder(view: View) : FlowHolder<ParentReviewHolder>(view),
    View.OnClickListener, PostReviewCallback<PagedResponse<Review>> {
    /**
     * Resolved from the host context, which must be a ViewModelStoreOwner or the first access
     * throws ClassCastException.
     */
    private val viewModel: ReviewViewModel by lazy {
        ViewModelProvider((context as ViewModelStoreOwner)).get(
            ReviewViewModel::class.java
        )
    }
    lateinit var mData: Review
    /**
     * Paging cursor from the latest response; it is null before the first load and again after a
     * page arrives without a cursor.
     */
    private var reviewListNextCb: String? = null
    private val binding =
        ViewHolderExpandSubreviewBinding.bind(view).apply {
            // Gray background with 6dp corners, converted with the system display metrics; the
            // whole row is the click target.
            root.background = CommonShapeDrawable.Builder().solidColor(getColorCompat(R.color.gray))
                .cornerRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                ).build()
            root.setOnClickListener(this@ExpandSubreviewHolder)
        }

    //计算没有展开的回复评论数量
    private fun calUnexpandedReviewCount(): Int {
        var expandCount = 0;
        data.parentReview.subReviews?.forEach { review ->
            if (review.expanded) {
                expandCount++;
            }
        }
        // Example: subReviewCount 10 with 3 loaded replies marked expanded gives 7.
        return data.parentReview.subReviewCount - expandCount;
    }

    private fun showLoading() {
        binding.iconLoading.visibility = View.VISIBLE;
    }

    private fun hideLoading() {
        binding.iconLoading.visibility = View.GONE;
    }

    /**
     * Keeps the last row whose review id matches; it returns 0 when nothing matches, the same as a
     * match at the first row.
     */
    private fun getReviewAdapterPosition(review: Review): Int {
        var index = 0;
        adapter.list.forEachIndexed { bIndex, any ->
            if (any is Review && any.reviewId == review.reviewId) {
                index = bIndex;
            }
        }
        return index;
    }

    override fun onBindData(data: ParentReviewHolder) {
        onUpdateData(data)
        mData = data.parentReview;
    }

    override fun onUpdateData(data: ParentReviewHolder): Boolean {
        val remainReviewCount = calUnexpandedReviewCount()
        // When the count is zero, the label and the arrow keep whatever they showed before.
        if (remainReviewCount > 0) {
            binding.remainReviewCount.text =
                getStringRes(R.string.mg_hide_reviews) + " (" + remainReviewCount + ")"
            binding.arrow.setImageResource(R.drawable.ic_arrow_up);
        }
        return true;
    }

    override fun onClick(v: View) {
        var review = data.parentReview
        val subReviews = review.subReviews
        getReviewAdapterPosition(review)

        // A null subReviews never equals the count, so the first tap always sends a request.
        if (subReviews?.size == review.subReviewCount) {
            //没有新回复了
        } else {
            //加载回复评论详情
            showLoading()
            // Comment detail screens use the V2 request, which also passes the parent id; every
            // other host uses the plain request.
            if (context is CommentDetail) {
                viewModel.subreviewListV2(
                    review.pid,
                    review.parentId,
                    review.reviewId,
                    reviewListNextCb,
                    2,
                    this,
                    true
                )
            } else {
                viewModel.subreviewList(
                    review.pid,
                    review.reviewId,
                    reviewListNextCb,
                    this,
                    false
                )
            }
        }

    }

    override fun onFailed(throwable: Throwable) {
        // The cursor is left unchanged, so the next tap requests the same page again.
        hideLoading()
    }

    override fun onSuccess(
        reviewResponse: List<PagedResponse<Review>>,
        cached: Boolean
    ) {
        try {
            hideLoading();
            reviewListNextCb =
                if (reviewResponse.size >= 1) reviewResponse[0].cursor else null;
            val reviewListResponse = reviewResponse.getOrNull(0)?.list
            // Marked expanded so that calUnexpandedReviewCount counts them as shown.
            reviewListResponse?.forEach { review ->
                review.expanded = true
            }
            var subReviews = data.parentReview.subReviews as MutableList<Review>?
            if (!reviewListResponse.isNullOrEmpty()) {
                if (subReviews == null) {
                    subReviews = arrayListOf()
                    data.parentReview.subReviews = subReviews
                }
                // 删除重复数据
                subReviews?.forEach { review ->
                    val needRemove = reviewListResponse.findLast { review.reviewId == it.reviewId }
                    // Items are removed only when the response list is an ArrayList; otherwise
                    // duplicates are kept and inserted.
                    needRemove?.let {
                        (reviewListResponse as? ArrayList<Review>)?.remove(needRemove)
                    }
                }
                subReviews.addAll(reviewListResponse)
                data.parentReview.subReviews = subReviews
                onUpdateData(data)
                notifyItemsInsert(reviewListResponse)
                recheckVideoPlay()
                if (reviewListNextCb == null) {
                    //加载完毕了，将当前的状态同步出去
                    EventBus.getDefault().post(data)
                }
            } else {
                // An empty page makes the loaded count the new total, so the size check on the
                // next tap skips loading. Nothing happens when subReviews is null.
                val subReviewSize = data.parentReview.subReviews?.size
                subReviewSize?.let {
                    data.parentReview.subReviewCount = it
                    EventBus.getDefault().post(data)
                }
            }
        } catch (e: Throwable) {
            // Any failure while merging is only logged; the spinner was already hidden at the top.
            e.printStackTrace()
        }
    }

    /***
     * 插入回复评论数据
     */
    private fun notifyItemsInsert(reviewListResponse: List<Review>) {
        val reviewAdapterPosition =
            getReviewAdapterPosition(this@ExpandSubreviewHolder.data.parentReview)
        val subReviewsSize = data.parentReview.subReviews?.size ?: 0
        // This is the slot right after the replies shown before this page, if they directly follow
        // the parent. With the parent at row 4, 2 earlier replies and 3 new ones, subReviews has
        // size 5, so the slot is 4 + 5 - 3 + 1 = 7.
        val indexSubEnd = reviewAdapterPosition + subReviewsSize - reviewListResponse.size + 1
        adapter.itemsRangeInsert(
            indexSubEnd,
            reviewListResponse
        )
    }

    private fun stopVideoPlay() {
        when (context) {
            is PostSlideDetailActivity -> {
                (context as PostSlideDetailActivity).stopVideoPlay()
            }
            is CommentDetail -> {
                (context as CommentDetail).stopVideoPlay()
            }
        }
    }

    /**
     * Forwards the call to the host activity by type; other hosts do nothing.
     */
    private fun recheckVideoPlay() {
        when (context) {
            is PostSlideDetailActivity -> {
                (context as PostSlideDetailActivity).recheckVideoPlay()
            }
            is CommentDetail -> {
                (context as CommentDetail).recheckVideoPlay()
            }
        }
    }
}
