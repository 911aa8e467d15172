/*
 * Keeps a registry of resources read from a JSON config, downloads them through the download
 * library's queues into a dist directory, checks each by md5 and moves it to a per-key location,
 * then reports progress, success or failure to one ProgressTracker per key. loadConfig must run
 * first: it fills resourceMap and starts the first batch, and the shared downloadListener sends
 * each finished task to prepareResource, which copies a plain file or builds an archive's
 * directory through a temp directory. An entry's status holds its state: 1 prepared with file set,
 * -1 downloading, 0 failed or not yet fetched. Success and error always reach the tracker on the
 * main thread, while progress updates run on whichever thread reports them.
 */
package unnamed

import android.app.ContextProvider
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import androidx.annotation.FloatRange
import cn.melbezo.frodo.download.resource.ResourceException
import com.solvevio.json.JsonUtil
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

class ResourceManager {

    /**
     * English-locale pattern used only for the createBy parts that buildErrorMessage appends for
     * the downloaded and target files.
     */
    private val dateFormat: SimpleDateFormat

    /**
     * Every entry accepted by loadConfig, keyed by resource key; requestResource, reload and the
     * download listener all look entries up here.
     */
    private val resourceMap: HashMap<String, ResourceEntry> = HashMap()

    /**
     * Entries chosen by loadConfig for the first batch; unavailable ones are removed from this map
     * during that pass but stay in resourceMap.
     */
    private val prepareResourceMap: HashMap<String, ResourceEntry> = HashMap()

    /**
     * One tracker per key, replaced on each requestResource call; guarded by its own monitor
     * because notifyProgress reads it on whatever thread reports progress.
     */
    private val listenerMap: HashMap<String, ProgressTracker?> = HashMap()

    /**
     * Header fields handed to the queue set during construction; putTag stores each value as a
     * one-element list.
     */
    private val tagMap: MutableMap<String, List<String>> = HashMap()

    /**
     * Download target directory, the dist child of the resources dir; each download in it is named
     * key_md5.
     */
    private val distDir: File

    private val downloadListener: ResourceDownloadListener

    /**
     * Template for every download queue: startDownload and loadConfig each commit a fresh queue
     * from it.
     */
    private val queueSet: DownloadContext.QueueSet

    /**
     * Optional sink that notifyFailure passes the download file and message to before it deletes
     * bad files.
     */
    private var callback: FileTextWriter? = null

    /**
     * Set by the first loadConfig call, so every later call does nothing.
     */
    @Transient
    private var initialized: Boolean = false

    init {
        this.dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH)
        // One listener shared by all queues; it finds the key of each task through keyOf and drops
        // callbacks for which that returns null.
        this.downloadListener = object : ResourceDownloadListener() {

            override fun onProgress(task: DownloadTask, currentOffset: Long, total: Long) {
                super.onProgress(task, currentOffset, total)
                val key = keyOf(task)
                if (key != null) {
                    LogUtil.verbose("Resources", "key:$key  currentOffset:$currentOffset total:$total")
                    // Caps the offset at total before dividing, e.g. 512 of 1024 gives 0.5 and
                    // 1100 of 1024 gives 1.0.
                    val progress = (if (currentOffset >= total) total else currentOffset).toFloat() / total
                    notifyProgress(key, progress)
                }
            }

            // The entry's file first points at the raw download, and prepareResource then verifies
            // it and replaces it with the prepared copy or marks a failure.
            override fun onCompleted(task: DownloadTask) {
                Logger.info("Resources", "download completed tag:" + task.tag + " url:" + task.url
                        + "  target:" + task.file)
                val key = keyOf(task)
                if (key != null) {
                    val entry = INSTANCE.getResource(key)
                    if (entry != null) {
                        entry.file = task.file
                        prepareResource(key, entry)
                    }
                }
            }

            // Download errors are reported without deleting anything; entry is null if the key is
            // not in the singleton's resourceMap.
            override fun onError(task: DownloadTask, e: Exception) {
                super.onError(task, e)
                val key = keyOf(task)
                if (key != null) {
                    val entry = INSTANCE.getResource(key)
                    notifyFailure(
                        key,
                        entry,
                        e.message
                    )
                }
                Logger.info("Resources", e)
                Logger.info("Resources", "download error tag:" + task.tag + " url:" + task.url
                        + "  target:" + task.file)
            }
        }
        // The dist directory must exist before queueSet names it as the parent path below.
        this.distDir = File(StorageHelper.getInstance().getDir("resources"), "dist")

        // A plain file sitting on the dist path would stop mkdirs from creating the directory, so
        // it is removed first.
        if (distDir.isFile) {
            FileUtils.deleteQuietly(distDir)
        }

        if (!distDir.exists()) {
            distDir.mkdirs()
        }

        val builder = DownloadContext.QueueSet()
        // Callbacks are throttled to 150 ms and not moved to the UI thread by the library, which
        // is why the notify methods do their own main-thread hop.
        queueSet = builder.setMinIntervalMillisCallbackProcess(150)
                .setParentPathFile(distDir)
                .setPassIfAlreadyCompleted(false)
                .setAutoCallbackToUIThread(false)
        queueSet.setHeaderMapFields(tagMap)
    }

    /**
     * Accepts a copy already on disk instead of downloading: a plain entry (zip 0) needs the file
     * to exist with a matching md5, any other zip value needs the directory to have at least one
     * child. On success it marks the entry prepared, notifies the tracker and returns true;
     * otherwise it returns false without touching the entry.
     */
    fun tryUseExisting(key: String, entry: ResourceEntry): Boolean {
        val file = resourceFile(key, entry)

        if (entry.zip == 0) {
            if (file.exists() && Md5Utils.isSame(entry.md5, FileUtils.md5(file))) {
                entry.status = 1
                entry.file = file
                notifyPrepared(key, entry.file!!)
                return true
            }
        } else {
            if (StorageHelper.isDirectoryHasChildren(file)) {
                entry.status = 1
                entry.file = file
                notifyPrepared(key, entry.file!!)
                return true
            }
        }
        return false
    }

    /**
     * A second call with the same key replaces the earlier value.
     */
    fun putTag(key: String, value: String) {
        tagMap[key] = ListFactory.of(value)
    }

    /**
     * Takes the parent of the prepared copy, the per-key directory that holds md5-named versions,
     * and passes it to clearOldFiles with a count of 3; a file without a parent is only logged.
     */
    fun clearUsedResource(file: File?) {
        if (file == null) {
            return
        }
        val dir = file.parentFile
        if (dir != null) {
            Logger.info(
                "Resources",
                "clearUsedResource:" + dir.absolutePath
            )
            StorageHelper.clearOldFiles(dir, 3)
        } else {
            Logger.info("Resources", "clearUsedResource:" + file.absolutePath)
        }
    }

    /**
     * Builds resources/key/md5 under the external StorageHelper dir when externalDir is 1, else
     * under the app's files dir; e.g. key intro with md5 ab12 gives .../resources/intro/ab12. For
     * zip entries the same path is passed to prepareDir before returning.
     */
    fun resourceFile(key: String, entry: ResourceEntry): File {
        val resources: File
        if (entry.externalDir == 1) {
            resources = StorageHelper.getInstance().getDir("resources")
        } else {
            resources = File(ContextProvider.get().filesDir, "resources")
        }
        val dir = File(resources, key)
        val file = File(dir, entry.md5)
        if (entry.zip == 1) {
            FileUtils.prepareDir(file)
        }
        return file
    }

    /**
     * Deletes each path on its own; a failure is logged and the loop goes on with the rest.
     */
    fun deleteFiles(vararg files: File) {
        for (file in files) {
            try {
                FileUtils.forceDelete(file)
            } catch (e: IOException) {
                e.printStackTrace()
                Logger.error("Resources", file.absolutePath)
                Logger.error("Resources", e)
            }

        }
    }

    /**
     * Builds one log and failure line such as "Prepare Resource key:intro url:<url>
     * except:<expected md5> But:<message>", then the md5, formatted size and modification time of
     * the download and of the target when each is given. Callers pass the md5 they computed as
     * message.
     */
    fun buildErrorMessage(key: String, message: String?, entry: ResourceEntry, downloadFile: File?, target: File?): String {
        val builder = StringBuilder()
        builder.append("Prepare Resource")
        builder.append(" key:")
        builder.append(key)
        builder.append(" url:")
        builder.append(entry.url)
        builder.append(" except:")
        builder.append(entry.md5)
        builder.append(" But:")
        builder.append(message)
        if (downloadFile != null) {
            builder.append(" download md5:")
            builder.append(FileUtils.md5(downloadFile))
            builder.append(" size:")
            builder.append(Formatter.formatFileSize(ContextProvider.get(), downloadFile.length()))
            builder.append(" createBy:")
            builder.append(dateFormat.format(downloadFile.lastModified()))
        }
        if (target != null) {
            builder.append(" dist md5:")
            builder.append(FileUtils.md5(target))
            builder.append( " size:")
            builder.append(Formatter.formatFileSize(ContextProvider.get(), target.length()))
            builder.append(" createBy:")
            builder.append(dateFormat.format(target.lastModified()))
        }
        return builder.toString()
    }

    fun getResource(key: String): ResourceEntry? {
        return resourceMap[key]
    }

    fun requestResource(key: String, listener: ProgressTracker?) {

        val entry = resourceMap[key]
        if (entry != null) {
            Logger.info("Resources", "getResource md5:" + entry.md5 + "  url:" + entry.url + " zip:" + entry.zip + " external_dir:" + entry.externalDir)
        }

        // The tracker is stored before any outcome so the notify calls below and later download
        // callbacks find it; a null listener leaves this key with no tracker.
        synchronized(listenerMap) { listenerMap[key] = listener }
        if (entry != null) {
            if (!entry.isAvailable) {
                notifyFailure(key, entry, "getResource key:$key url:${entry.url} md5:${entry.md5}  resource is not available")
                return
            }

            // Already prepared: the file's modification time is refreshed before success is
            // reported.
            if (entry.status == 1 && entry.file != null) {
                try {
                    entry.file!!.setLastModified(System.currentTimeMillis())
                } catch (ignore: Exception) {
                    Logger.error("Resources", ignore)
                }

                notifyPrepared(key, entry.file!!)
            } else if (entry.status == 0) {
                notifyFailure(key, entry, "getResource Can't find the resource:$key")
            } else {
              listener?.reset();
              if (entry.status == -1) {
                notifyProgress(key, 0.0f)
              } else if (!tryUseExisting(key, entry)) {
                INSTANCE.startDownload(key, entry)
              }
            }
        } else {
            notifyFailure(key, null, "getResource Can't find the element:$key")
        }
    }

    /**
     * Reads under the same lock as the write in requestResource.
     */
    fun getListener(key: String): ProgressTracker? {
        return synchronized(listenerMap) { listenerMap[key] }
    }

    /**
     * Asks the download library about distDir/key_md5, the same name createDownloadTask uses; url
     * must be non-null.
     */
    fun getDownloadStatus(key: String, entry: ResourceEntry): StatusUtil.Status {
        return StatusUtil.getStatus(entry.url!!, distDir.absolutePath, key + "_" + entry.md5)
    }

    /**
     * Starts a queue holding this single task at once; an unavailable entry is marked failed and
     * reported instead.
     */
    fun startDownload(key: String, entry: ResourceEntry) {
        if (entry.isAvailable) {
            entry.status = -1
            val queue = queueSet.commit()
            val task = createDownloadTask(key, entry)
            queue.bindSetTask(task)
            queue.build()
                .startOnParallel(downloadListener)
        } else {
            entry.status = 0
            notifyFailure(
                key,
                entry,
                "startDownload Resource key:$key url:${entry.url} md5:${entry.md5}"
            )

        }
    }

    /**
     * Marks the entry as downloading and builds a one-connection task writing distDir/key_md5,
     * which needs Wi-Fi only when downloadOption is 1; the key is kept as the task tag.
     */
    fun createDownloadTask(key: String, entry: ResourceEntry): DownloadTask {
        entry.status = -1
        val task =
            DownloadTask.Builder(entry.url!!, distDir).setFilename(key + "_" + entry.md5)
                .setMinIntervalMillisCallbackProcess(150).setWifiRequired(entry.downloadOption == 1)
                .setPassIfAlreadyCompleted(false).setAutoCallbackToUIThread(false).setConnectionCount(1)
                .setFlushBufferSize(queueSet.flushBufferSize).setPreAllocateLength(true).build()
        task.tag = key
        return task
    }

    /**
     * With deleteDownload it first gives the message to the callback, then removes the raw
     * download, the prepared copy and, for zip 1, its _temp directory, so a retry starts from
     * nothing. The entry is always set to status 0. The tracker is cancelled and then gets onError
     * with the message, or an empty one for null, on the main thread: directly when already there,
     * otherwise posted.
     */
    fun notifyFailure(key: String, entry: ResourceEntry?, message: String?, deleteDownload: Boolean = false) {
        if(deleteDownload) {
            Logger.error("Resources", "bad md5 delete file key = $key")
            if (entry != null) {
                val downloadFile = File(distDir, key + "_" + entry.md5)
                Logger.error("Resources", "bad md5 delete file download = $downloadFile")
                val resourceFile = resourceFile(key, entry)
                if(null != callback){
                    callback!!.writeText(downloadFile, message)
                }
                deleteFiles(*arrayOf(resourceFile, downloadFile))
                if (entry!!.zip == 1) {
                    val temp = File(resourceFile.absolutePath + "_temp")
                    deleteFiles(*arrayOf(temp))
                }
            }
        }

        if(null != entry){
            entry!!.status = 0
        }

        val task = object : Runnable {
            override fun run() {
                val listener = getListener(key)
                if (listener != null) {
                    listener.cancel()
                    listener.onError(ResourceException(message ?: ""))
                } else {
                    Logger.error("Resources", "notifyFailed key:$key $message")
                }
            }
        }
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }

    /**
     * Uses the same main-thread hop as notifyFailure; with no tracker registered nothing happens,
     * not even a log line.
     */
    fun notifyPrepared(key: String, destination: File) {
        val task = object : Runnable {
            override fun run() {
                val listener = getListener(key)
                if (listener != null) {
                    Logger.info(
                        "Resources",
                        "notifyPrepared key:$key  file:" + destination.absolutePath
                    )
                    listener.cancel()
                    listener.onSuccess(destination)
                }
            }
        }

        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }

    /**
     * Runs on the caller's thread rather than being posted; a missing tracker is ignored.
     */
    fun notifyProgress(key: String, @FloatRange(from = 0.0, to = 1.0) progress: Float) {
        val tracker = getListener(key)
        tracker?.setProgress(progress)
    }

    /**
     * Runs when a download completes or, from loadConfig, when the library already reports the
     * file as complete; a missing download fails at once.
     */
    fun prepareResource(key: String, entry: ResourceEntry) {
        Logger.info("Resources", "Prepare Resource:$key url:${entry.url}")
        val downloadFile = File(distDir, key + "_" + entry.md5)
        if (!downloadFile.exists()) {
            entry.status = 0
            val message = "resource does not matched:$key file:$downloadFile"
            Logger.error("Resources", message)
            notifyFailure(key, entry, message)
            return
        }

        val downloadMd5: String
        // Plain file: check the download's md5, copy it to the per-key location and accept only if
        // the copy matches as well. Progress goes to 0.8 here and to 1.0 after copying.
        if (entry.zip == 0) {

            notifyProgress(key, 0.8f)

            val target = resourceFile(key, entry)

            try {
                downloadMd5 = FileUtils.md5(downloadFile)
                // A bad download is deleted so a retry fetches it again; the prepared copy is left
                // in place.
                if (!Md5Utils.isSame(downloadMd5, entry.md5)) {
                    val message = buildErrorMessage(key, downloadMd5, entry, downloadFile, target)
                    Logger.error("Resources", message)
                    FileUtils.deleteQuietly(downloadFile)
                    notifyFailure(key, entry, message)
                    return
                }

                // An existing target is kept only if its md5 equals the download's; otherwise it
                // is overwritten once and hashed again.
                if (!target.exists()) {
                    FileUtils.copyFile(downloadFile, target)
                }

                var targetMd5 = FileUtils.md5(target)
                if(!Md5Utils.isSame(downloadMd5, targetMd5)){
                    FileUtils.copyFile(downloadFile, target)
                    targetMd5 = FileUtils.md5(target)
                }

                notifyProgress(key, 1.0f)
                // Final check against the configured md5; on mismatch notifyFailure deletes both
                // files.
                if (Md5Utils.isSame(entry.md5, targetMd5)) {
                    entry.status = 1
                    entry.file = target
                    try {
                        entry.file!!.setLastModified(System.currentTimeMillis())
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    clearUsedResource(target)
                    notifyPrepared(key, entry.file!!)
                } else {
                    val message = buildErrorMessage(key, targetMd5, entry, downloadFile, target)
                    Logger.info("Resources", message)
                    notifyFailure(key, entry, message, true)
                }

            } catch (e: IOException) {
                // Copy or hashing errors report failure without deleting any file.
                e.printStackTrace()
                Logger.info("Resources", e)
                notifyFailure(key, entry, "Prepare Resource copy to dist failed:$key")
            }

        } else {
            // Archive entries: download progress is complete, and setExtraProgress then tracks the
            // unpack phase in steps of 0, 0.1, 0.2, 0.4, 0.5, 0.8 and 1.0.
            notifyProgress(key, 1.0f)
            notifyPrepareProgress(key, 0.0f)

            downloadMd5 = FileUtils.md5(downloadFile)
            notifyPrepareProgress(key, 0.1f)
            val dest = resourceFile(key, entry)
            if (Md5Utils.isSame(entry.md5, downloadMd5)) {
                notifyPrepareProgress(key, 0.2f)
            } else {
                val message = buildErrorMessage(key, downloadMd5, entry, downloadFile, dest)
                Logger.info("Resources", message)
                FileUtils.deleteQuietly(downloadFile)
                notifyFailure(key, entry, message, true)
                return
            }

            var errorMessage: String? = ""
            // A non-empty destination means an earlier run for this md5 finished, so it is reused
            // without copying.
            if (StorageHelper.isDirectoryHasChildren(dest)) {
                notifyPrepareProgress(key, 1.0f)
                entry.status = 1
                entry.file = dest
                Logger.info(
                    "Resources",
                    "Prepare Resource isDirectoryHasChildren:$key file:$dest"
                )
                notifyPrepared(key, entry.file!!)
                return
            } else {
                // FileCopier.copy writes into dest_temp, which is renamed onto dest, so dest only
                // gets children once a copy has finished.
                val tempFile = File(dest.absolutePath + "_temp")
                FileUtils.prepareDir(tempFile)
                notifyPrepareProgress(key, 0.4f)
                Logger.info(
                    "Resources",
                    "Prepare Resource key:$key target temp:" + tempFile.absolutePath
                )
                try {
                    notifyPrepareProgress(key, 0.5f)
                    FileCopier.copy(downloadFile, tempFile)
                    notifyPrepareProgress(key, 0.8f)

                    FileUtils.prepareDir(dest)
                    if (tempFile.renameTo(dest)) {
                        entry.status = 1
                        entry.file = dest
                        clearUsedResource(dest)
                        notifyPrepareProgress(key, 1.0f)
                        notifyPrepared(key, entry.file!!)
                        return
                    } else {
                        // On a failed rename both directories are removed so a later run does not
                        // take partial content for a prepared copy.
                        errorMessage = "Prepare Resource key:" + key + " rename failed. temp:" + tempFile + "  dist:" + dest
                        Logger.error("Resources", errorMessage)
                        try {
                            FileUtils.deleteDirectory(tempFile)
                            Logger.error("Resources", "Prepare Delete $tempFile")
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        try {
                            FileUtils.deleteDirectory(dest)
                            Logger.error("Resources", "Prepare Delete $dest")
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        notifyFailure(key, entry, errorMessage)
                        return
                    }
                } catch (e: Throwable) {
                    // Any error from the copy falls through to the same cleanup below and is
                    // reported with the rename-failed wording.
                    e.printStackTrace()
                    Logger.error("Resources", e)
                }

                try {
                    FileUtils.deleteDirectory(tempFile)
                    Logger.error("Resources", "Prepare Delete $tempFile")
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                try {
                    FileUtils.deleteDirectory(dest)
                    Logger.error("Resources", "Prepare Delete $dest")
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                errorMessage =
                    "Prepare Resource key:" + key + " rename failed. temp:" + tempFile + "  dist:" + dest
                Logger.error("Resources", errorMessage)
                notifyFailure(key, entry, errorMessage)
            }

        }
    }

    fun notifyPrepareProgress(key: String, @FloatRange(from = 0.0, to = 1.0) progress: Float) {
        val tracker = getListener(key)
        tracker?.setExtraProgress(progress)
    }

    /**
     * Only keys in ResourceKeys.SUPPORTED whose entry has type 1 are kept, each starting at status
     * 0; a key that fails to parse is logged and skipped without stopping the loop.
     */
    @Synchronized
    fun loadConfig(json: JSONObject) {
        if (!initialized) {
            initialized = true

            resourceMap.clear()

            val iterator = json.keys()
            while (iterator.hasNext()) {
                try {
                    val key = iterator.next()
                    if (ResourceKeys.SUPPORTED.contains(key)) {
                        val entry = JsonUtil.fromJson(json.getJSONObject(key), ResourceEntry::class.java)
                        if (entry.type == 1) {
                            entry.status = 0
                            resourceMap.put(key, entry)
                            prepareResourceMap.put(key, entry)
                        }
                    }
                } catch (e: Exception) {
                    Logger.error("Resources", e)
                }

            }

            // For each available entry: if the library reports its download completed, prepare it
            // now; otherwise reuse a valid disk copy or bind a download to one shared queue.
            // Unavailable entries leave prepareResourceMap. All bound tasks start together in
            // parallel at the end.
            val set = prepareResourceMap.entries
            val it = set.iterator()
            val queue = queueSet.commit()
            while (it.hasNext()) {
                val entry = it.next()
                val key = entry.key
                val element = entry.value
                if (element.isAvailable) {
                    if (getDownloadStatus(key, element) != StatusUtil.Status.COMPLETED) {
                        if (!tryUseExisting(key, element)) {
                            queue.bindSetTask(createDownloadTask(key, element))
                        }
                    } else {
                        prepareResource(key, element)
                    }
                } else {
                    it.remove()
                }
            }
            queue.build().startOnParallel(downloadListener)
        }
    }

    /**
     * Fetches again every available resource whose last attempt failed (status 0), unless a good
     * copy is already on disk.
     */
    @Synchronized
    fun reload() {
        // Runs under the same monitor as loadConfig; entries at -1 or 1 are left alone.
        resourceMap.forEach { (key, entry) ->
            if (entry.isAvailable && entry.status == 0 && !tryUseExisting(key, entry)) {
                startDownload(key, entry)
            }
        }
    }

    /**
     * Replaces any earlier callback.
     */
    fun setCallback(callback: FileTextWriter) {
        this.callback = callback
    }

    companion object {

        /**
         * Singleton through which the download listener looks entries up and requestResource
         * starts downloads.
         */
        val INSTANCE = ResourceManager()

        /**
         * Handler on the main looper that notifyFailure and notifyPrepared post to when called
         * from another thread.
         */
        var mainHandler: Handler = Handler(Looper.getMainLooper())
    }
}
