package unnamed

/**
 * A value built on first read: Kotlin's Lazy (value, isInitialized, and `by` delegation).
 */
typealias LazyValue<T> = Lazy<T>
