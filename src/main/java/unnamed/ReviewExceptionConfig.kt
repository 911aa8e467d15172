package unnamed

/**
 * The remote config "review_exception": when not enabled, a reply shown in place of a private
 * review gets the link text that opens url.
 */
class ReviewExceptionConfig(
    @JsonField("enable") var isEnabled: Boolean = false,
    @JsonField("text") var text: String? = null,
    @JsonField("url") var url: String? = null,
)
