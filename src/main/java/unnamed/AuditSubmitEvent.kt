package unnamed

/**
 * Posted by the submit row of the content review list (AuditSubmitHolder); the review screen
 * sends the chosen statuses when it arrives.
 */
class AuditSubmitEvent
