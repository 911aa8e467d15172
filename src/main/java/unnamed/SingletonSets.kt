/*
 * Returns an immutable one-element set holding the given object, null included.
 */
package unnamed

import java.util.Collections

object SingletonSets {

    @JvmStatic
    fun <T> singleton(obj: T): Set<T> = Collections.singleton(obj)
}
