/*
 * Settles a draft after a publish attempt. On failure it sets status 4 and type 6 and saves the
 * draft, and on success it sets status 16 and deletes it from the draft database. Either way
 * DraftManager is told, and the outcome is then reported on the main thread.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.database.DraftDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Draft

internal suspend fun ReviewViewModel.finishDraftInner(
    draft: Draft?, throwable: Throwable? = null
) {
    // A null draft skips the database and DraftManager steps, but the outcome is still reported
    // below.
    draft?.let {
        if (throwable != null) {
            it.status = 4
            it.type = 6
            DraftDB.getInstance().draftDao().updateDraft(it)
        } else {
            it.status = 16
            DraftDB.getInstance().draftDao().deleteDraft(it.id)
        }
        DraftManager.finishSync(it, null, throwable)
    }
    // reportFinishDraftError extends CoroutineScope, so withContext supplies the receiver it
    // needs.
    withContext(Dispatchers.Main) {
        reportFinishDraftError(throwable)
    }
}
