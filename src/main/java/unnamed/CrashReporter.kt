/*
 * Sets up xCrash crash capture and sends every captured Java, native or ANR crash to the Insight
 * crash processor. initXCrash reads the app's version name, builds the xCrash parameters with the
 * log directory from FrodoStorage, the library loader, the logger and one callback per crash kind,
 * and then calls XCrash.init. Each callback logs its log path and calls handleCrash with its own
 * CrashMode. handleCrash dumps threads when a log path exists, finds or creates crash details and
 * passes them to InsightCrashProc.saveCrash.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.FrodoStorage
import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.procesor.InsightCrashProc
import xcrash.ICrashCallback
import xcrash.XCrash

object CrashReporter {
    fun initXCrash(context: Context) {

        // The three callbacks differ only in their log text and the CrashMode they pass on; each
        // keeps the Context given to initXCrash for handleCrash.
        class NativeCrashCallback(private val context: Context) : ICrashCallback {
            override fun onCrash(logPath: String?, emergency: String?) {
                Logger.log("Insight", "NativeCallback logPath:$logPath")
                handleCrash(context, CrashMode.Native, logPath, emergency)
            }
        }

        class JavaCrashCallback(private val context: Context) : ICrashCallback {
            override fun onCrash(logPath: String?, emergency: String?) {
                Logger.log("Insight", "JavaCallback logPath:$logPath")
                handleCrash(context, CrashMode.Java, logPath, emergency)
            }
        }

        class AnrCallback(private val context: Context) : ICrashCallback {
            override fun onCrash(logPath: String?, emergency: String?) {
                Logger.log("Insight", "AnrCallback logPath:$logPath")
                handleCrash(context, CrashMode.ANR, logPath, emergency)
            }
        }

        // Native libraries that xCrash needs are loaded through FrodoInsight rather than a direct
        // system call.
        class LibraryLoadListener : LibraryLoader {
            override fun load(library: String) {
                FrodoInsight.loadNativeLib(library)
            }
        }

        // Use packageName to get version from context
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 128)
        // versionName can be null on Android, and it is passed to setAppVersion as it is.
        val version = packageInfo.versionName
        // Crash capture setup: version, log directory, thread filters, logger and callbacks
        val dConfig = XCrash.InitParameters()
            .setAppVersion(version)
            .setLogDir(FrodoStorage.crashLogDir().absolutePath)
            .setJavaRethrow(true)
            .setJavaLogCountMax(3)
            .setJavaDumpAllThreads(true)
            .setJavaDumpAllThreadsWhiteList(arrayOf("^main$", "^Binder:.*", ".*Finalizer.*"))
            .setJavaDumpAllThreadsCountMax(100)
            .setNativeRethrow(true)
            .setNativeLogCountMax(3)
            .setNativeDumpAllThreads(true)
            .setNativeDumpAllThreadsWhiteList(arrayOf("^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"))
            .setNativeDumpAllThreadsCountMax(100)
            .setAnrRethrow(true)
            .setAnrLogCountMax(3)
            .setAnrCheckProcessState(true)
            .setAnrDumpFds(true)
            .setPlaceholderCountMax(0)
            .setLogFileMaintainDelayMs(1000)
            .setLogger(logger)
            .setLibLoader(LibraryLoadListener())
            .setAnrCallback(AnrCallback(context))
            .setJavaCallback(JavaCrashCallback(context))
            .setNativeCallback(NativeCrashCallback(context))

        // Initialization runs only after the builder is complete, so every callback and limit
        // above is in place when capture begins.
        XCrash.init(context, dConfig)
    }

    @SuppressLint("VisibleForTests")
    fun handleCrash(context: Context, crashMode: CrashMode, logPath: String?, emergency: String?) {
        // Threads are dumped only for a non-null log path; a crash reported without one skips this
        // step but is still saved.
        logPath?.let { ThreadDumper.dumpThreads(it) }
        // When no stored detail matches the mode, path and emergency text, a new one is created
        // from FrodoInsight's application context rather than from the context passed in.
        val crashDetail = CrashDetailSource.find(crashMode, logPath, emergency)
            ?: CrashDetailSource.create(FrodoInsight.getAppContext())

        InsightCrashProc.saveCrash(
            crashMode,
            context,
            crashDetail,
            logPath
        )
    }

    /**
     * An object property is initialized when the object is, so this logger already exists when
     * initXCrash passes it to setLogger. info logs the message, while debug, error and warn log
     * only the throwable and drop msg.
     */
    val logger: LogSink = object : LogSink {
        override fun info(tag: String, msg: String) {
            Logger.log(tag, msg)
        }

        override fun debug(tag: String, msg: String, throwable: Throwable) {
            Logger.log(tag, throwable)
        }

        override fun error(tag: String, msg: String, throwable: Throwable) {
            Logger.log(tag, throwable)
        }

        override fun warn(tag: String, msg: String, throwable: Throwable) {
            Logger.log(tag, throwable)
        }
    }
}
