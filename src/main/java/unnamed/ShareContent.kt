package unnamed

/**
 * What a social platform is handed to share (SocialShareHandler picks the way by its type).
 */
interface ShareContent
