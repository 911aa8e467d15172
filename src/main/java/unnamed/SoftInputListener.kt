package unnamed

/**
 * Told when the soft keyboard shows or hides; a listener takes the calls it needs.
 */
interface SoftInputListener {
    fun onSoftInputShow() {}

    fun onSoftInputHidden() {}
}
