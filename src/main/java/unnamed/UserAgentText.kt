package unnamed

/**
 * Text helpers of the HTTP client. productToken gives the product token that the User-Agent
 * carries for an app name (HttpAgentProvider): the name as given.
 */
object UserAgentText {
    fun productToken(name: String): String = name
}
