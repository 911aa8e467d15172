package unnamed

/**
 * Told when a fragment becomes really visible to the user or stops being so.
 */
interface FragmentVisibilityListener {
    fun onFragmentVisibilityChanged(visibility: Boolean)
}
