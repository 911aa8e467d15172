/*
 * Turns crash details into stored crash records and later reports them to the server one at a
 * time. saveCrash may dump a heap file, trims the content, derives an MD5 fingerprint of the cause
 * through sanitizeCause and the regex fields, inserts a CrashTask and asks InsightSync to sync;
 * justSayOk inserts a non-crash record the same way. sendCrashReport, meant for a worker thread,
 * takes one pending task and hands it to sendTask. sendTask fills in a log upload task id, a log
 * URL and a heap file location, saving after each step, then posts the JSON report. A failed send
 * raises the task's report count, and a later sync is scheduled.
 */
package cn.melbezo.frodo.insight.procesor

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.WorkerThread
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.InsightHeader
import cn.melbezo.frodo.insight.InsightKey
import cn.melbezo.frodo.insight.api.InsightApi
import cn.melbezo.frodo.insight.crash.CrashMode
import cn.melbezo.frodo.insight.crash.Tailor
import cn.melbezo.frodo.insight.database.InsightDatabase
import cn.melbezo.frodo.insight.entity.CrashDetail
import cn.melbezo.frodo.insight.plugin.OssUploader
import cn.melbezo.frodo.insight.sync.InsightSync
import com.google.re2j.Pattern
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.CrashTask
import unnamed.CrashTaskDao
import unnamed.IdGenerator
import unnamed.InsightDeviceFactory
import unnamed.Logger

internal object InsightCrashProc {

    /**
     * Example: "at a.B.c(B.java:123)" becomes "at a.B.c(B.java)", so the same frame on another
     * line number gives the same fingerprint.
     */
    val codeLinePattern: Pattern by lazy {
        Pattern.compile("\\(?[+:]\\d{1,6}\\)")
    }
    /**
     * Applied after codeLinePattern, it removes a bare parenthesized number of 1 to 6 digits such
     * as "(42)".
     */
    val nativeLinePattern: Pattern by lazy {
        Pattern.compile("\\(\\d{1,6}\\)")
    }

    /**
     * This pattern and the next few remove runs of fixed length built from hex-like characters;
     * sanitizeCause applies them in declaration order, so each one sees the output of those before
     * it.
     */
    val nativePattern: Pattern by lazy {
        Pattern.compile("[#0-9a-fpc ]{15,18}")
    }

    val addressPattern: Pattern by lazy {
        Pattern.compile("[xb0-9a-f()]{12}")
    }

    /**
     * It is used with matches(), so it filters out only a line that is exactly four characters,
     * all from this set.
     */
    val systemLibraryPattern: Pattern by lazy {
        Pattern.compile("[ (_Z]{4}")
    }

    val offsetPattern: Pattern by lazy {
        Pattern.compile("offset [bxa-f0-9]{8,10}")
    }

    /**
     * The "." matches any character after "r", so text such as "r1  0000abcd", two spaces then 8
     * to 16 hex digits, is removed.
     */
    val stackPattern: Pattern by lazy {
        Pattern.compile("r.  [0-9a-f]{8,16}")
    }
    /**
     * It is applied last, so line breaks and spacing do not change the fingerprint.
     */
    val whiteSpacePattern: Pattern by lazy {
        Pattern.compile("\\s")
    }

    //去掉行号、地址、偏移、空白等易变内容后生成 cause 的特征码
    fun sanitizeCause(cause: String): String {
        var cause1 = cause
        val list = cause1.lines()
        // Only causes of 10 or more lines are cut down: the first 10 kept non-empty lines remain,
        // each stripped up to and including its first "==". Example: "pid==foo" keeps "foo", while
        // "x==" gives offset 3, clamped to length minus 1 = 2, which keeps "=". Shorter causes
        // reach the regexes whole.
        if (list.isNotEmpty() && list.size >= 10) {
            val causeBuilder = StringBuilder()
            var idx = 0
            for (t in list.withIndex()) {
                // idx counts only kept lines, so empty or filtered lines do not use up the 10-line
                // budget; lines past the limit are still iterated but ignored.
                if (idx < minOf(10, list.size)
                    && t.value.isNotEmpty()
                ) {
                    val offset = if (t.value.contains("==")) {
                        maxOf(t.value.indexOf("==") + 2, 0)
                    } else {
                        0
                    }
                    val newValue =
                        t.value.subSequence(
                            minOf(offset, t.value.length - 1),
                            t.value.length
                        )
                    // A matching line is dropped and not counted.
                    if (systemLibraryPattern.matcher(newValue).matches()) {
                    } else {
                        idx++
                        causeBuilder.append(newValue)
                        causeBuilder.append("\n")
                    }
                }
            }
            cause1 = causeBuilder.toString()
        }
        cause1 = codeLinePattern.matcher(cause1).replaceAll(")")
        cause1 = nativeLinePattern.matcher(cause1).replaceAll("")
        cause1 = nativePattern.matcher(cause1).replaceAll("")
        cause1 = addressPattern.matcher(cause1).replaceAll("")
        cause1 = offsetPattern.matcher(cause1).replaceAll("")
        cause1 = stackPattern.matcher(cause1).replaceAll("")
        val code = whiteSpacePattern.matcher(cause1).replaceAll("")
        return FrodoInsight.stringMd5(code)
    }

    /**
     * Example: "java.lang.Out Of Memory Error" becomes "java.lang.OutOfMemoryError" once
     * whitespace is removed, which contains "outofmemory" when case is ignored, so the result is
     * true.
     */
    fun isMemoryCrash(cause: String): Boolean {
        val matcher = whiteSpacePattern.matcher(cause).replaceAll("")
        return matcher.contains("outofmemory", true)
                || matcher.contains("appvssabnormalvmsize", true)
    }

    //写入一条 is_crash=0 的记录并触发同步
    suspend fun justSayOk(context: Context) {
        // Runs on the IO dispatcher. The record has is_crash 0, no detail, an empty cause and
        // cause code, and a timestamp in seconds. The database is closed before the sync is
        // dispatched.
        withContext(Dispatchers.IO) {
            val deviceInfo =
                InsightDeviceFactory.create(context)
            val key = IdGenerator.generateId(InsightKey.CRASH)
            val currentTimeMillis = System.currentTimeMillis() / 1000
            val task =
                CrashTask(
                    key,
                    0,
                    deviceInfo,
                    null,
                    "crash",
                    "",
                    "",
                    null,
                    null,
                    currentTimeMillis, 0, 0
                )
            val db = InsightDatabase.getDatabase()
            db.insightDao().insert(task)
            InsightDatabase.close()
            InsightSync.dispatchSync()
        }
    }

    fun saveCrash(
        crashMode: CrashMode,
        context: Context,
        detail: CrashDetail,
        logPath: String?
    ) {
        // The time spent collecting device info is only logged.
        val t1 = SystemClock.elapsedRealtime()
        val deviceInfo =
            InsightDeviceFactory.create(context)
        val t2 = SystemClock.elapsedRealtime()
        Logger.log(
            "Insight",
            "pre save $crashMode crash.logPath:$logPath.deviceInfo cost:${t2 - t1}"
        )

        val cause = detail.cause

        // A heap dump is taken only when there is a cause, uploading is allowed, and either the
        // tailor predicate or isMemoryCrash accepts the cause. Any existing file is deleted first.
        // The second argument to dumpHprofData is false only on ABIs that start with x86. An
        // IOException leaves hprofPath unset and saving continues.
        if (cause.isNotEmpty() && FrodoInsight.canUpload()) {
            if (FrodoInsight.tailorPredicate(cause) || isMemoryCrash(cause)) {
                try {
                    val hprofFile = Tailor.getHprof()
                    try {
                        hprofFile.delete()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val hprofPath = hprofFile.absolutePath
                    val abi = Build.CPU_ABI.lowercase(Locale.getDefault())
                    Tailor.dumpHprofData(hprofPath, !abi.startsWith("x86"))
                    detail.hprofPath = hprofFile.absolutePath
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        //截断处理哦
        val contentSize = minOf(detail.content.length, 20480)
        // Content longer than 20480 characters is cut to its first 20480; shorter content is kept
        // whole.
        val newContent = detail.content.subSequence(0, contentSize).toString()
        detail.content = newContent

        val id = IdGenerator.generateId(InsightKey.CRASH)

        // The crash type is the lowercased CrashMode name.
        val crashType = crashMode.name.lowercase(Locale.getDefault())
        val causeCode = sanitizeCause(cause)
        val currentTimeMillis = System.currentTimeMillis() / 1000
        // Stored with is_crash 1, the raw cause together with its fingerprint, and the log path.
        val task = CrashTask(
            id,
            1,
            deviceInfo,
            detail,
            crashType,
            cause,
            causeCode,
            null,
            logPath,
            currentTimeMillis, 0, 0
        )
        val db = InsightDatabase.getDatabase()
        db.insightDao().insert(task)
        Logger.log("Insight", "save $crashMode crash${task.key()}")
        InsightSync.dispatchSync(sync = true)
    }

    /**
     * Handles at most one pending task per call. A task whose crashCode is in FrodoInsight.tagSet
     * is marked reported without being sent. Otherwise, any failure in sendTask increments
     * reportCount and saves the task. A next sync is scheduled whether the send succeeded or
     * failed. Any Throwable is printed and swallowed.
     */
    @WorkerThread
    fun sendCrashReport() {
        try {
            val insightDao = InsightDatabase.getDatabase().insightDao()
            val insightTask = insightDao.getPendingTask()
            if (insightTask != null) {
                Logger.log(
                    "Insight",
                    "send is_crash:${insightTask.isCrash()} report logfile:${insightTask.logPath()}"
                )
                if (FrodoInsight.tagSet.contains(insightTask.crashCode())) {
                    insightTask.reported(1)
                    insightDao.update(insightTask)
                } else {
                    runCatching {
                        sendTask(
                            insightDao,
                            insightTask
                        )
                    }.onFailure {
                        it.printStackTrace()
                        insightTask.reportCount(insightTask.reportCount() + 1)
                        insightDao.update(insightTask)
                    }
                    scheduleNextSync()
                }
            }
            insightDao.close()
            InsightDatabase.close()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun sendTask(
        insightDao: CrashTaskDao,
        insightTask: CrashTask
    ) {
        // Only crash records (is_crash 1) with no log URL go through the log steps. Each step
        // saves the task right away, so a later retry resumes from what already succeeded.
        if (insightTask.isCrash() == 1) {
            if (insightTask.detail()?.logUrl.isNullOrEmpty()) {
                var lf : File? = null
                // A log path that points to no existing file is treated as no log.
                if (!insightTask.logPath().isNullOrEmpty()) {
                    lf = File(insightTask.logPath()!!);
                    if (!lf.exists()) {
                        lf = null
                    }
                }
                //1.上传日志
                if (TextUtils.isEmpty(insightTask.taskId())) {
                    // Failures while creating the upload task are printed and swallowed; without
                    // an id the log is skipped, but the report still goes out.
                    runCatching {
                        val did = FrodoInsight.getDid()
                        val userId = FrodoInsight.customParams.optLong(
                            InsightHeader.UserId.name, 0L
                        )
                        val channel = FrodoInsight.customParams.optString("channel")

                        var tid: String? = null
                        runCatching {
                            tid = FrodoInsight.createUploadTask(
                                3,
                                did,
                                userId,
                                channel,
                                insightTask.crashDesc()
                            )
                        }.onFailure {
                            it.printStackTrace()
                        }

                        if (!tid.isNullOrEmpty()) {
                            insightTask.taskId(tid)
                            insightDao.update(insightTask)
                        }
                    }.onFailure {
                        it.printStackTrace()
                    }
                }

                //上传问题
                if (insightTask.taskId() != null) {
                    Logger.log(
                        "Insight",
                        "start upload log file. tid:${insightTask.taskId()} lf:$lf"
                    )
                    // The log is uploaded only when there is both a task id and an existing file.
                    // The returned URL fills logUrl, so later calls skip the log steps.
                    if (lf != null) {
                        val logURL = runBlocking {
                            InsightAppLogProc.uploadCrashLog(insightTask.taskId()!!, lf)
                        }
                        insightTask.detail()?.logUrl = logURL
                        insightDao.update(insightTask)
                    }
                }
            }
        }
        //在这里处理文件吧什么的
        if (FrodoInsight.canUpload()) {
            // A value that starts with "http" is not uploaded again. The path is blanked before
            // the upload. On failure, the local path is restored in memory and the error is
            // rethrown, so sendCrashReport counts a failed attempt and the report is not sent.
            insightTask.detail()?.hprofPath?.let { hprofPath ->
                if (!hprofPath.startsWith("http")) {
                    runCatching {
                        //上传
                        insightTask.detail()?.hprofPath = ""
                        val hprofPath2 = FrodoInsight.uploader.upload(
                            File(hprofPath),
                            InsightAppLogProc.buildHprofKey(
                                "tailor",
                                insightTask.key()
                            ),
                            false,
                            CrashUploadCallback()
                        )
                        insightTask.detail()?.hprofPath = hprofPath2
                        insightDao.update(insightTask)
                    }.onFailure {
                        it.printStackTrace()
                        insightTask.detail()?.hprofPath = hprofPath
                        throw it
                    }
                }
            }
        } else {
            // Without upload permission the heap path is cleared, so the report carries no local
            // path.
            insightTask.detail()?.hprofPath = ""
        }


        val crashJSON = insightTask.toJsonObject()
        val reportId = crashJSON.optString("report_id")
        Logger.log("Insight", "prepare report:$reportId ")
        // reported is set and saved only after crashReport returns; if crashReport throws, the
        // task stays pending.
        runBlocking {
            InsightApi.crashReport(crashJSON)
            insightTask.reported(1)
            insightDao.update(insightTask)
            Logger.log("Insight", "runBlocking->updateTask[$reportId]")
        }
    }

    /**
     * Asks InsightSync for another sync after InsightSync.syncIntervalMillis.
     */
    private fun scheduleNextSync() {
        InsightSync.scheduleSync(
            InsightSync.syncIntervalMillis
        )
    }

    /**
     * Only logs progress and the final result; what gets stored is the value that upload returns,
     * not anything from these callbacks.
     */
    class CrashUploadCallback : OssUploader.UploadListener {

        override fun onProgress(totalSize: Long, currentSize: Long) {
            Logger.log(
                "Insight",
                "totalSize:$totalSize currentSize:$currentSize"
            )
        }

        override fun onComplete(result: JSONObject) {
            Logger.log("Insight", "onComplete:$result ")
        }
    }


}
