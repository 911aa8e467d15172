package unnamed

import android.content.Context
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.InsightArea
import com.garnenix.us.maga.provider.CrashProviderImpl

/**
 * Process start-up hooks. In the main process an uncaught exception is first handed to the
 * app's crash handler, then to the handler that was installed before, and Frodo Insight starts
 * (crash and log upload) for the app "maga" in the area of the Config setting
 * key_maga_insight_area (0 when unset).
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
        val area = PreferenceStore.get("Config").getInt("key_maga_insight_area", 0)
        FrodoInsight.initSdk(appContext, "maga", InsightArea(area), true, null)
    }
}
