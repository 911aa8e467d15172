package unnamed

/**
 * Maps the JSON keys index, len and link onto a link range.
 */
class LinkRange {
    @JsonField("index")
    private var index = 0

    @JsonField("len")
    private var length = 0

    @JsonField("link")
    private var link: String? = null
}
