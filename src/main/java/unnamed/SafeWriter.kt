/*
 * Combines Closeable and Appendable into one type with no members of its own.
 */
package unnamed

import java.io.Closeable

interface SafeWriter : Closeable, Appendable
