/*
 * Shows a placeholder row for a post whose sortIndex marks it as removed, and picks the message
 * and whether an undo button appears. Only the values 3 and 1 change the views. Any other value
 * leaves the recycled views as they were last bound.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.ViewHolderDeletedPostBinding

class DeletedPostViewHolder(view: View) : FlowHolder<Post>(view) {
    private val binding: ViewHolderDeletedPostBinding = ViewHolderDeletedPostBinding.bind(view)

    override fun onBindData(data: Post) {
        // With sortIndex 3 the post reads as deleted and undo is hidden. With 1 it reads as moved
        // out of view and undo is offered.
        when (data.sortIndex) {
            3 -> {
                binding.content.setText(getString(R.string.ui_post_is_deleted))
                binding.undo.visibility = View.GONE
            }
            1 -> {
                binding.content.setText(getString(R.string.ui_post_is_move_to_unvisiable))
                binding.undo.visibility = View.VISIBLE
                binding.undo.setOnClickListener {
                    // Undo resets the rank (sortIndex) to 0 and rebinds this position.
                    data.sortIndex = 0
                    adapter.itemChanged(layoutPosition)
                }
            }
        }
    }

    override fun onUpdateData(data: Post): Boolean = false
}
