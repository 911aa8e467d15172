/*
 * Gathers the app's crash, log, data and shared-prefs directories, plus device-state JSON, into a
 * staging folder. It then zips that folder, uploads the archive and reports its URL, size and MD5
 * to InsightApi. compressAndUploadLog drives this sequence through copyFilesInto, writeDeviceInfo,
 * ZipArchiver and buildObjectKey, and wipes the temporary directory at the end. reportLogTask
 * files a new log task with app and device fields. uploadCrashLog uploads and reports a single
 * file without zipping it.
 */
package cn.melbezo.frodo.insight.procesor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import cn.melbezo.frodo.insight.FrodoInsight
import cn.melbezo.frodo.insight.FrodoStorage
import cn.melbezo.frodo.insight.api.InsightApi
import cn.melbezo.frodo.insight.plugin.InsightMemory
import cn.melbezo.frodo.insight.plugin.ZipArchiver
import unnamed.DeviceInfoCollector
import unnamed.DistDirHelper
import unnamed.FileWriteHelper
import unnamed.MathUtil
import unnamed.AppVersionHelper
import unnamed.PermissionInfo
import unnamed.RunningTaskInfo
import java.io.File
import java.io.IOException
import java.util.UUID
import org.json.JSONObject

@SuppressLint("ObsoleteSdkInt")
object InsightAppLogProc {

    @JvmStatic
    fun isMmapFile(file: File?): Boolean {
        // A null file or path gives false; the match can fall anywhere in the absolute path, so
        // every file under a directory whose name contains mmap3 matches too.
        return file?.absolutePath?.contains("mmap3") ?: false
    }

    /**
     * The zip is written into tempDir beside the staging folder rather than inside it, so it is
     * not archived into itself; the finally block removes both after the report or on any failure.
     */
    suspend fun compressAndUploadLog(context: Context, id: String) {
        val tempDir = FrodoStorage.tempDir()
        try {
            val zipDir = File(tempDir, "insight-dist")
            try {
                zipDir.deleteRecursively()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            DistDirHelper.clean(zipDir)
            val zipFile = File(tempDir, "insight-$id.zip")
            val crashDir = FrodoStorage.crashDir()
            val logDir = FrodoInsight.cacheDir.get() ?: FrodoStorage.defaultLogDir()
            val logTmpDir = FrodoInsight.logDir.get() ?: FrodoStorage.defaultLogCacheDir()
            val dataDir = FrodoStorage.dataDir()
            val prefsDir = FrodoStorage.prefsDir()
            val zipCrashDir = File(zipDir, "crash")
            val zipLogDir = File(zipDir, "log")
            val zipDataDir = File(zipDir, "data")
            val zipPrefsDir = File(zipDir, "shared_prefs")
            copyFilesInto(zipCrashDir, crashDir)
            // Both log sources land in the same folder with overwrite on, so a file name present
            // in both ends up with the copy from logTmpDir.
            copyFilesInto(zipLogDir, logDir, logTmpDir)
            copyFilesInto(zipDataDir, dataDir)
            copyFilesInto(zipPrefsDir, prefsDir)
            writeDeviceInfo(context = context, zipDir)
            try {
                // The filter excludes what it accepts, so mmap files are left out; a zip failure
                // returns before any upload or report.
                ZipArchiver.zipFiles(zipFile, {
                    isMmapFile(it)
                }, zipDir)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            // Hash and length come from the same zip that is uploaded, taken before tempDir is
            // deleted.
            val md5 = FrodoInsight.fileMd5(zipFile)
            val url =
                FrodoInsight.uploader.upload(
                    file = zipFile,
                    destKey = buildObjectKey("applog", id, true),
                    inlineDisplay = true,
                    listener = AppLogUploadListener()
                )
            val length = zipFile.length()
            val json = JSONObject()
            json.put("task_id", id)
            json.put("file_size", length)
            json.put("file_url", url)
            json.put("file_md5", md5)
            InsightApi.reportTask(json)
        } finally {
            try {
                tempDir.deleteRecursively()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    fun copyFilesInto(target: File, vararg source: File) {
        source.forEach { s ->
            try {
                // A missing source raises an IOException subclass that is caught here, so the
                // remaining sources are still copied.
                s.copyRecursively(target, true)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    suspend fun reportLogTask(
        taskType: Int,
        did: String?,
        mid: Long?,
        chan: String?,
        reason: String,
        creator: String
    ): String? {
        val json = JSONObject()
        json.put("app_ver", AppVersionHelper.getVersion(FrodoInsight.getAppContext()).first)
        json.put("task_type", taskType)
        json.put("app_name", FrodoInsight.appId.get())
        json.put("mid", mid)
        json.put("chan", chan)
        json.put("did", did)
        json.put("dev_type", 0)
        json.put("model", Build.MODEL)
        json.put("cellular", 0)
        json.put("mask", 16)
        // reason is cut to at most 120 characters
        val length = 120
        val reasonLength = reason.length
        // For a 200-character reason lastIndex becomes 120 and the text is cut; a 45-character
        // reason keeps all 45.
        val lastIndex = MathUtil.coerceAtMost(MathUtil.coerceAtLeast(0, length), reasonLength)
        json.put("reason", reason.substring(0, lastIndex))
        json.put("creator", creator)
        return InsightApi.createTask(json)
    }

    /**
     * Produces apm/<appId>/<domain>/<id>, plus .zip when suffix is set; an empty id is replaced by
     * a random UUID, so each such call yields a different key.
     */
    fun buildObjectKey(domain: String, id: String, suffix: Boolean = false): String {
        return StringBuilder()
            .append("apm/").append(FrodoInsight.appId.get()).append('/')
            .append(domain).append('/')
            .append(id.ifEmpty {
                UUID.randomUUID().toString()
            })
            .append(
                if (suffix) {
                    ".zip"
                } else ""
            )
            .toString()
    }

    /**
     * Uses the same apm/<appId> prefix as buildObjectKey but always ends in .hprof, with no
     * fallback for an empty crashId.
     */
    fun buildHprofKey(mode: String, crashId: String): String {
        return StringBuilder()
            .append("apm/").append(FrodoInsight.appId.get()).append('/')
            .append(mode).append('/')
            .append(crashId).append(".hprof")
            .toString()
    }

    /**
     * domain serves as both the object key id and the reported task_id; any failure in upload,
     * hashing or reporting is printed and yields null.
     */
    suspend fun uploadCrashLog(domain: String, logFile: File): String? {
        try {
            val url = FrodoInsight.uploader.upload(
                file = logFile,
                destKey = buildObjectKey("crash", domain),
                inlineDisplay = true,
                listener = CrashUploadListener()
            )
            val size = logFile.length()
            val md5 = FrodoInsight.fileMd5(file = logFile)
            val json = JSONObject()
            json.put("task_id", domain)
            json.put("file_size", size)
            json.put("file_url", url)
            json.put("file_md5", md5)
            InsightApi.reportTask(json)
            return url
        } catch (t: Throwable) {
            t.printStackTrace()
            return null
        }
    }

    fun writeTextFile(file: File, text: String) {
        try {
            // Errors are swallowed so one failed write does not stop the other device-info files.
            with(FileWriteHelper) { file.writeText(text, FrodoInsight.charset) }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * All five snapshots are taken before any is written, and each lands as its own JSON file at
     * the top of the staging folder, next to the copied directories.
     */
    fun writeDeviceInfo(context: Context, zipDir: File) {
        val permissionInfo = PermissionInfo.collect(context).toString()
        val deviceInfo = DeviceInfoCollector.collect(context).toString()
        val memorySysInfo = InsightMemory.getMemoryInfo(context).toString()
        val memoryRunning = InsightMemory.getRunningMemoryInfo(context).toString()
        val runningTasks = RunningTaskInfo.collect(context).toString()
        writeTextFile(File(zipDir, "permissions.json"), permissionInfo)
        writeTextFile(File(zipDir, "deviceInfo.json"), deviceInfo)
        writeTextFile(File(zipDir, "sysMemory.json"), memorySysInfo)
        writeTextFile(File(zipDir, "runningMemory.json"), memoryRunning)
        writeTextFile(File(zipDir, "runningTask.json"), runningTasks)
    }
}
