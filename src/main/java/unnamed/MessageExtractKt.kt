/*
 * Returns null for every Message, whatever it contains.
 */
package unnamed

internal fun MessageSource.Message.extractMessage(): String? {
    return null
}
