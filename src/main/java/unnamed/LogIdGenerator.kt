package unnamed

import java.util.UUID

/**
 * Gives each reported log entry its own id.
 */
class LogIdGenerator private constructor() {

    fun getLogId(): String = UUID.randomUUID().toString().replace("-", "")

    companion object {
        private val instance = LogIdGenerator()

        @JvmStatic
        fun getInstance(): LogIdGenerator = instance
    }
}
