package unnamed

import kotlin.InitializedLazyImpl

/**
 * Creates a new instance of the [ym1] that is already initialized with the specified [value].
 */
public fun <T> lazyOf(value: T): ym1<T> = InitializedLazyImpl(value)
