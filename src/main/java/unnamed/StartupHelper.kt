package unnamed

import android.content.Context
import com.garnenix.us.maga.provider.CrashProviderImpl

/**
 * Process start-up hooks. In the main process an uncaught exception is first handed to the
 * app's crash handler, then to the handler that was installed before.
 */
object StartupHelper {

    private var installed = false

    @JvmStatic
    fun init(context: Context, mainProcess: Boolean) {
        if (!mainProcess || installed) {
            return
        }
        installed = true
        val appContext = context.applicationContext ?: context
        val crashHandler: CrashHandler = CrashProviderImpl()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                crashHandler.onCrash(appContext, throwable)
            } catch (ignore: Throwable) {
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
