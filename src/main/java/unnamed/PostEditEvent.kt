package unnamed

/**
 * What PublishActivity waits for while a shared file is still loading: the PreloadDoneEvent that
 * ShareDispatchModel posts once the shared files are copied in.
 */
typealias PostEditEvent = PreloadDoneEvent
