package unnamed

interface ListLoadCallback<T> {
    /**
     * hasMore tells the caller whether items remain beyond this batch.
     */
    fun onSuccess(data: List<T>, hasMore: Boolean)

    fun onFailed(error: Throwable)
}
