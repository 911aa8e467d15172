/*
 * Opens the publish screen, seeded with the saved draft if there is one. loadDraftBox hands the
 * draft to a callback. The callback builds the DraftPost, sets from and extra on it, and starts
 * PublishActivity with the post and the optional topic as extras.
 */
package com.garnenix.us.maga.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.database.DraftRepository
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.publish.PublishActivity

/**
 * One file-level repository is shared by every launch.
 */
private val draftRepository = DraftRepository()

fun launchPublishActivity(
    context: Activity,
    topic: Topic? = null,
    from:String?=null,
    extra:String?=null
) {
    draftRepository.loadDraftBox { draft ->
        val post = draft?.post?.apply {
            draftId = draft.id
        } ?: DraftPost()
        post.also {
            it.from = from
            it.extra = extra
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivityForResult(Intent(context, PublishActivity::class.java).apply {
                putExtra("__intent_extra", post)
                topic?.let {
                    putExtra("__intent_data", it)
                }
            }, -1, null)
        } else {
            context.startActivityForResult(
                Intent(context, PublishActivity::class.java).apply {
                    putExtra("__intent_extra", post)
                    topic?.let {
                        putExtra("__intent_data", it)
                    }
                },
                -1
            )
        }
    }

}
