package unnamed

/**
 * A web page shared as a link card; its content is built on the device, not by /share/content.
 */
abstract class WebShareParam : ShareParam() {
    abstract fun url(): String?
    abstract fun title(): String?
    abstract fun description(): String?

    override fun getType(): String = "web"
}
