/*
 * A value readable directly or through suspending await, also typed as ci1.
 */
package unnamed

interface AwaitableValue<T> : ci1 {
    val value: T
    suspend fun await(): T
}
