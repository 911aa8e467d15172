package unnamed

/**
 * A list page that tells its host whether it holds nothing yet and whether more pages remain.
 */
interface ListStateProvider {
    fun hasMore(): Boolean

    fun isEmpty(): Boolean
}
