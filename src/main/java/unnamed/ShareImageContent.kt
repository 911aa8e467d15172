package unnamed

/**
 * Plain text handed to a platform (SocialShareHandler shares it as text/plain).
 */
class ShareImageContent(val text: String?) : ShareContent
