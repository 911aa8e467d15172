/*
 * Empty iterable whose indexed access returns itself for any index.
 */
package unnamed

/**
 * 空的可迭代集合
 *
 **/
internal object EmptyIterable : Indexable, Collection2 {
    override fun iterator() = EmptyIterator.instance

    override fun at(index: Int) = this
}
