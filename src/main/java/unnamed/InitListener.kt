package unnamed

/**
 * Told once, on the main thread, when MagaConfig has finished its first load.
 */
interface InitListener {
    fun onInit()
}
