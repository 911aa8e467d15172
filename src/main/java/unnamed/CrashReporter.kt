package unnamed

import android.annotation.SuppressLint
import android.content.Context
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.FrodoStorage
import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.crash.xcrash.a
import cn.melbezo.frodo.insight.crash.xcrash.d
import cn.melbezo.frodo.insight.procesor.InsightCrashProc

object CrashReporter {
    fun initXCrash(context: Context) {

        // The three callbacks differ only in the CrashMode they pass on, which decides how
        // saveCrash records the log.
        class NativeCrashCallback(private val context: Context) : a {
            override fun a(logPath: String?, emergency: String?) {
                Logger2.log("Insight", "NativeCallback logPath:$logPath")
                handleCrash(context, CrashMode.Native, logPath, emergency)
            }
        }

        class JavaCrashCallback(private val context: Context) : a {
            override fun a(logPath: String?, emergency: String?) {
                Logger2.log("Insight", "JavaCallback logPath:$logPath")
                handleCrash(context, CrashMode.Java, logPath, emergency)
            }
        }

        class AnrCallback(private val context: Context) : a {
            override fun a(logPath: String?, emergency: String?) {
                Logger2.log("Insight", "AnrCallback logPath:$logPath")
                handleCrash(context, CrashMode.ANR, logPath, emergency)
            }
        }

        // Native libraries go through FrodoInsight.loadNativeLib rather than a direct system load.
        class LibraryLoadListener : LibraryLoader {
            override fun load(library: String) {
                FrodoInsight.loadNativeLib(library)
            }
        }

        // Use packageName to get version from context
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 128)
        // versionName can be null and is passed to the builder unchanged.
        val version = packageInfo.versionName
        // Crash capture setup: version, log directory, thread filters, logger and callbacks
        val dConfig = d.a()
            .f(version)
            .n(FrodoStorage.crashLogDir().absolutePath)
            .l(true)
            .k(3)
            .h(true)
            .j(arrayOf("^main$", "^Binder:.*", ".*Finalizer.*"))
            .i(100)
            .v(true)
            .u(3)
            .r(true)
            .t(arrayOf("^Signal Catcher$", "^Jit thread pool$", ".*(R|r)ender.*", ".*Chrome.*"))
            .s(100)
            .e(true)
            .d(3)
            .b(true)
            .c(true)
            .w(0)
            .o(1000)
            .p(logger)
            .m(LibraryLoadListener())
            .a(AnrCallback(context))
            .g(JavaCrashCallback(context))
            .q(NativeCrashCallback(context))

        d.d(context, dConfig)
    }

    @SuppressLint("VisibleForTests")
    fun handleCrash(context: Context, crashMode: CrashMode, logPath: String?, emergency: String?) {
        // A thread dump is only written when a log path exists. A null path skips straight to
        // building the detail.
        logPath?.let { ThreadDumper.dumpThreads(it) }
        // If no matching detail is found, a fresh one is created from the app context, so
        // saveCrash always gets a non-null detail.
        val crashDetail = CrashDetailSource.find(crashMode, logPath, emergency)
            ?: CrashDetailSource.create(FrodoInsight.appContext)

        // The callback's own context is passed here, while the fallback detail above uses
        // FrodoInsight.appContext.
        InsightCrashProc.saveCrash(
            crashMode,
            context,
            crashDetail,
            logPath
        )
    }

    /**
     * info forwards the message text. debug, warn and error forward only the throwable, and their
     * msg is not logged.
     */
    val logger: LogSink = object : LogSink {
        override fun info(tag: String, msg: String) {
            Logger2.log(tag, msg)
        }

        override fun debug(tag: String, msg: String, throwable: Throwable) {
            Logger2.log(tag, throwable)
        }

        override fun error(tag: String, msg: String, throwable: Throwable) {
            Logger2.log(tag, throwable)
        }

        override fun warn(tag: String, msg: String, throwable: Throwable) {
            Logger2.log(tag, throwable)
        }
    }
}
