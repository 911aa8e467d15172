package unnamed

/**
 * One entry of a MapHolder's map; no caller reads a member of it.
 */
class ItemInfo
