package unnamed

/**
 * A profile page that hides or shows its content when the profile's member is blocked or
 * unblocked.
 */
interface BlockListener {
    fun onBlocked()

    fun onUnBlocked()
}
