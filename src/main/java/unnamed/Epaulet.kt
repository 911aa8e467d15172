package unnamed

/**
 * Something shown with an epaulet (the pendant frame around its avatar): a member or a review's
 * author. isShow and url are what the avatar view draws.
 */
interface Epaulet {

    fun hasEpaulet(): Boolean

    /**
     * Whether the epaulet is of type 1; only a member tells.
     */
    fun hasEpauletLevelOne(): Boolean = false

    /**
     * The pendant image's URL, empty without one.
     */
    fun getPendantUrl(): String = ""

    fun getEpauletText(): String = getPendantUrl()

    val isShow: Boolean
        get() = hasEpaulet()

    val url: String?
        get() = getEpauletText().ifEmpty { null }
}
