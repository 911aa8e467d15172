/*
 * Declares ElementSource as a ValueSource with no members of its own.
 */
package unnamed

interface ElementSource<T> : ValueSource<T> {
}
