package unnamed

/**
 * One review seen on screen: post, review, parent review, replied review and its parent, the time
 * it showed, the list position and load order.
 */
class ExposeItem(
    val pid: Long,
    val rid: Long,
    val prid: Long,
    val sid: Long,
    val psid: Long,
    val exposeT: Long
) {
    var position: Int = 0
    var loadIndex: Int = -1

    override fun equals(other: Any?) = other is ExposeItem && other.rid == rid

    override fun hashCode() = rid.hashCode()
}
