package unnamed

/**
 * Told when the soft keyboard opens or closes.
 */
interface KeyboardToggleListener {
    fun onToggle(open: Boolean)
}
