/*
 * Startup initializer that sets up MMKV. Its library-loading callback prefers a
 * NativeLibraryLoader registered with ServiceLocator and falls back to System.loadLibrary. After
 * that it registers a handler that sends MMKV logs to AppLogger and discards damaged files. create
 * returns MMKV's root directory, and dependencies is empty, so no other initializer has to run
 * first.
 */
package cn.melsania.storage

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import cn.melsania.framework.ServiceLocator
import cn.melsania.framework.exception.ServiceNotFoundException
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import unnamed.AppLogger
import unnamed.NativeLibraryLoader

/**
 * Kept through code shrinking because androidx.startup creates initializers by reflection.
 */
@Keep
class MMKVInitializer : Initializer<String> {

    class MMKVHandler : com.tencent.mmkv.MMKVHandler {
        override fun shouldRedirectLog(): Boolean {
            // Returning true routes MMKV's logging into log() below.
            return true
        }

        override fun log(level: MMKVLogLevel, file: String, line: Int, func: String, message: String) {
            AppLogger.info(TAG, "$level <$file:$line::$func> $message")
        }

        override fun onFileSizeError(path: String): MMKVRecoverStrategic {
            AppLogger.error(TAG, path)
            // On a size error, drop the file's data instead of attempting recovery.
            return MMKVRecoverStrategic.OnErrorDiscard
        }

        override fun onCRCCheckFail(path: String): MMKVRecoverStrategic {
            AppLogger.error(TAG, path)
            // A failed CRC check is handled the same way, by discarding the data.
            return MMKVRecoverStrategic.OnErrorDiscard
        }
    }

    override fun create(context: Context): String {
        val rootDir = try {
            MMKV.initialize(context, { name ->
                // Use the registered native loader service if there is one, else the system loader
                try {
                    // Throws ServiceNotFoundException when no loader is registered, which falls
                    // through to the system loader.
                    val cls = ServiceLocator.load(NativeLibraryLoader::class.java)
                    cls.load(name)
                } catch (e: ServiceNotFoundException) {
                    System.loadLibrary(name)
                }
            }, MMKVLogLevel.LevelInfo)
        } finally {
            // Runs in finally, so the handler is installed even if initialize throws, and the
            // exception still propagates.
            MMKV.registerHandler(MMKVHandler())
        }
        return rootDir
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    companion object {
        private const val TAG = "MMKVInitializer"
    }
}
