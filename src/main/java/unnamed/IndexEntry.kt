package unnamed

/**
 * A row of an indexed list: the index letter's own row when item is null, else an item under it.
 */
class IndexEntry<T>(val index: String, val item: T?) {
    val isIndex: Boolean
        get() = item == null
}
