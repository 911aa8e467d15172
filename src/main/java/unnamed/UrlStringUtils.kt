/*
 * Builds the authority part of a URL string: encoded user info, then the host, then a port when
 * one is needed.
 */
package unnamed

import io.ktor.http.encodeURLParameter

internal fun Appendable.appendSchemeAndHost(host: String, port: String) {
    appendSchemeSlashes(host, port)
}

internal fun Appendable.appendUserAndPassword(user: String, password: String) {
    appendCredentials(user, password)
}

internal fun Appendable.appendSchemeSlashes(host: String, port: String) {
    append("://")
    append(host)
    append(port)
}

internal fun Appendable.appendCredentials(user: String, password: String) {
    append(":")
    append(user.encodeURLParameter())
    append('@')
    append(password)
}


/**
 * Writes nothing when user is null. Otherwise both parts are URL-parameter encoded; for example,
 * user "bob" and password "p:w" give "bob:p%3Aw@".
 */
internal fun StringBuilder.appendEncodedUserInfo(user: String?, password: String?) {
    if (user == null) return

    append(user.encodeURLParameter())
    if (password != null) {
        append(':')
        append(password.encodeURLParameter())
    }
    append("@")
}

/**
 * Append [this] [UrlParts] into a string
 */
internal fun UrlParts.buildUrlString(): String {
    val requestString = buildString {
        append(buildAuthority())
        append(host)
        // The port is left out when it is 0 or equals the protocol's default. For example, with a
        // default of 80, port 8080 gives "host:8080" and port 80 gives "host".
        if (port != 0 && port != protocol.defaultPort) {
            append(":$port")
        }
    }
    return requestString
}


/**
 * Append request [this] [RequestUrl] into a string
 */
internal fun RequestUrl.buildRequestUrlString(): String {
    val requestString = buildString {
        append(buildRequestAuthority())
        // Here a port of 0 leaves the bare host; any other port is delegated to
        // UrlHosts.hostWithPort, without a default-port check.
        if (port == 0) {
            append(host)
        } else {
            append(UrlHosts.hostWithPort(this@buildRequestUrlString))
        }
    }
    return requestString
}

internal fun UrlParts.buildAuthority(): String = buildString { appendEncodedUserInfo(user, password) }
internal fun RequestUrl.buildRequestAuthority(): String = buildString { appendEncodedUserInfo(user, password) }
