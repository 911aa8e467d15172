package unnamed

import java.security.MessageDigest

object SignHelper {
    /**
     * The request signature: the SHA-256 of the UTF-8 text, as 64 lowercase hex digits, the same
     * digest the login screens send for passwords.
     */
    fun sign(text: String): String {
        val hash = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return hash.joinToString("") { "%02x".format(it.toInt() and 0xFF) }
    }
}
