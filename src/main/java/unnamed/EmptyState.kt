/*
 * Load state with no listener list, told apart only by whether it is active; toString shows Active
 * or New.
 */
package unnamed

class EmptyState(override val isActive: Boolean) : LoadState {
    override val list: ListenerList?
        get() = null

    override fun toString(): String {
        return "Empty{${
            if (isActive) {
                "Active"
            } else {
                "New"
            }
        }}"
    }
}
