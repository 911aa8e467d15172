/*
 * Walks an array from front to back and turns any read past the end into a NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator<T>(
    private val array: Array<out T>
) : Iterator<T> {

    private var position = 0

    override fun hasNext(): Boolean = position < array.size

    override fun next(): T {
        return try {
            array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // position++ already moved past the end before the read failed, so this puts it back
            // at array.size and hasNext stays false.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
