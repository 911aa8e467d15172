/*
 * Turns shared content into local media files in a temporary share_temp folder and hands them back
 * through callbacks. dispatch sends a link to ShareRepository on the IO dispatcher and rejects it
 * if any item's Content-Length is over the size limit. It then builds a DownloadHelper download
 * context; each finished file goes into one shared list, which queueEnd trims to ten and returns
 * through PickCallback. The two loadShareData methods copy content Uris into that folder with
 * readlocalMedia, or use files that already exist. Draft listeners, kept in the companion, delete
 * a published draft's files once publishing succeeds or fails.
 */
package com.garnenix.us.maga.ui.share.publish

import android.app.ContextProvider
import android.content.ContentResolver
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.post.model.TopicSearchRepository
import com.garnenix.us.maga.ui.share.ShareRepository
import com.garnenix.us.maga.upload.LocalMedia
import com.solvevio.network.ClientErrorException
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.listener.createListener3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import unnamed.AppLogger
import com.liulishuo.okdownload.DownloadContextListener
import unnamed.LoadCallback
import unnamed.MimeTypes
import unnamed.PreloadDoneEvent
import unnamed.PublishCallback
import unnamed.PublishStateStore
import unnamed.SearchListener
import unnamed.ShareItem
import unnamed.ShareResult
import unnamed.StorageHelper
import unnamed.ToastUtil
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Holds one download context at a time; onCleared cancels it when the ViewModel goes away.
 */
class ShareDispatchModel : ViewModel() {
    companion object {
        const val TAG = "ShareDispatchModel_TAG"
        /**
         * Held in the companion, so it is shared by every instance of this model. Each
         * getDraftListener call stores a new listener here for its own draft.
         */
        private var shareDraftListener: DraftMediaListener? = null

        /**
         * Ignores start and progress, and on success or failure runs the same three cleanup steps.
         * clearDraft must come last because the other two steps read the fields it nulls. After
         * one callback, a second one finds both fields null and does nothing.
         */
        class DraftMediaListener : PublishCallback {
            private var draftMedia: List<LocalMedia>? = null
            private var draftTime: Long? = null

            override fun onStart() {
            }

            override fun onProgress(progress: Int) {
            }

            override fun onSuccess(post: Post) {
                deleteDraftFiles()
                cancelDraftTime()
                clearDraft()
            }

            override fun onFailed(e: Throwable) {
                deleteDraftFiles()
                cancelDraftTime()
                clearDraft()
            }

            /**
             * draftTime is the key removed from PublishStateStore; it is null before setDraft and
             * after clearDraft, so nothing is removed then.
             */
            fun cancelDraftTime() {
                draftTime?.let {
                    PublishStateStore.remove(it)
                }
            }

            /**
             * Only existing regular files are deleted; missing paths and directories are skipped.
             * On a single file, deleteRecursively removes just that file.
             */
            fun deleteDraftFiles() {
                draftMedia?.forEach {
                    File(it.path).apply {
                        if (exists()) {
                            if (isFile) {
                                deleteRecursively()
                            }
                        }
                    }
                }
            }

            fun clearDraft() {
                draftMedia = null
                draftTime = null
            }

            fun setDraft(draftMedia: List<LocalMedia>, time: Long) {
                this.draftMedia = draftMedia
                this.draftTime = time
            }
        }
    }

    /**
     * Set by downloadRes; each dispatch replaces it, so onCleared cancels only the most recent
     * context.
     */
    private var downloadContext: DownloadContext? = null
    private val topicRepository = TopicSearchRepository()

    private val shareRepository = ShareRepository()
    /**
     * Folder for downloaded files and for copies of content Uris; both load methods create it on
     * demand.
     */
    private val dlRootPath = StorageHelper.getInstance().getRootDir().absolutePath + File.separator + "share_temp"
    /**
     * Given in megabytes; maxSizeWithByte turns it into 300 * 1024 * 1024 = 314,572,800 bytes.
     */
    private val MAX_DOWN_SIZE: Long = 300
    /**
     * readlocalMedia matches Uris against this prefix with startsWith to decide whether to rewrite
     * them through handleGooglePhoto.
     */
    private val GOOGLE_APP_PHOTO = "content://com.google.android.apps.photos.contentprovider"

    /**
     * Tells DownloadHelper which items to fetch, where to store them and how to name each file.
     */
    class ShareDownloadConfig(private val items: ShareResult, private val model: ShareDispatchModel) : DownloadHelper.DownloadProvider {

        override fun getFilePath(item: ShareItem): String {
            // The suffix is what loadMediaFromFile later receives as postfix; for example
            // "123.video" gives "video".
            return "${System.currentTimeMillis()}${if (item.isVideo) ".video" else ".jpeg"}"
        }

        override fun getDirectory(): String {
            return model.dlRootPath
        }

        // With several items only the non-video ones are downloaded
        override fun getDownloadItems(): List<ShareItem> {
            // For example, items [image, video, image] download two images, while a single video
            // item is still downloaded.
            val all = items
            if (all.items.size > 1) {
                return all.items.filter {
                    !it.isVideo
                }
            }
            return all.items
        }

    }

    /**
     * containObjs is filled by onCompleted and delivered by queueEnd, so every task of this
     * context adds to the same list. A null or empty item list fails at once, before any context
     * is built.
     */
    private suspend fun downloadRes(ge: ShareResult, callback: PickCallback, callProgress: (Long, Long) -> Unit, callLoadCover: (String) -> Unit) {
        val containObjs = ArrayList<LocalMedia>()
        if (ge.items.isNullOrEmpty()) {
            callback.onFailure()
            return
        }
        downloadContext = DownloadHelper.buildDownloadContext(
            provider = ShareDownloadConfig(ge, this),
            listener = object : DownloadContextListener {

                override fun queueEnd(context: DownloadContext) {
                    // Delivery goes through viewModelScope on Main, so PickCallback always runs on
                    // the main thread.
                    viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            // Keep at most the first ten media
                            if (containObjs.size > 9) {
                                // subList is a view over containObjs, so it is copied before clear
                                // empties the list it reads from.
                                val first10 = ArrayList(containObjs.subList(0, 10))
                                containObjs.clear()
                                containObjs.addAll(first10)
                            }
                            callback.onMediaSelected(containObjs)
                        }
                    }
                }

                override fun taskEnd(
                    context: DownloadContext,
                    task: DownloadTask,
                    cause: EndCause,
                    e: Exception?,
                    i: Int
                ) {

                }

            },
            downloadListener = createListener3(
                onProgress = { task, currentOffset, totalLength ->
                    viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            // The offsets belong to the single task that reported them, not to the
                            // whole queue.
                            callProgress.invoke(currentOffset, totalLength)
                        }
                    }
                },
                onCompleted = { task ->
                    loadMediaFromFile(containObjs, task.file!!, task.file!!.absolutePath.substringAfterLast("."))
                },
                onError = { task, realCause ->
                    viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            // Each failing task sends its own onFailure with the underlying
                            // cause's message.
                            callback.onFailure(realCause.message)
                        }
                    }
                },
                onTerminal = {}
            )
        )
    }

    // Turns a Google Photos content Uri into the Uri of the original media
    private fun handleGooglePhoto(uri: Uri): Uri? {
        var result: Uri? = null
        try {
            val path = uri.path!!
            val callUriStart = path.indexOf("external/")
            AppLogger.d(TAG, "path = $path")

            if (callUriStart < 0) {
                val encodingPath = uri.encodedPath
                AppLogger.d(TAG, "encodingPath:$encodingPath")
                val endIndex = encodingPath!!.indexOf("/REQUIRE_ORIGINAL")
                if (endIndex >= 0) {
                    // Searching back from just before the marker finds the slash that opens the
                    // embedded segment. A marker at index 0 searches from -1 and yields -1.
                    val start = encodingPath.lastIndexOf("/", endIndex - 1)
                    AppLogger.d(TAG, "start:$start endIndex=$endIndex")
                    if (start >= 0) {
                        val embeddedPath = encodingPath.substring(start + 1, endIndex)
                        AppLogger.d(TAG, "embeddedPath:$embeddedPath")
                        if (!embeddedPath.isEmpty()) {
                            val decodedPath = URLDecoder.decode(embeddedPath, "UTF-8")
                            result = Uri.parse(decodedPath)
                        } else {
                            AppLogger.e(TAG, "3Google Path, Null Path, URI = $uri")
                            return null
                        }
                    } else {
                        AppLogger.e(TAG, "2Google Path URI = $uri")
                        return null
                    }
                } else {
                    AppLogger.e(TAG, "1Google Path URI = $uri")
                    return null
                }
            } else {
                val pathEndIndex = path.indexOf("/REQUIRE_ORIGINAL")

                if (pathEndIndex < 0) {
                    AppLogger.e(TAG, "4Google Path URI = $uri")
                    return null
                }

                val newPath = path.substring(callUriStart, pathEndIndex)
                // buildUpon keeps the scheme, query and fragment; only the path and the authority
                // are replaced.
                val builder = uri.buildUpon()
                builder.path(newPath) // Set new path
                builder.authority("media") // Set new Authority
                result = builder.build()
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Adds an entry only if the file exists; the current time in milliseconds is its first
     * argument, and the other numeric fields are 0.
     */
    private fun loadMediaFromFile(mediaList: ArrayList<LocalMedia>, file: File, postfix: String) {
        if (file.exists()) {
            mediaList.add(
                LocalMedia(
                    System.currentTimeMillis(),
                    file.absolutePath,
                    0,
                    postfix,
                    0,
                    0
                )
            )
        }
    }

    /**
     * Uses the same rule as deleteDraftFiles: only existing regular files are removed.
     */
    fun clearCache(medias: List<LocalMedia>) {
        medias.forEach {
            val file = File(it.path)
            if (file.exists()) {
                if (file.isFile) {
                    file.deleteRecursively()
                }
            }
        }
    }

    fun dispatch(url: String, callback: PickCallback, callProgress: (Long, Long) -> Unit, callShareFrom: (String) -> Unit, callLoadCover: (String) -> Unit, preLookMedia: (List<Media>) -> Unit) {
        // The whole body runs on IO, so callShareFrom is invoked from an IO thread, not Main.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val result = shareRepository.shareDispatch(url)
                    result.message?.apply {
                        callShareFrom.invoke(this)
                    }
                    // No items is not an error: the caller gets onMediaSelected with an empty
                    // list.
                    if (result.items == null) {
                        withContext(Dispatchers.Main) {
                            callback.onMediaSelected(arrayListOf())
                        }
                        return@withContext
                    }

                    var canDown = true
                    val client = OkHttpClient()
                    // Reject the share when any resource is larger than the allowed size
                    result.items.forEach {
                        val request = Request.Builder()
                            .url(it.url)
                            .get()
                            .build()
                        // Each item is fetched with a full GET just to read its header; the
                        // response is closed at once, before anything else is read. An item
                        // without Content-Length skips the check.
                        val response = client.newCall(request).execute()
                        val contentLength = response.header("Content-Length")
                        response.close()
                        contentLength?.apply {
                            val totalSize = toLong()
                            // For example, a header of 400000000 exceeds 314572800 and reports a
                            // failure. A value that is not a number throws in toLong and reaches
                            // the outer catch instead.
                            if (totalSize > maxSizeWithByte()) {
                                withContext(Dispatchers.Main) {
                                    callback.onFailure("Failed to share the resource, due to exceeded the limitation")
                                }
                                canDown = false
                            }
                        }
                    }

                    // canDown is only set to false inside the loop, so one oversize item stops the
                    // download for the whole share.
                    if (!canDown) return@withContext
                    withContext(Dispatchers.Main) {
                        // A cover is requested only when the first item is a video with a
                        // non-empty url.
                        if (!TextUtils.isEmpty(result.items[0].url) && result.items[0].isVideo) {
                            callLoadCover.invoke(result.items[0].url!!)
                        }
                    }
                    downloadRes(result, callback, callProgress, callLoadCover)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    if (e is ClientErrorException) {
                        ToastUtil.show(e.errMessage())
                    }
                    callback.onFailure()
                }
            }
        }
    }

    /**
     * Each call creates a new listener that cleans up only its own draft.
     */
    fun getDraftListener(medias: List<LocalMedia>, time: Long): DraftMediaListener {
        // Also replaces the companion's shareDraftListener; an older listener that is still held
        // elsewhere keeps its own draft.
        val listener = DraftMediaListener()
        listener.setDraft(medias, time)
        shareDraftListener = listener
        return listener
    }

    fun loadShareDataFromUri(uris: List<Uri>?, intentType: String, realFile: List<File>?, callback: LoadCallback) {
        viewModelScope.launch {
            val containObjs = ArrayList<LocalMedia>()
            var failed = false
            try {
                // Only the first entry of realFile is checked for existence; if it exists, every
                // file in the list is used as is and nothing is copied.
                if (realFile.isNullOrEmpty() || !realFile[0].exists()) {
                    uris?.forEachIndexed { index, it ->
                        val postfix = if (MimeTypes.isImageType(intentType)) {
                            ".jpeg"
                        } else if (MimeTypes.isVideoType(intentType)) {
                            ".video"
                        } else {
                            ""
                        }
                        // The index keeps names apart when several Uris are copied in the same
                        // millisecond.
                        val sFile = "${System.currentTimeMillis()}_${index}${postfix}"
                        val file = File(dlRootPath, sFile)
                        val dataFile = File(dlRootPath)
                        if (!dataFile.exists()) {
                            // mkdir creates only the final directory, not missing parents.
                            dataFile.mkdir()
                        }
                        // A Uri whose stream cannot be opened or copied is skipped without failing
                        // the whole call.
                        if (readlocalMedia(file, it)) {
                            AppLogger.d(TAG, "share: load file from uri")
                            loadMediaFromFile(containObjs, file, postfix)
                        }
                    }
                } else {
                    realFile.forEach {
                        val postfix = if (MimeTypes.isImageType(intentType)) {
                            ".jpeg"
                        } else if (MimeTypes.isVideoType(intentType)) {
                            ".video"
                        } else {
                            ""
                        }
                        AppLogger.d(TAG, "share: load file from file")
                        loadMediaFromFile(containObjs, it, postfix)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLogger.d(TAG, "loadShareDataFromUri: ---${e.message}")
                failed = true
                // onFailure is called here on the coroutine's current thread; the finally block
                // then sees failed and does not report again.
                callback.onFailure()
            } finally {
                // This runs after the catch as well; after an error the catch has already
                // reported the failure.
                if (failed) {
                    // onFailure() was already called in the catch.
                } else if (containObjs.isEmpty()) {
                    // If every Uri was skipped, this is treated as a failure even though nothing
                    // threw.
                    callback.onFailure()
                } else {
                    withContext(Dispatchers.Main) {
                        callback.onSuccess(containObjs)
                    }
                }
            }
        }

    }

    fun loadShareDataPreUri(uris: List<Uri>, intentType: String?, call: (List<File>) -> Unit) {
        // Runs in MainScope rather than viewModelScope, so clearing the ViewModel does not cancel
        // it.
        MainScope().launch {
            val containObjs = ArrayList<File>()
            try {
                uris.forEach {
                    val postfix = if (MimeTypes.isImageType(intentType)) {
                        ".jpeg"
                    } else if (MimeTypes.isVideoType(intentType)) {
                        ".video"
                    } else {
                        ""
                    }
                    // Names hold only the millisecond time and the suffix, with no index.
                    val sFile = "${System.currentTimeMillis()}${postfix}"
                    val file = File(dlRootPath, sFile)
                    val dataFile = File(dlRootPath)
                    if (!dataFile.exists()) {
                        dataFile.mkdir()
                    }
                    if (readlocalMedia(file, it)) {
                        containObjs.add(file)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                AppLogger.d(TAG, "loadShareDataPreUri error is [${e.message}]")
            } finally {
                // Runs even after an error, so the caller always receives the files copied so far
                // and PreloadDoneEvent is always posted. These files can be passed as realFile to
                // loadShareDataFromUri, which then skips copying.
                call.invoke(containObjs)
                EventBus.getDefault().post(PreloadDoneEvent())
            }
        }
    }

    fun maxSizeWithByte(): Long {
        return MAX_DOWN_SIZE * 1024 * 1024
    }

    override fun onCleared() {
        super.onCleared()
        downloadContext?.also {
            DownloadHelper.cancelContext(it)
        }
    }

    /**
     * Returns false without creating the target when the resolver returns no stream. Exceptions
     * from openInputStream are not caught here and reach the caller's catch.
     */
    suspend fun readlocalMedia(targetFile: File, uriCopy: Uri): Boolean = withContext(Dispatchers.IO) {
        val contentResolver: ContentResolver = ContextProvider.get().getContentResolver()
        var uri: Uri? = null
        if (uriCopy.toString().startsWith(GOOGLE_APP_PHOTO)) {
            uri = handleGooglePhoto(uriCopy)
        } else {
            uri = uriCopy
        }
        val inputStream = contentResolver.openInputStream(uri ?: uriCopy) ?: return@withContext false
        if (!targetFile.exists()) {
            targetFile.createNewFile()
        }
        // FileOutputStream truncates an existing target, so a reused name is overwritten rather
        // than appended to.
        val outputStream = FileOutputStream(targetFile)
        var result = false
        try {
            val buffer = ByteArray(1024)
            var byteRead = inputStream.read(buffer)
            // With a 1024-byte buffer, read returns 0 only for an empty buffer, so the loop ends
            // when read returns -1 at end of stream.
            while (byteRead > 0) {
                outputStream.write(buffer, 0, byteRead)
                byteRead = inputStream.read(buffer)
            }
            // Any exception while copying leaves result false, and both streams are still closed
            // in finally.
            result = true
        } catch (e: Exception) {
        } finally {
            inputStream.close()
            outputStream.close()
        }
        return@withContext result
    }

    fun search(searchKey: String, listener: SearchListener) {
        viewModelScope.launch {
            try {
                // The fixed arguments ask for topics for the "createpostpage" context with empty
                // second and third values.
                val pageResult = topicRepository.searchTopic(searchKey, "", "", "createpostpage", null)
                withContext(Dispatchers.Main) {
                    // more == 1 becomes a boolean flag; any other value means no further page.
                    listener.result(pageResult.cursor, pageResult.topics, pageResult.isHot, pageResult.more == 1)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    // A Throwable that is not an Exception reaches the listener as null.
                    listener.onError(e as? Exception)
                }
            }

        }
    }
}
