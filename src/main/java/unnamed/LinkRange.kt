package unnamed

/**
 * Maps the JSON keys index, len and link onto a link range.
 */
class LinkRange {
    @JsonKey("index")
    private var index = 0

    @JsonKey("len")
    private var length = 0

    @JsonKey("link")
    private var link: String? = null
}
