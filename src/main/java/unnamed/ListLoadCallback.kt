package unnamed

interface ListLoadCallback<T> {
    /**
     * isLoadMore tells the caller whether this batch follows the ones already shown (a load-more)
     * rather than replacing them.
     */
    fun onSuccess(data: List<T>, isLoadMore: Boolean)

    fun onFailed(error: Throwable)
}
