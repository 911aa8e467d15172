/*
 * Reference array that grows on demand: get gives null past the end, and set past the end copies
 * into a longer array, then swaps it into the volatile field.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.max

class GrowableArray<T>(initialSize: Int) {
    @Volatile
    private var array: AtomicReferenceArray<T> = AtomicReferenceArray(initialSize)

    fun size(): Int {
        return array.length()
    }

    fun get(index: Int): T? {
        val array = array
        val value = if (index < array.length()) {
            array.get(index)
        } else {
            null
        }

        return value
    }

    fun set(index: Int, value: T) {
        val array = array
        val size = array.length()
        if (index < size) {
            array[index] = value
        } else {
            // Length is max(index + 1, size * 2): from length 2, index 3 gives 4 and index 10
            // gives 11.
            val newArray = AtomicReferenceArray<T>(max(index + 1, size * 2))
            for (i in 0 until size) {
                newArray[i] = array[i]
            }

            newArray[index] = value
            this.array = newArray
        }
    }
}
