package unnamed

/**
 * Told when the unblock button of a row in the block list is tapped.
 */
interface OnUnblockListener {
    fun onUnblock(position: Int, uId: Long)
}
