package unnamed

import java.nio.charset.Charset

object TextCharsets {
    /**
     * The charset text is turned into bytes with, for hashes and signatures.
     */
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
