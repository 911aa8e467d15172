/*
 * Defines a contract for writing a possibly null string into a given file.
 */
package unnamed

import java.io.File

interface FileTextWriter {
    fun writeText(file: File, text: String?)
}
