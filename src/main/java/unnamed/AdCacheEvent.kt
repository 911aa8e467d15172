package unnamed

/**
 * Posted on the EventBus when an AdShopManager's fetch round ends: whether the cache of placeId
 * is empty.
 */
class AdCacheEvent(val placeId: String?, val isEmpty: Boolean)
