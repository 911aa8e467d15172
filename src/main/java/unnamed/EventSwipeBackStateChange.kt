/*
 * Event carrying whether swipe-back navigation should be enabled, true by default.
 */
package unnamed

data class EventSwipeBackStateChange(
    var enableSwipeBack: Boolean = true
)
