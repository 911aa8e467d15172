package unnamed

/**
 * Told when a finger goes down on a view and when it is lifted; each answer tells whether the
 * touch was handled.
 */
interface OnPressListener {
    fun onPress(): Boolean

    fun onRelease(): Boolean
}
