package unnamed

/**
 * Turns the swipe-back gesture of the open swipe-back pages off (while the review input shows) and
 * on again.
 */
class SwipeBackState(val isSwipeBackEnabled: Boolean)
