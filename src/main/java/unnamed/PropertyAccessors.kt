/*
 * Gives true when the descriptor's getter is null.
 */
package unnamed

fun PropertyDescriptor.hasNoGetter(): Boolean {
    return this.getter == null
}
