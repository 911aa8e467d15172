package unnamed

/**
 * Posted when a shared file for the post editor has finished loading, so that PublishActivity
 * takes it in.
 */
class PostEditEvent
