package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.database.DraftDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Draft

internal suspend fun ReviewViewModel.finishDraftInner(
    draft: Draft?, throwable: Throwable? = null
) {
    // A null draft skips the database work, but the outcome is still reported.
    draft?.let {
        // A failed draft is kept and marked as failed (state 4, error type 6). A successful draft
        // is deleted.
        if (throwable != null) {
            it.setState(4)
            it.setErrorType(6)
            DraftDB.getInstance().draftDao().update(it)
        } else {
            it.setState(16)
            DraftDB.getInstance().draftDao().deleteById(it.getId())
        }
        DraftManager.finishSync(it, null, throwable)
    }
    withContext(Dispatchers.Main) {
        reportFinishDraftError(throwable)
    }
}
