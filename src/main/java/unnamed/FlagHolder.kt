/*
 * Extends BooleanFlag with a read-only isFlagged property.
 */
package unnamed

interface FlagHolder : BooleanFlag {
    val isFlagged: Boolean
}
