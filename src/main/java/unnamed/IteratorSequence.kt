/*
 * Iterable that calls the factory on each iterator() call and wraps the result so it yields
 * IndexedElement values.
 */
package unnamed

public class IteratorSequence<out T>(private val iteratorFactory: Function0<Iterator<T>>) : Iterable<IndexedElement<T>> {
    override fun iterator(): Iterator<IndexedElement<T>> = IndexedElementIterator(iteratorFactory())
}
