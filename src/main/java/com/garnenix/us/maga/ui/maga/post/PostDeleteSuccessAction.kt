package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import unnamed.ToastUtil

/**
 * After the post was deleted on the server: says so and closes the detail page.
 */
class PostDeleteSuccessAction(private val fragment: PostDetailFragment) : suspend () -> Unit {
    override suspend operator fun invoke() {
        ToastUtil.show(getStringRes(R.string.post_deleted))
        fragment.onDeleteAndFinish()
    }
}
