package unnamed

/**
 * Asked by a sign-in platform whether to request the user's profile data as well.
 */
interface LoginDataGetter {
    fun shouldRequestUserInfo(): Boolean
}
