package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.upload.LocalMedia
import org.greenrobot.eventbus.EventBus
import unnamed.Draft
import unnamed.Logger
import unnamed.PostHolder

/**
 * Reuses the retry draft as is; otherwise updates the stored draft for draftPost.draftId or
 * inserts a new one.
 */
suspend fun ReviewViewModel.buildAndSaveDraft(
    draftPost: DraftPost,
    items: ArrayList<LocalMedia>,
    retry: Boolean,
    retryDraft: Draft?,
    draftId: Long?,
): Draft {
    draftPost.medias = items
    val draft: Draft = if (retry && retryDraft != null) {
        retryDraft
    } else {
        val draftFromDao = DraftDB.getInstance()
            .draftDao()
            .getDraftById(draftPost.draftId)
        if (draftFromDao == null) {
            // With no draftId, the creation time in milliseconds doubles as the id.
            val newDraft = Draft(
                id = draftId ?: System.currentTimeMillis(),
                UserProfileManager.currentUserId,
                0,
                0,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                null,
                draftPost
            )
            DraftDB.getInstance()
                .draftDao()
                .insertDraft(newDraft)
            newDraft
        } else {
            draftFromDao.post = draftPost
            DraftDB.getInstance()
                .draftDao()
                .updateDraftData(draftFromDao.id, draftPost)
            draftFromDao
        }
    }
    // Status 1 is written on every path, the reused retry draft included, before the DraftEvent is
    // posted.
    DraftDB.getInstance()
        .draftDao()
        .updateDraftStatus(draft.id, 1)
    Logger.log("Draft", draft)
    EventBus.getDefault().post(PostHolder(draft, true))
    return draft
}
