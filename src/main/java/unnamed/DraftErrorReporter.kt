package unnamed

/**
 * Records why a draft failed to publish: its id, status, error type and the cause.
 */
object DraftErrorReporter {
    fun onError(draft: Draft, e: Throwable) {
        Logger.error("Draft", "draft ${draft.id} status ${draft.status} type ${draft.type}: ${Logger.getStackTrace(e)}")
    }
}
