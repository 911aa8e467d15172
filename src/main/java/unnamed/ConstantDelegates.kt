/*
 * Returns a delegate whose getter ignores both arguments and returns value.
 */
package unnamed

fun <T : Any> constantDelegate(value: T): PropertyDelegate2<Any, T> =
    PropertyDelegate2 { _, _ -> value }
