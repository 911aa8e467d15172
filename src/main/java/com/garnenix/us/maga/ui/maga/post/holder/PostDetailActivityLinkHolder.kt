/*
 * Binds a post's activity link row by passing the whole PostActivityAction to the postActivityView
 * in its layout. onUpdateData always returns false and never touches the view.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.PostActivityAction
import com.garnenix.us.maga.databinding.ViewHolderPostDetailLinkBinding

class PostDetailActivityLinkHolder(view: View) : FlowHolder<PostActivityAction>(view) {
    private val binding =
        ViewHolderPostDetailLinkBinding.bind(view)

    override fun onBindData(data: PostActivityAction) {
        binding.postActivityView.bind(data)
    }

    override fun onUpdateData(data: PostActivityAction): Boolean {
        return false
    }
}
