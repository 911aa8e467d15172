/*
 * Turns text into content bytes, encoded once at construction using the content type's charset, or
 * UTF-8 when it has none.
 */
package unnamed

class TextContent(
    private val text: String,
    override val contentType: h10,
    status: b61? = null
) : jf2.a() {

    private val bytes = (contentType.charset() ?: Charsets.UTF_8).newEncoder().encodeToByteArray(text, 0, text.length)

    override val contentLength: Long get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes

    /**
     * Shows at most the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
