/*
 * Declares one lookup that returns text for a tag and value, or null.
 */
package unnamed

interface TextReader {
    fun readText(tag: String, value: Int): String?
}
