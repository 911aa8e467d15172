/*
 * Serves as the process-wide entry point of an insight SDK that gathers crash, log and video data
 * and uploads logs. initSdk stores the context, app id, area and native loader, loads the native
 * library and installs crash reporting and an optional ANR watchdog, all on a background
 * coroutine. Upload work goes through createUploadTask, which blocks while the log processor
 * creates a task, and onUploadResult, which reads an opid and starts at most one
 * compress-and-upload coroutine at a time. Other components read the shared atomic references and
 * flags, and sdkReady, which initSdk sets, gates onUploadResult.
 */
package cn.melbezo.frodo.insight

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import cn.melbezo.frodo.insight.crash.xcrash.XCrash
import cn.melbezo.frodo.insight.plugin.OssUploader
import cn.melbezo.frodo.insight.procesor.InsightAppLogProc
import cn.melbezo.frodo.insight.procesor.InsightCrashProc
import cn.melbezo.frodo.insight.sync.InsightSync
import cn.melbezo.frodo.insight.sync.storage.InsightCache
import com.google.common.hash.Hashing
import com.google.common.io.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import android.app.ContextProvider as AppContextProvider
import frodo.LibFrodo
import unnamed.AnrWatchDog
import unnamed.IdGenerator
import unnamed.CrashReporter
import unnamed.Logger
import unnamed.NativeLibraryLoader as LibLoader
import unnamed.ProcessHelper
import unnamed.VideoParser

object FrodoInsight {

    val uploader by lazy { OssUploader() }

    val cacheDir = AtomicReference<File>()
    val logDir = AtomicReference<File>()
    val appId = AtomicReference<String>()
    private val appContextRef = AtomicReference<Context>()
    val area = AtomicReference<InsightArea>()

    val enabled = AtomicBoolean(true)
    val anrEnabled = AtomicBoolean(false)
    val forceUpload = AtomicBoolean(false)

    /**
     * Taken when the object is first touched, on the elapsed-realtime clock, so changes to the
     * wall clock do not affect it.
     */
    val startTime = SystemClock.elapsedRealtime()

    /**
     * Uses the provider's context when initSdk has not stored one yet, and throws if both are
     * null.
     */
    fun getAppContext(): Context {
        if (appContextRef.get() == null) {
            appContextRef.set(AppContextProvider.get())
        }
        return appContextRef.get()!!
    }

    val customParams = JSONObject()
    /**
     * A non-empty Did in customParams wins, because optString yields an empty string when the key
     * is absent. Otherwise it reads ANDROID_ID and falls back to "1" if that read throws.
     */
    fun getDid(): String {
        var customDid = customParams.optString(InsightHeader.Did.name)
        if (customDid.isNullOrEmpty()) {
            customDid = try {
                Settings.System.getString(getAppContext().contentResolver, Settings.System.ANDROID_ID)
            } catch (e: Throwable) {
                e.printStackTrace()
                "1"
            }
        }
        return customDid
    }

    private val sdkReady = AtomicBoolean(false)

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * The calling thread blocks until reportLogTask returns, and any failure becomes a null
     * result.
     */
    fun createUploadTask(taskType: Int, did: String?, mid: Long?, channel: String?, reason: String, creator: String = "FrodoEngine"): String?
            = runBlocking {
        kotlin.runCatching {
            InsightAppLogProc.reportLogTask(taskType, did, mid, channel, reason, creator)
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * Returns false before initSdk has run. A missing opid is passed on as an empty task id, and
     * malformed JSON throws out of the call.
     */
    @Synchronized
    fun onUploadResult(result: String): Boolean {
        if (!sdkReady.get()) {
            return false
        }
        Logger.log("Insight", result)
        val jsonObj = JSONObject(result)
        val opId = jsonObj.optString("opid", "")
        return executeUploadTask(opId)
    }

    /**
     * True in debuggable builds or once forceUpload has been set.
     */
    fun canUpload() = ProcessHelper.isDebuggable() || forceUpload.get()

    var tailorPredicate: (String) -> Boolean = { _ -> false }

    /**
     * Non-null while an upload runs. The job's finally block clears it.
     */
    private var uploadJob: Job? = null
    /**
     * While a job is active this returns true without starting another one. The LAZY start makes
     * sure the job is assigned before its body can reach finally and clear the field.
     */
    fun executeUploadTask(taskId: String): Boolean {
        if (uploadJob != null) {
            return true
        }
        if (uploadJob != null && TextUtils.isEmpty(taskId)) {
            return false
        }
        uploadJob = scope.launch(start = CoroutineStart.LAZY) {
            try {
                InsightAppLogProc.compressAndUploadLog(getAppContext(), taskId)
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                uploadJob = null
            }
        }
        uploadJob?.start()
        return true
    }

    fun getSTS(area: Int): STS = LibFrodo.getSTS(area)
    fun getHost(debug: Int, area: Int): String = LibFrodo.getHost(debug, area)
    /**
     * This native method needs the library that initSdk loads.
     */
    external fun forkTask()

    /**
     * Streams the file's bytes, so the file is never held whole in memory, and returns a
     * 32-character lowercase hex digest.
     */
    fun fileMd5(file: File): String =
            Files.asByteSource(file).hash(Hashing.md5()).toString()

    /**
     * Encodes with XCrash.CharSet, so the digest depends on that charset and not on the charset
     * field below.
     */
    fun stringMd5(str: String): String =
            Hashing.md5().hashString(str, XCrash.CharSet).toString()

    val charset: Charset = Charset.forName("UTF-8")

    val tagSet = hashSetOf<String>()

    fun cacheVideo(data: HashMap<String, Any>) {
        kotlin.runCatching {
            // The return exits cacheVideo entirely, so when parsing yields null nothing is cached
            // and no sync is scheduled.
            val videoInfo = VideoParser.parse(data) ?: return
            InsightCache.putItem(IdGenerator.generateId(InsightKey.VIDEO), videoInfo)
            InsightSync.scheduleSync(InsightSync.syncIntervalMillis)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Returns at once and does its work on Dispatchers.Default. Any failure inside is printed, not
     * thrown.
     */
    fun initSdk(context: Context, appId: String,
                area: InsightArea,
                onlyMainProcess: Boolean,
                libLoad: LibLoader?) {
        val isMainProcess = ProcessHelper.isMainProcess(context)
        if (onlyMainProcess && !isMainProcess) {
            return
        }
        scope.launch {
            kotlin.runCatching {
                // This is set before the app id check, so it stays true even if a later step
                // throws.
                sdkReady.set(true)
                this@FrodoInsight.appContextRef.set(context.applicationContext)
                this@FrodoInsight.libLoader = libLoad
                this@FrodoInsight.appId.set(appId)
                this@FrodoInsight.area.set(area)
                // An empty app id throws here, which skips the native loading and crash setup.
                if (TextUtils.isEmpty(this@FrodoInsight.appId.get())) {
                    throw IllegalArgumentException("Unsupported App.Please contact frodo project.")
                }
                if (libLoader == null) {
                    LibFrodo.load()
                } else {
                    libLoader!!.load("frodo")
                }
                CrashReporter.initXCrash(context)
                // anrEnabled is read only at this point, so it must be set before this coroutine
                // runs.
                if (anrEnabled.get() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AnrWatchDog()
                            .setEnabled(true)
                            .setAnrInterceptor {
                                // Returns the time left up to 10000 ms: 4000 ms elapsed gives 6000
                                // and a log line, while 12000 gives -2000 and no log.
                                val remainTime = 10000L - it
                                if (remainTime > 0) {
                                    Logger.log("Insight", "ANRWatchDog No response has been made for ANRWatchDog more than 5000 milliseconds")
                                }
                                return@setAnrInterceptor remainTime
                            }
                }
                if (isMainProcess) {
                    InsightCrashProc.justSayOk(context)
                }
                Logger.log("Insight", "sdk init:(appId:$appId area:$area onlyMainProcess:$onlyMainProcess)")
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    private var libLoader: LibLoader? = null

    /**
     * Uses the custom loader when there is one, and System.loadLibrary otherwise. If the loader
     * throws, System.loadLibrary is tried, and its failure propagates.
     */
    fun loadNativeLib(name: String) {
        kotlin.runCatching {
            libLoader?.load(name) ?: System.loadLibrary(name)
        }.onFailure {
            System.loadLibrary(name)
        }
    }
}
