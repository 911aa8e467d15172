/*
 * Binds the vote block of a linked post in the detail list. It takes the shared post action from
 * the adapter's extension map, copies the "from" tag onto it when it is a PostActionImp, and
 * passes the entity and action to the vote view.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.databinding.LayoutPostDetailVoteHolderBinding
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp

import unnamed.PostLinkItem

class PostDetailVoteHolder(view: View) : FlowHolder<PostLinkItem>(view) {
    private val binding = LayoutPostDetailVoteHolderBinding.bind(view)

    override fun onBindData(data: PostLinkItem) {
        val postAction = adapter.mExtend["extent_post_action"] as? PostAction
        // Any other PostAction type is passed on unchanged, without the tag.
        if (postAction is PostActionImp) {
            postAction.from = adapter.mExtend["from"] as? String
        }
        binding.postVoteView.bindPost(data.entity, postAction)
    }

    override fun onUpdateData(data: PostLinkItem): Boolean {
        return false
    }
}
