package unnamed

import android.content.Context
import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.entity.CrashDetail
import java.io.File
import xcrash.TombstoneParser

/**
 * Reads a CrashDetail out of a crash log that xCrash wrote.
 */
object CrashDetailSource {
    /**
     * Null when there is neither a log file nor an emergency text. The cause is the crashing
     * thread's stack (Java stack trace, else native backtrace); the content is the whole log.
     */
    fun find(mode: CrashMode, logPath: String?, emergency: String?): CrashDetail? {
        val file = logPath?.let { File(it) }?.takeIf { it.isFile }
        if (file == null && emergency.isNullOrEmpty()) return null
        val fields = TombstoneParser.parse(file?.absolutePath, emergency)
        val cause = fields[TombstoneParser.keyJavaStacktrace]
            ?: fields[TombstoneParser.keyBacktrace]
            ?: ""
        val content = (file?.readText() ?: "") + (emergency ?: "")
        return CrashDetail(cause.trim(), content)
    }

    /**
     * A detail with nothing found, for a crash whose log could not be read.
     */
    fun create(context: Context): CrashDetail = CrashDetail()
}
