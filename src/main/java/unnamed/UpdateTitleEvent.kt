package unnamed

/**
 * Changes a profile tab's count by one: type 1 adds and 2 subtracts, index 1 is the comment tab
 * and 2 the like tab; source is the posting list's tab.
 */
class UpdateTitleEvent(val type: Int, val index: Int, val source: Int)
