/*
 * Exposes the entries of a ConcurrentMap as a mutable set whose every operation goes straight to
 * that map, so changes made through either view show in the other.
 */
package unnamed

import io.ktor.util.collections.ConcurrentMap

public class ConcurrentEntrySet<Key, Value>(private val delegate: ConcurrentMap<Key, Value>) : MutableSet<MutableMap.MutableEntry<Key, Value>> {
    init {
        InstanceHooks.onCreated(this)
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<Key, Value>> {
        class DelegateEntryIterator : MutableIterator<MutableMap.MutableEntry<Key, Value>> {
            val iterator = delegate.t()

            override fun hasNext(): Boolean = iterator.hasNext()

            override fun next(): MutableMap.MutableEntry<Key, Value> = iterator.next()

            override fun remove() = iterator.remove()
        }

        return DelegateEntryIterator()
    }


    override val size: Int
        get() = delegate.size


    override fun add(element: MutableMap.MutableEntry<Key, Value>): Boolean {
        // Counts as a change only when the old value differs: adding a=1 to {a=1} returns false,
        // while adding a=2 replaces the value and returns true.
        return delegate.put(element.key, element.value) != element.value
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<Key, Value>>): Boolean {
        // add comes before || so every element is added, not only those up to the first change.
        return elements.fold(false) { accumulator, element -> add(element) || accumulator }
    }

    override fun clear() {
        delegate.clear()
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<Key, Value>>): Boolean {
        return elements.all { contains(it) }
    }

    override fun isEmpty(): Boolean = delegate.isEmpty()

    /**
     * Removal goes through the iterator, so entries not in elements are deleted from the map
     * itself.
     */
    override fun retainAll(elements: Collection<MutableMap.MutableEntry<Key, Value>>): Boolean {
        var removed = false
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (iterator.next() in elements) {
                continue
            }
            removed = true
            iterator.remove()
        }
        return removed
    }

    override fun contains(element: MutableMap.MutableEntry<Key, Value>): Boolean = delegate[element.key] == element.value

    /**
     * Removes by key only, so removing a=2 from {a=1} deletes a and returns true.
     */
    override fun remove(element: MutableMap.MutableEntry<Key, Value>): Boolean = delegate.remove(element.key) != null

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<Key, Value>>): Boolean {
        // remove comes before || so every listed entry is processed even after one succeeds.
        return elements.fold(false) { accumulator, element -> remove(element) || accumulator }
    }
}
