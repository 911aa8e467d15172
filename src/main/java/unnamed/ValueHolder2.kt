/*
 * Mutable box holding one value of type T.
 */
package unnamed

class ValueHolder2<T>(
    var value: T
)
