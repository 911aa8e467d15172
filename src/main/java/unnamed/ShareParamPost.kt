package unnamed

/**
 * A post shared as a link.
 */
open class ShareParamPost(val pid: Long, val tid: Long) : ShareParam() {
    override fun getType(): String = "post"
}
