package unnamed

import java.io.File

/**
 * Appends titled sections to a crash log.
 */
object LogFileWriter {
    fun append(path: String, title: String, text: String?) {
        File(path).appendText("\n$title:\n${text ?: ""}\n")
    }
}
