/*
 * Shows a placeholder for a collected post that has become invisible, with a button that removes
 * it from the collection. A click shows a progress dialog and asks MyCollectOperator to cancel the
 * collect by post id and collect id. The callback dismisses the dialog. On success it posts a
 * CollectCancelEvent, clears collectId and shows a success toast. On failure it only shows an
 * error toast.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.ViewHolderInvisiablePostBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import org.greenrobot.eventbus.EventBus
import unnamed.CollectCancelEvent
import unnamed.ToastUtil

class InvisiablePostViewHolder(view: View) : FlowHolder<Post>(view) {
    private val binding: ViewHolderInvisiablePostBinding = ViewHolderInvisiablePostBinding.bind(view)
    override fun onBindData(data: Post) {
        binding.invisiableText.setText(getStringRes(R.string.ui_a_post_has_been_invisible))
        binding.deleteBtn.setOnClickListener {
            // also shows the dialog and returns it, so the dismiss() inside run closes this same
            // dialog.
            MagaProgressDialog(context).also {
                it.show()
            }.run {
                MyCollectOperator.instance.cancelCollect(data.postId, data.collectId) {
                    dismiss()
                    if (it) {
                        EventBus.getDefault()
                            .post(CollectCancelEvent(data.postId, data.collectId))
                        // Cleared only after the event is posted, so listeners receive the
                        // original collectId.
                        data.collectId = 0L
                        ToastUtil.show(getStringRes(R.string.delete_collect_success));
                    } else {
                        ToastUtil.show(getStringRes(R.string.delete_collect_error));
                    }
                }
            }
        }
    }

    override fun onUpdateData(data: Post): Boolean {
        return false
    }
}
