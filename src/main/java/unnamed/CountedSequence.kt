/*
 * Wraps a sequence and skips its first count elements lazily, since the iterator discards them on
 * the first hasNext or next. drop folds further skips into the count instead of nesting wrappers.
 */
package unnamed

public class CountedSequence<T : Any>(sequence: Indexable<T>, private val count: Int) : Indexable<T>, Collection2<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    private val sequence: Indexable<T> = sequence

    // a negative sum means the counts overflowed, so this sequence is wrapped instead
    public override fun drop(n: Int): Indexable<T> = if (count + n < 0) CountedSequence(
        sequence = this,
        count = n,
    ) else CountedSequence(sequence = sequence, count = count + n)

    public override operator fun iterator(): Iterator<T> {
        val iterator = sequence.iterator()
        // remaining belongs to each iterator, so every iteration skips afresh; skipping stops when
        // the source runs out, so count 5 over 3 items yields nothing.
        var remaining = count
        fun skip() {
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining -= 1
            }
        }
        return object : Iterator<T> {
            override fun hasNext(): Boolean {
                skip()
                return iterator.hasNext()
            }

            override fun next(): T {
                skip()
                return iterator.next()
            }
        }
    }
}
