package unnamed

/**
 * Told the outcome of each ad task of an AdShopManager. An AdConfig names none.
 */
interface FetchResultListener {
    fun onResult(result: FetchResult)
}
