/*
 * Only the exact lowercase names "https" and "wss" count as secure.
 */
package unnamed

fun URLProtocol.isSecure(): Boolean {
    return name == "https" || name == "wss"
}
