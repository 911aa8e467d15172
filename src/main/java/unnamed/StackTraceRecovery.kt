package unnamed

fun recoverStackTraceBridge(exception: Throwable, continuation: CoroutineContinuation<*>): Throwable {
    // recovery is best effort; any failure keeps the original exception
    return try {
        // The original cause is reattached even when recovery returns a different throwable.
        withCause(
            if (isStackTraceRecoveryEnabled() && continuation is StackFrameContinuation) {
                recoverFromStackFrame(exception, continuation)
            } else {
                exception
            },
            exception.cause
        )
    } catch (e: Throwable) {
        exception
    }
}
