package unnamed

import java.io.File

/**
 * Writes the resource manager's notes on a resource into a text file beside it, while enabled
 * (it is off unless turned on).
 */
object ResourceLog {

    @Volatile
    var enabled = false

    fun isEnabled(): Boolean = enabled

    fun write(file: File, text: String?) {
        file.appendText((text ?: "") + "\n")
    }
}
