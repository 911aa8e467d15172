/*
 * Exposes a mutable source read-only by wrapping it in FlowWrapper.
 */
package unnamed

fun <T> MutableElementSource<T>.asStateFlow(): ElementSource<T> = FlowWrapper(this, null)
