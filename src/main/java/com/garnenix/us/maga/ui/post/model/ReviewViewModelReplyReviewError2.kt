package com.garnenix.us.maga.ui.post.model

import unnamed.Draft
import kotlin.jvm.internal.Ref

suspend fun ReviewViewModel.finishReplyDraftWithError(
    draft: Ref.ObjectRef<Draft?>,
    throwable: Throwable,
) {
    // Finishes the referenced draft with the throwable; its element may be null.
    finishDraft(draft.element, throwable)
}
