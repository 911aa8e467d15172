package unnamed

/**
 * Each field maps to the same-named JSON key and defaults to null.
 */
class DisplayInfo(
    @Json("display")
    val display: String? = null,
    @Json("profile")
    val profile: String? = null,
    @Json("type")
    val type: String? = null,
)
