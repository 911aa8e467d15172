package unnamed

/**
 * Told of edits to one poll option row (ItemInputPoll): its text changed, or it was deleted.
 */
interface ItemPollListener {
    fun onInputChanged(t: String?)
    fun onDelete()
}
