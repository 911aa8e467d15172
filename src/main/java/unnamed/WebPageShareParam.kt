package unnamed

/**
 * A web page that the page itself asks to share (DefaultJsApi.shareH5): its text, picture and link.
 */
class WebPageShareParam(
    private val content: String?,
    private val imgUrl: String?,
    private val targetUrl: String?
) : WebShareParam() {
    override fun url(): String? = targetUrl

    override fun title(): String? = content

    override fun description(): String? = content
}
