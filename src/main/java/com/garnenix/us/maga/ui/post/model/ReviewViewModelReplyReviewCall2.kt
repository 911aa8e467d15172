package com.garnenix.us.maga.ui.post.model

import unnamed.Draft
import kotlin.jvm.internal.Ref

suspend fun ReviewViewModel.finishReplyDraft(
    draft: Ref.ObjectRef<Draft?>,
) {
    // Finishes whatever draft the ref holds; its element may be null.
    finishDraft(draft.element)
}
