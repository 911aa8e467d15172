package unnamed

/**
 * What a platform is set up with, handed to it once at start.
 */
class ShareMeta
