/*
 * Names a URL scheme with its default port, and the constructor throws unless every character is
 * lower case. createOrDefault lowercases its input, then returns a known protocol or a new one
 * with port 0, so "HTTPS" yields HTTPS with port 443.
 */
package unnamed

public data class URLProtocol(public val name: String, public val defaultPort: Int) {
    init {
        require(name.all(Char::isLowerCase)) { "All characters should be lower case" }
    }

    public companion object {
        public val HTTP: URLProtocol = URLProtocol("http", 80)
        public val HTTPS: URLProtocol = URLProtocol("https", 443)
        public val WS: URLProtocol = URLProtocol("ws", 80)
        public val WSS: URLProtocol = URLProtocol("wss", 443)
        public val SOCKS: URLProtocol = URLProtocol("socks", 1080)

        public val namedProtocols: Map<String, URLProtocol> = listOf(HTTP, HTTPS, WS, WSS, SOCKS).associateBy { it.name }

        public fun createOrDefault(name: String): URLProtocol {
            val lowercase = name.lowercase()
            return namedProtocols.getOrElse(lowercase) { URLProtocol(lowercase, 0) }
        }
    }
}
