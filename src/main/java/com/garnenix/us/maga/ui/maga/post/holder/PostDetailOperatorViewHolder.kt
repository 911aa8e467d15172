/*
 * Binds an operator row in the post detail list. On each bind it reads the shared post action and
 * the "from" tag from the adapter's extension map, and puts the tag on the action when it is a
 * PostActionImp. It then hands the action and the entity to the operate view.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.databinding.ViewHolderPostDetailOperatorBinding
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp

import unnamed.PostDetailOperator

class PostDetailOperatorViewHolder(view: View) : FlowHolder<PostDetailOperator>(view) {
    private val binding = ViewHolderPostDetailOperatorBinding.bind(view)
    var postAction: PostAction? = null

    override fun onBindData(data: PostDetailOperator) {
        // A missing or wrongly typed entry becomes null, and that null is still passed to the
        // view.
        postAction = adapter.mExtend["extent_post_action"] as? PostAction
        (postAction as? PostActionImp)?.from = adapter.mExtend["from"] as? String
        binding.postOperateView.setData(data.entity, postAction, null)
    }

    override fun onUpdateData(data: PostDetailOperator): Boolean {
        return false
    }
}
