/*
 * Deletes a review through the repository only when run is true, then calls call. Any thrown error
 * goes to error.
 */
package com.garnenix.us.maga.ui.post.model

suspend fun ReviewViewModel.reviewDeleteInternal(
    run: Boolean,
    pid: Long,
    rid: Long,
    call: () -> Unit,
    error: (Throwable) -> Unit
) {
    try {
        if (run) {
            repository.reviewDelete(pid, rid)
        }
        call()
    } catch (e: Throwable) {
        error(e)
    }
}
