package unnamed

/**
 * A fetched page of collected images: the same thing as FetchResult.
 */
typealias CollectCache = FetchResult
