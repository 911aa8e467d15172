/*
 * Live, value-only view of a ConcurrentMap: size, contains and clear go straight to the map, and
 * iteration walks the map's entries and yields each value. Removal works through the iterator, so
 * it deletes whole entries; add and addAll throw UnsupportedOperationException. Each collection
 * and each iterator registers itself with ObjectRegistry when built.
 */
package unnamed

import io.ktor.util.collections.ConcurrentMap

internal class ValuesCollection<Key, Value : Any>(
    private val delegate: ConcurrentMap<Key, Value>
) : MutableCollection<Value> {
    init {
        ObjectRegistry.register(this)
    }
    
    override val size: Int
        get() = delegate.size

    override fun contains(element: Value): Boolean {
        val contains = delegate.containsValue(element)
        return contains
    }

    override fun containsAll(elements: Collection<Value>): Boolean {
        // An empty argument is always contained; otherwise every element must match some map
        // value.
        val all = elements.isEmpty() || elements.all { contains(it) }
        return all
    }

    override fun isEmpty(): Boolean {
        val empty = delegate.size == 0
        return empty
    }

    override fun iterator(): MutableIterator<Value> {
        val iterator = ValueIterator()
        return iterator
    }

    override fun add(element: Value): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Value>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        delegate.clear()
    }

    /**
     * Deletes every entry holding element, not only the first: values a, b, a and remove(a) leave
     * b and return true.
     */
    override fun remove(element: Value): Boolean {
        var result = false

        val iterator = iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == element) {
                result = true
                iterator.remove()
            }
        }
        return result
    }

    /**
     * Returns true if at least one entry was dropped; an empty argument removes nothing.
     */
    override fun removeAll(elements: Collection<Value>): Boolean {
        var result = false

        val iterator = iterator()
        while (iterator.hasNext()) {
            if (elements.contains(iterator.next())) {
                result = true
                iterator.remove()
            }
        }
        return result
    }

    override fun retainAll(elements: Collection<Value>): Boolean {
        throw IllegalStateException("Common concurrent map doesn't support this operation yet.")
    }

    private inner class ValueIterator : MutableIterator<Value> {
        val entries: MutableIterator<MutableMap.MutableEntry<Key, Value>> = delegate.t()

        init {
            ObjectRegistry.register(this)
        }


        override fun hasNext(): Boolean {
            val hasNext = entries.hasNext()
            return hasNext
        }

        override fun next(): Value {
            // Only the value is exposed; the entry's key is dropped.
            val value = entries.next().value
            return value
        }

        override fun remove() = entries.remove()
    }
}
