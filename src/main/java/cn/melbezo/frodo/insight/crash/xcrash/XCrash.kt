package cn.melbezo.frodo.insight.crash.xcrash

import java.nio.charset.Charset

/**
 * Text encoding of crash logs and of the hashes made from them.
 */
object XCrash {
    @JvmField
    val CharSet: Charset = Charsets.UTF_8
}
