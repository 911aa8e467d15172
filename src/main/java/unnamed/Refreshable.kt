package unnamed

/**
 * A page that reloads its content on request (re-tap of its tab, the refresh button).
 */
interface Refreshable {
    fun refresh()
}
