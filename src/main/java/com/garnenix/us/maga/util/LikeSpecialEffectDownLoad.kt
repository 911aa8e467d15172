/*
 * Keeps a disk cache of like-effect images and a list of their records, saved as JSON in shared
 * preferences. myDownload starts the work on a background coroutine: deleteAndDownload reloads the
 * saved records, cleanupCache drops expired ones and deletes files no record matches, then each
 * incoming effect either counts as already downloaded or is queued with okdownload.
 * EffectDownloadListener.taskEnd records each completed download in both lists and saves the
 * records again. downloadedEffects keeps full file paths for decodeCachedBitmaps, while effects
 * keeps bare file names that cleanupCache and removeMissingEffects compare against files in
 * cacheDir.
 */
package com.garnenix.us.maga.util

import android.app.ContextProvider
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.getSimpleClassName
import com.solvevio.json.JsonUtil
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.io.File
import java.util.Collections
import kotlinx.coroutines.launch
import org.json.JSONArray
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import unnamed.CoroutineScopeFactory
import unnamed.Dispatchers
import com.liulishuo.okdownload.DownloadListener as DownloadTaskListener
import unnamed.LikeSpecialEffect
import unnamed.Logger

object LikeSpecialEffectDownLoad {
    /**
     * Every cached file sits directly in this folder, named after its sanitized url.
     */
    val cacheDir: String =
        ContextProvider.get().cacheDir.toString() + "/ExampleAppLikeSpecialEffect/"
    /**
     * Saved records with bare file names; null until deleteAndDownload loads them, then replaced
     * with a fresh list by cleanupCache.
     */
    private var effects: MutableList<LikeSpecialEffect>? = null
    /**
     * Records whose file is ready to decode, each holding a full path; set to null by
     * myDownload(null).
     */
    private var downloadedEffects: MutableList<LikeSpecialEffect>? = Collections.synchronizedList(
        ArrayList<LikeSpecialEffect>()
    )

    /**
     * Background scope that runs deleteAndDownload when myDownload gets data.
     */
    private val scope = CoroutineScopeFactory.create(Dispatchers.background())

    // Cache lifetime of an effect: two weeks, in seconds
    var maxAgeSeconds = (3600.toLong() * 24 * (7 + 7))


    /**
     * Any exception while parsing the saved string gives null, so the caller starts from no saved
     * records.
     */
    fun loadSavedEffects(): MutableList<LikeSpecialEffect>? {
        val sharedPreferences =
            UiUtils.getPreferences(MagaSharedPreferences.CommentLikeAnim)
        val effectsStr = sharedPreferences.getString("like_special_effect", "")
        return try {
            JsonUtil.parseList(
                effectsStr,
                LikeSpecialEffect::class.java
            ) as MutableList<LikeSpecialEffect>
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Returns null once myDownload(null) has cleared the list; a file that fails to decode is
     * skipped, so the result can be shorter than the list.
     */
    fun decodeCachedBitmaps(): ArrayList<Bitmap>? {
        if (downloadedEffects == null) {
            return null
        }

        val bitmaps = ArrayList<Bitmap>()
        // A copy taken under the list's lock, since downloads add to it from other threads.
        downloadedEffects?.toList()?.forEach {
            try {
                val bitmap: Bitmap = BitmapFactory.decodeFile(it.fileName)
                bitmaps.add(bitmap)
            } catch (e: Exception) {
            }
        }
        return bitmaps
    }


    // Derives the cache file name from the url and reports whether that file already exists
    fun isDownloaded(target: LikeSpecialEffect): Boolean {
        if (effects == null) {
            return false
        }
        var fileName = target.url?.replace("[/:.]+".toRegex(), "_")
        target.fileName = fileName
        var file = File(cacheDir + fileName)
        return file.exists()
    }


    /**
     * The timestamp is in milliseconds and is compared in whole seconds: an entry 15 days old is
     * 1,296,000 s, above the 1,209,600 s limit, so it is expired; a timestamp in the future is
     * never expired.
     */
    fun isExpired(timestamp: Long): Boolean {
        val tsDiff = (System.currentTimeMillis() - timestamp)
        return tsDiff / 1000 > maxAgeSeconds
    }


    private suspend fun deleteAndDownload(effects: JSONArray) {
        // Reload and prune first, so isDownloaded checks against the current records and cache
        // folder.
        this.effects = loadSavedEffects()
        cleanupCache()
        for (i in 0 until effects.length()) {
            try {
                val tempOneData = JsonUtil.fromJson(
                    effects.getString(i),
                    LikeSpecialEffect::class.java
                )
                // Entries without a url or name are skipped, as are entries that fail to parse,
                // which are only logged.
                if (!tempOneData.url.isNullOrEmpty() && !tempOneData.name.isNullOrEmpty()) {
                    if (isDownloaded(tempOneData)) {
                        if (downloadedEffects == null) {
                            downloadedEffects = Collections.synchronizedList(
                                ArrayList<LikeSpecialEffect>()
                            )
                        }
                        // isDownloaded stored the bare name; prefixing the folder gives
                        // decodeCachedBitmaps a full path.
                        tempOneData.fileName = cacheDir + tempOneData.fileName
                        downloadedEffects?.add(tempOneData)
                        continue
                    }
                    startDownload(
                        tempOneData.url!!,
                        cacheDir,
                        tempOneData.name,
                        i
                    )
                }
            } catch (e: Exception) {
                Logger.error(
                    getSimpleClassName(this@LikeSpecialEffectDownLoad),
                    "deleteAndDownload: $e"
                )
                continue
            }
        }
    }


    /**
     * Only queues the task and returns; the result arrives later through taskEnd on okdownload's
     * callback thread.
     */
    private suspend fun startDownload(
        url: String,
        filePath: String,
        fileName: String?,
        effectPosition: Int
    ) {
        // Progress callbacks are held to at most one per 500 ms; the file name uses the same
        // sanitizing as isDownloaded, so a finished file is found there on the next run.
        DownloadTask.Builder(
            url,
            filePath,
            url.replace("[/:.]+".toRegex(), "_")
        ).setMinIntervalMillisCallbackProcess(500).setPriority(0).build().enqueue(
            EffectDownloadListener(
                filePath,
                url.replace("[/:.]+".toRegex(), "_"),
                fileName,
                url
            )
        )
    }


    fun removeMissingEffects() {
        val effects = effects ?: return

        // Walks from the end so removeAt does not shift the records still to be checked.
        for (i in effects.size - 1 downTo 0) {
            val effect: LikeSpecialEffect = effects[i]
            val filePath = cacheDir + effect.fileName
            val file = File(filePath)
            if (!file.exists()) {
                effects.removeAt(i)
            }
        }
    }


    // Drops expired entries and deletes cached files that no saved entry refers to
    fun cleanupCache() {
        // Kept entries go into a new list, so the records are not changed while being iterated.
        val effects = Collections.synchronizedList(ArrayList<LikeSpecialEffect>())
        this.effects?.forEach {
            if (!isExpired(it.timestamp)) {
                effects.add(it)
            }
        }
        this.effects = effects
        val cacheDir = cacheDir
        val dir = File(cacheDir)
        if (dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            for (file in files) {
                try {
                    if (file.isFile) {
                        // A file is kept only if a record matches its bare name, which is why
                        // effects stores names without the folder.
                        val isExist: Boolean = this.effects?.contains(
                            LikeSpecialEffect(fileName = file.name)
                        ) ?: false
                        if (!isExist) {
                            val delFile = File(file.absolutePath)
                            delFile.delete()
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            // More records than files, counted before deletions, means some records can point to
            // files that are gone.
            if (this.effects != null && this.effects!!.size > files.size) {
                removeMissingEffects()
            }
            // Saving happens only when the cache folder exists, so the expired entries dropped
            // above are not saved otherwise.
            saveEffects()
        }
    }


    fun myDownload(data: JSONArray?) {
        if (data == null) {
            downloadedEffects = null
        } else {
            scope.launch {
                deleteAndDownload(data)
            }
        }
    }


    fun saveEffects() {
        try {
            val sharedPreferences =
                UiUtils.getPreferences(MagaSharedPreferences.CommentLikeAnim)
            sharedPreferences.edit()
                .putString("like_special_effect", JsonUtil.toJson(effects))
                .apply()
        } catch (e: Exception) {
            Logger.error(getSimpleClassName(this@LikeSpecialEffectDownLoad), e.toString())
        }
    }

    /**
     * dir and fileName together give the saved file's path; name and url are copied into the new
     * records.
     */
    class EffectDownloadListener(
        private val dir: String,
        private val fileName: String,
        private val name: String?,
        private val url: String
    ) : DownloadTaskListener {
        override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {}
        override fun connectTrialStart(
            task: DownloadTask,
            requestHeaderFields: Map<String, MutableList<String>>
        ) {
        }

        override fun connectEnd(
            task: DownloadTask,
            blockIndex: Int,
            responseCode: Int,
            responseHeaderFields: Map<String, MutableList<String>>
        ) {
        }

        override fun fetchProgress(task: DownloadTask, blockIndex: Int, currentOffset: Long) {}
        override fun connectTrialEnd(
            task: DownloadTask,
            responseCode: Int,
            responseHeaderFields: Map<String, MutableList<String>>
        ) {
        }

        override fun fetchEnd(task: DownloadTask, blockIndex: Int, currentOffset: Long) {}
        override fun downloadFromBeginning(
            task: DownloadTask,
            info: BreakpointInfo,
            cause: ResumeFailedCause
        ) {
        }

        override fun connectStart(
            task: DownloadTask,
            blockIndex: Int,
            requestHeaderFields: Map<String, MutableList<String>>
        ) {
        }

        override fun fetchStart(task: DownloadTask, blockIndex: Int, currentOffset: Long) {}
        override fun taskStart(task: DownloadTask) {}
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
            // Canceled or failed downloads add nothing, so that effect is tried again on the next
            // myDownload.
            if (cause != EndCause.COMPLETED) return
            if (downloadedEffects == null) {
                downloadedEffects = Collections.synchronizedList(
                    ArrayList<LikeSpecialEffect>()
                )
            }
            if (effects == null) {
                effects = Collections.synchronizedList(ArrayList<LikeSpecialEffect>())
            }
            // This entry gets the full path for decoding, while the record saved below keeps only
            // the bare name.
            downloadedEffects?.add(
                LikeSpecialEffect(
                    name,
                    url,
                    null,
                    null,
                    dir + fileName,
                    System.currentTimeMillis()
                )
            )
            val effect = LikeSpecialEffect(
                name,
                url,
                null,
                null,
                fileName,
                System.currentTimeMillis()
            )
            // Records and preferences are updated only for a new record, so a repeated completion
            // saves nothing.
            if (effects != null && !effects!!.contains(effect)) {
                effects!!.add(effect)
                saveEffects()
            }
        }
    }
}
