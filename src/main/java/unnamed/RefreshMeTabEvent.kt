package unnamed

/**
 * Asks the main screen to reload the profile behind the Me tab's red dot.
 */
class RefreshMeTabEvent
