/*
 * Binds an empty-state row for the review list: a fixed-height block showing the item's own text,
 * or a default upload prompt when that text is null or empty.
 */
package com.garnenix.us.maga.ui.post.review

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutEmptyBinding

import unnamed.EmptyReviewItem

class CommonEmptyHolder(view: View) : FlowHolder<EmptyReviewItem>(view) {

    private val binding = LayoutEmptyBinding.bind(view)

    override fun onBindData(data: EmptyReviewItem) {
        // The height is forced to 300dp on every bind, converted with the system display metrics
        // rather than the view's own context.
        binding.root.layoutParams.height =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, Resources.getSystem().displayMetrics).toInt()
        if (!TextUtils.isEmpty(data.text)) {
            binding.emptyText.setText(data.text)
        } else {
            binding.emptyText.setText(R.string.post_review_need_upload)
        }
    }

    override fun onUpdateData(data: EmptyReviewItem): Boolean {
        return false
    }
}
