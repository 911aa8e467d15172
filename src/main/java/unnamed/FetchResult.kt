package unnamed

/**
 * A fetched page of collected images: the same thing as CollectCache.
 */
typealias FetchResult = CollectCache
