package unnamed

/**
 * Text helpers of the HTTP client. r gives the product token that the User-Agent carries for an
 * app name (HttpAgentProvider): the name as given.
 */
object in3 {
    fun r(name: String): String = name
}
