/*
 * Writes bytes or charset-encoded text to a file, replacing what it held, and closes the stream
 * after the write.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset

object FileWriteHelper : FileWriteBase() {

    @JvmStatic
    fun File.writeBytes(array: ByteArray) =
        FileOutputStream(this).use { it.write(array) }

    @JvmStatic
    fun File.writeText(text: String, charset: Charset) =
        this.writeBytes(text.toByteArray(charset))

}
