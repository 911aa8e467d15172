package unnamed

import java.security.MessageDigest

/**
 * MD5 of text, and comparison of two MD5 hex strings. A file's MD5 is FileUtils.md5.
 */
object Md5Utils {

    /** Lower-case hex MD5 of the text's UTF-8 bytes; "" for null. */
    @JvmStatic
    fun md5(text: String?): String {
        text ?: return ""
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    /** Two hex hashes are the same whatever their case; a null or empty one matches nothing. */
    @JvmStatic
    fun isSame(a: String?, b: String?): Boolean = !a.isNullOrEmpty() && a.equals(b, ignoreCase = true)
}
