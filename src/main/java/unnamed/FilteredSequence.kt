package unnamed

/**
 * A sequence that returns the values from the underlying [sequence] as long as they match the given [predicate].
 * Iteration stops at the first value that does not match.
 */
class FilteredSequence<T>(
    val sequence: Indexable<T>,
    val predicate: (T) -> Boolean
) : Indexable<T> {

    override fun iterator(): MutableIterator<T> = object : MutableIterator<T>, Annotated {
        val iterator = sequence.iterator()
        // -1 -> not calculated, 0 -> no more elements, 1 -> nextItem is set
        var state: Int = -1
        var nextItem: T? = null

        private fun calcNext() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) ) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            // Reached on exhaustion or on the first rejected item; state then stays 0, so later
            // matching items are never returned.
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }

        override fun next(): T {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            // Resetting to -1 makes the next hasNext or next pull a fresh item; clearing nextItem
            // drops the reference.
            state = -1
            // The cast is unchecked because T may itself be nullable, so a null nextItem can be a
            // valid element.
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
