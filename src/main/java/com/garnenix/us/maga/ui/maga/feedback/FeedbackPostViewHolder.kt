/*
 * Binds one FeedbackPost to a single clickable text row. Tapping a labelled row looks up the
 * PostAction shared through the adapter's extension map and asks it to disgust that post as
 * Uninterested. A toast is shown from the callback passed to disgustPost.
 */
package com.garnenix.us.maga.ui.maga.feedback

import android.text.TextUtils
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ItemReportTextBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feed.viewmodel.DisgustPostType
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import unnamed.FeedbackPost
import unnamed.ToastUtil

class FeedbackPostViewHolder(view: View) : FlowHolder<FeedbackPost>(view) {
    val binding: ItemReportTextBinding = ItemReportTextBinding.bind(view)

    override fun onUpdateData(t: FeedbackPost): Boolean {
        return false
    }

    override fun onBindData(data: FeedbackPost) {
        // Holders are reused, so the empty-label branch must clear both the text and the click
        // listener left by an earlier post.
        if (!TextUtils.isEmpty(data.label)) {
            binding.reportItem.text = data.label
            itemView.setOnClickListener {
                // The lookup happens on each click, not at bind time. If nothing is stored under
                // "post_action", or it is not a PostAction, the tap does nothing.
                val postAction = adapter.mExtend["post_action"] as? PostAction
                postAction?.disgustPost(options = arrayOf(data.id), type = DisgustPostType.Uninterested){
                    ToastUtil.show(getStringRes(R.string.hint_report_had_received))
                }
            }
        } else {
            binding.reportItem.text = ""
            itemView.setOnClickListener(null)
        }
    }
}
