/*
 * Uploads local images and videos to Alibaba Cloud OSS and then registers them with the app's
 * server to receive resource ids. uploadMedias and uploadImage each fetch an OSS token, hash each
 * file with MD5, call uploadToOss to store the bytes, describe each stored object with
 * buildMediaParams, and send those descriptions to requestGenId. uploadToOss signs requests
 * through the server, reuses an object already stored under the recorded key by copying it, and
 * otherwise runs a resumable upload. While an upload runs it is listed in a shared map, so
 * cancelUpload can stop it by task id from any instance.
 */
package com.garnenix.us.maga.upload

import android.app.ContextProvider
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock

import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.model.CopyObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.WebpHeaderParser
import com.garnenix.us.maga.api.upload.OSSTokenJson
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.upload.api.UploadRepository
import com.solvevio.json.JsonUtil

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ErrorReporter
import unnamed.FileUtils
import unnamed.LogUtil
import unnamed.Logger
import unnamed.OssUploadToken
import unnamed.StorageHelper
import unnamed.UploadTask
import unnamed.UriUtils

/**
 * All network calls here are blocking, so the uploads run on Dispatchers.IO and uploadToOss is
 * marked as worker-thread only.
 */
class MagaUploader {

    private val uploadRepository = UploadRepository()

    /**
     * Sent as user metadata on every object this class writes, both on copies and on fresh
     * uploads.
     */
    private val headers = HashMap<String, String>()

    /**
     * Directory where the OSS SDK keeps resume records for uploads made from a file path, so an
     * interrupted upload can continue.
     */
    private val ossRecordDir: File

    companion object {

        /**
         * Kept in the companion so it is shared by every MagaUploader; an upload started by one
         * instance can be cancelled through another.
         */
        private val activeUploads = ConcurrentHashMap<Long, UploadTask>()
    }

    init {
        headers["client-refer"] = "za"
        OSSLog.enableLog()
        // getDataDir returns a path that ends in "/", so appending "ossrecord/" gives a
        // subdirectory of it.
        val dataDir = getDataDir()
        val recordCacheDirectory = if (dataDir != null) {
            File(dataDir + "ossrecord/")
        } else {
            File(StorageHelper.getInstance().getDir("upload"), "ossrecord/")
        }
        ossRecordDir = recordCacheDirectory
        // The directory is prepared once here, before any ResumableUploadRequest is given its
        // path.
        FileUtils.prepareDir(ossRecordDir)
    }

    fun cancelUpload(id: Long) {
        try {
            // Cancels first and then drops the entry; an unknown id does nothing, and any error is
            // only printed.
            activeUploads[id]?.cancel(id)
            activeUploads.remove(id)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Builds the JSON description of one stored object that requestGenId sends to the server. Type
     * 2 adds size and orientation read from the image, type 1 adds video size and rotation, and
     * any other type (such as 3 for gif in uploadMedias) gets neither.
     */
    @Suppress("SpellCheckingInspection")
    fun buildMediaParams(
        type: Int,
        file: File,
        mimeType: String,
        md5Hash: String,
        objectKey: String,
        thumbnailKey: String?
    ): JSONObject {
        val params = JSONObject()

        when (type) {
            2 -> {
                Logger.info("MagaUploader", "publish--createGenParameter mediaType is Image")
                var orientation = 0
                var height = 0
                var width = 0
                try {
                    val exifInterface = ExifInterface(file.absolutePath)
                    // Orientation defaults to 1 when the tag is missing, and the sizes default to
                    // -1, which sends the code on to measure the bitmap.
                    orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                    height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, -1)
                    width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1)
                    // Only rotated images keep their EXIF size; the rest is measured from the bitmap bounds
                    if (orientation == 6 || orientation == 8) {
                    } else {
                        height = 0
                        width = 0
                    }
                } catch (e: Exception) {
                    Logger.info("MagaUploader", "publish--Exception1 【" + e.message + "】")
                    e.printStackTrace()
                    height = 0
                    width = 0
                }
                // Reached for every image that is not rotated by 6 or 8, since those are reset to
                // 0 above, and for rotated images whose EXIF sizes are missing.
                if ((height < 1 || width < 1)) {
                    try {
                        val options = BitmapFactory.Options().apply {
                            inJustDecodeBounds = true
                        }
                        // With inJustDecodeBounds only the dimensions are read and no pixels are
                        // decoded.
                        BitmapFactory.decodeFile(file.absolutePath, options)
                        // The variables are crossed on purpose together with the keys below. A
                        // 4000x3000 bitmap gives height=4000 and width=3000, which go out as
                        // w=4000 and h=3000. A rotated photo with EXIF width 4000 and length 3000
                        // skips this step and goes out as w=3000 and h=4000, so its size is given
                        // as displayed.
                        height = Math.max(height, options.outWidth)
                        width = Math.max(width, options.outHeight)
                    } catch (e: Exception) {
                        Logger.info("MagaUploader", "publish--Exception2 【" + e.message + "】")
                        e.printStackTrace()
                    }
                }
                params.put("o", orientation)
                params.put("w", height)
                params.put("h", width)
            }
            1 -> {
                val videoInfo = UploadUtils.getVideoInfo(file.absolutePath)
                params.put("w", videoInfo.width)
                params.put("h", videoInfo.height)
                params.put("o", videoInfo.rotation)
                Logger.info("MagaUploader", "publish---createGenParameter mediaType is Video")
            }
        }

        // The format is the MIME subtype when there is a slash after the first character.
        // "image/jpeg" gives "jpeg"; a MIME type with no slash falls back to the file name
        // extension.
        val hasSubType = mimeType.indexOf("/")
        val tmpExt = if (hasSubType > 0 && hasSubType < mimeType.length)
            mimeType.substring(hasSubType + 1)
        else
            FileUtils.getFileNameExtension(file)

        // A WebP file is opened and its header parsed with Glide's array pool; only an animated
        // WebP counts as a gif.
        val isGif = if ("webp".equals(tmpExt, ignoreCase = true)) {
            val parseData = file.inputStream().use { WebpHeaderParser.getType(it, Glide.get(ContextProvider.get()).arrayPool) }

            WebpHeaderParser.isAnimatedWebpType(parseData)
        } else {
            false
        }

        val isVideo = mimeType.contains("video")
        val isVoice = mimeType.contains("voice")
        val isGifMime = mimeType.contains("gif")

        params.put("fmt", tmpExt)
        // Checked in this order, a video MIME type wins over gif, gif over voice, and anything
        // else is "img". For example, an animated "image/webp" gets fmt "webp" and restype "gif".
        params.put(
            "restype",
            if (isVideo) {
                "video"
            } else if (isGif || isGifMime) {
                "gif"
            } else if (isVoice) {
                "voice"
            } else {
                "img"
            }
        )
        params.put("md5b64", md5Hash)
        // The object key is sent both as resid and as uri; uploadImage later looks its result up
        // under this same key in "resinfo".
        params.put("resid", objectKey)
        params.put("uri", objectKey)
        // Only video entries from uploadMedias pass a thumbnail key; uploadImage passes null, so
        // this field is left out.
        if (!thumbnailKey.isNullOrEmpty()) {
            params.put("thumb_uri", thumbnailKey)
        }
        return params
    }

    @Suppress("SpellCheckingInspection")
    fun getDataDir(): String? {
        // Creates the directory when it is missing and returns the path with a trailing slash.
        val path = ContextProvider.get().filesDir.path + "/data/"
        File(path).run {
            if (!exists()) {
                mkdirs()
            }
        }
        return path
    }

    fun requestGenId(genIdPayload: JSONObject): JSONObject? {
        val call = uploadRepository.genId(genIdPayload)
        // Runs the call synchronously on the calling thread; a response with no body gives null.
        val response = call.execute()
        return response.body() as JSONObject?
    }

    /**
     * Callbacks from uploadToOss: onProgress receives the total size first and then the bytes
     * done, and onComplete receives the JSON built from the OSS result.
     */
    interface ProgressListener {
        fun onProgress(total: Long, done: Long)
        fun onComplete(result: JSONObject)
    }

    /**
     * Returns the object key the file ends up under. It blocks until the copy or the upload
     * finishes, and errors from the OSS client reach the caller.
     */
    @WorkerThread
    fun uploadToOss(
        taskId: Long?,
        file: File,
        contentUri: Uri?,
        fileMd5Base64: String,
        mimeType: String?,
        ossUploadToken: OssUploadToken,
        progressListener: ProgressListener
    ): String {
        val objectKey: String
        val endpoint = ossUploadToken.endpoint
        val bucket = ossUploadToken.bucket
        val objectDir = ossUploadToken.dir
        val credential = object : OSSCustomSignerCredentialProvider() {

            // The OSS SDK passes the string to sign here, and the signature comes from the
            // server's "appsig" field. Any failure returns an empty signature.
            override fun signContent(content: String): String {
                // Stays true when the request failed with an exception, which is reported separately
                var success = true
                try {
                    val payload = JSONObject().apply {
                        put("cont", content)
                    }
                    val response = uploadRepository.getOssTokenAuth(payload).execute()
                    Logger.info("MagaUploader", "publish---signContent--cont is $content")
                    if (response.isSuccessful) {
                        val appsig = response.body()?.appsig
                        if (appsig != null) {
                            Logger.info("MagaUploader", "publish---signContent--ossToken appsig received")
                            return appsig
                        }
                    }
                    success = false
                } catch (e: org.json.JSONException) {
                    Logger.info("MagaUploader", "publish---2-JsonException 【${e.message}】")
                    ErrorReporter.report(1002, e)
                    e.printStackTrace()
                } catch (e: java.io.IOException) {
                    Logger.info("MagaUploader", "publish---3-IOException 【${e.message}】")
                    ErrorReporter.report(1003, e)
                    e.printStackTrace()
                }
                Logger.info("MagaUploader", "publish---signContent--cont is empty!!!!!")
                if (!success) {
                    ErrorReporter.report(1001, null)
                }
                return ""
            }
        }
        // Connections time out after 10 s and sockets after 30 s, with up to 10 concurrent
        // requests and 3 retries for each request.
        val config = ClientConfiguration().apply {
            setConnectionTimeout(10000)
            setSocketTimeout(30000)
            setMaxConcurrentRequest(10)
            setMaxErrorRetry(3)
        }
        val ossClient =
            OSSClient(ContextProvider.get(), endpoint, credential, config)
        // The record is looked up by directory, local path and MD5. Its objectPath is where this
        // content is expected to be stored, and it is the key a fresh upload writes to.
        val uploadRecord =
            uploadRepository.getUploadRecord(objectDir, file.absolutePath, fileMd5Base64)
        val recordedObjectKey = uploadRecord.objectPath
        var objectExists: Boolean
        try {
            // If the existence check fails, the file is treated as not yet stored and is uploaded
            // again.
            objectExists = ossClient.doesObjectExist(bucket, recordedObjectKey)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            objectExists = false
        }
        // When the content is already in the bucket, a server-side copy to a new key in the same
        // directory replaces re-sending the bytes, so onProgress is not called on this path.
        if (objectExists) {
            val targetObjectKey = uploadRepository.buildObjectPath(objectDir)
            val copyRequest = CopyObjectRequest(bucket, recordedObjectKey, bucket, targetObjectKey)
            val metadata = ObjectMetadata().apply {
                this.contentType = mimeType
                this.setHeader("x-oss-object-acl", "public-read")
                this.userMetadata = headers
            }
            // The copy gets fresh metadata, giving the new object the current MIME type,
            // public-read access and the client headers.
            copyRequest.newObjectMetadata = metadata
            val copyResult = ossClient.copyObject(copyRequest)
            objectKey = targetObjectKey
            val resultPayload = JSONObject().apply {
                put("request_id", copyResult.requestId)
                put("request_headers", JsonUtil.toJson(copyResult.responseHeader))
                put("status_code", copyResult.statusCode)
                // The copy result may carry no client CRC, so 0 is stored in its place.
                put("clientCRC", copyResult.clientCRC ?: 0L)
                put("serverCRC", copyResult.serverCRC)
                put("eTag", copyResult.eTag)
                put("bucket", bucket)
                put("objectKey", objectKey)
            }
            progressListener.onComplete(resultPayload)
        } else {
            // A content Uri is used only when the platform helper allows Uri uploads and the Uri
            // is valid; otherwise the upload reads the file path and keeps resume records in
            // ossRecordDir.
            val resumableRequest = if (UriUtils.isUriUploadSupported() &&
                UriUtils.isUriValid(contentUri)
            ) {
                Logger.info(this.getSimpleClassName(), "upload use uri : $contentUri")
                ResumableUploadRequest(bucket, recordedObjectKey, contentUri)
            } else {
                Logger.info(this.getSimpleClassName(), "upload use file : ${file.path}")
                ResumableUploadRequest(
                    bucket,
                    recordedObjectKey,
                    file.absolutePath,
                    ossRecordDir.absolutePath
                )
            }.apply {
                // The SDK reports current size before total size; the arguments are swapped here
                // to match ProgressListener's order.
                setProgressCallback { _, currentSize, totalSize ->
                    progressListener.onProgress(totalSize, currentSize)
                }
            }
            val metadata = ObjectMetadata().apply {
                this.contentType = mimeType
                this.setHeader("x-oss-meta-all-md5", fileMd5Base64)
                this.setHeader("x-oss-object-acl", "public-read")
                this.userMetadata = headers
            }
            resumableRequest.metadata = metadata
            // When cancelled, the multipart upload is deleted on the server instead of being kept
            // for a later resume.
            resumableRequest.setDeleteUploadOnCancelling(java.lang.Boolean.TRUE)
            val uploadStart = SystemClock.elapsedRealtime()
            // Only positive ids are registered, so uploads started with 0 or null cannot be
            // cancelled through cancelUpload.
            taskId?.takeIf { it > 0 }
                ?.let { activeUploads[it] = UploadTask(it, ossClient, resumableRequest) }
            // The finally block removes the task whether the upload succeeds, fails or is
            // cancelled, so no entry outlives its upload.
            val uploadResult = try {
                ossClient.resumableUpload(resumableRequest)
            } finally {
                taskId?.let { activeUploads.remove(it) }
            }
            val uploadEnd = SystemClock.elapsedRealtime()
            val costTime = uploadEnd - uploadStart
            Logger.debug(this.getSimpleClassName(), " $taskId upload cost time>>>$costTime")
            // The returned key comes from the OSS result, which is the recorded object path the
            // request was sent to.
            objectKey = uploadResult.objectKey
            val resultPayload = JSONObject().apply {
                put("request_id", uploadResult.requestId)
                put("request_headers", JsonUtil.toJson(uploadResult.responseHeader))
                put("status_code", uploadResult.statusCode)
                put("serverCRC", uploadResult.serverCRC)
                put("bucket", uploadResult.bucketName)
                put("objectKey", uploadResult.objectKey)
                put("eTag", uploadResult.eTag)
                put("location", uploadResult.location)
            }
            progressListener.onComplete(resultPayload)
        }
        return objectKey
    }

    suspend fun fetchOssToken(type: String): OSSTokenJson {
        return uploadRepository.getOssToken(type)
    }

    /**
     * Uploads one image to the image bucket, registers it with requestGenId, and returns the
     * server's entry for its object key.
     */
    suspend fun uploadImage(file: File, type: String): JSONObject =
        withContext(Dispatchers.IO) {
            val ossTokenInfo = uploadRepository.getOssToken(type)
            val digest = FileUtils.md5(file)
            val mimeType = UploadUtils.getMimeType(file, "image")
            // Task id 0 keeps this upload out of activeUploads, and the listener only logs.
            val objectKey = uploadToOss(
                0, file, null, digest, mimeType,
                OssUploadToken(
                    ossTokenInfo.imageBucket,
                    ossTokenInfo.imageDir,
                    ossTokenInfo.endpoint
                ),
                object : ProgressListener {
                    override fun onComplete(result: JSONObject) {
                        LogUtil.info(this.getSimpleClassName(), "onComplete:${result}")
                    }

                    override fun onProgress(total: Long, done: Long) {
                        LogUtil.info(this.getSimpleClassName(), "onProgress:${done}/${total}")
                    }

                }
            )

            // Always described as type 2, so the image's size and orientation are included.
            val mediaParams = buildMediaParams(2, file, mimeType, digest, objectKey, null)

            val genIdPayload = JSONObject().apply {
                put("res", JSONArray().apply {
                    put(mediaParams)
                })
                put("type", type)
            }

            // A null response body ends here in a NullPointerException.
            val response = requestGenId(genIdPayload)!!

            // Missing "resinfo", or no entry under the object key, raises UploadException instead
            // of returning an empty result.
            val resInfo =
                response.optJSONObject("resinfo") ?: throw UploadException("resinfo is null")
            resInfo.optJSONObject(objectKey) ?: throw UploadException("resource result is null")

        }

    /**
     * Uploads every media item one after another, registers them all in a single "review" request,
     * and writes the returned ids into payload. The caller reads the result from payload, which is
     * changed in place.
     */
    suspend fun uploadMedias(taskId: Long?, medias: List<LocalMedia>, payload: JSONObject) {
        withContext(Dispatchers.IO) {
            // One token serves the whole batch; videos go to its video bucket and directory, and
            // everything else goes to the image ones.
            val ossTokenInfo = fetchOssToken(type = "review")

            var totalBytes = 0L
            medias.forEach { totalBytes += File(it.path).length() }
            val resourceParams = JSONArray()
            medias.forEach { localMedia ->
                val file = File(localMedia.path)
                val digest = FileUtils.md5(file)
                // Local type 1 is a video and type 3 a gif; every other value is treated as an
                // image when the MIME type is chosen.
                val typeHint = when (localMedia.type) {
                    1 -> "video"
                    3 -> "gif"
                    else -> "image"
                }
                val mimeType = UploadUtils.getMimeType(file, typeHint)
                val bucket = if (localMedia.type == 1) {
                    ossTokenInfo.videoBucket
                } else {
                    ossTokenInfo.imageBucket
                }
                val dir = if (localMedia.type == 1) {
                    ossTokenInfo.videoDir
                } else {
                    ossTokenInfo.imageDir
                }
                file.length()
                val objectKey = uploadToOss(
                    taskId, file, localMedia.localMediaUri, digest, mimeType,
                    OssUploadToken(bucket, dir, ossTokenInfo.endpoint),
                    object : ProgressListener {
                        override fun onProgress(total: Long, done: Long) {
                        }

                        override fun onComplete(result: JSONObject) {
                        }
                    }
                )

                // Video thumbnails are cached here under the video's MD5, so a repeated upload of
                // the same video can reuse its thumbnail file.
                val cacheDir =
                    StorageHelper.getInstance()
                        .getDir("upload").also {
                            FileUtils.prepareDir(it)
                        }

                val thumbnailKey = if (localMedia.type == 1) {
                    val thumbnailFile = File(cacheDir, digest)
                    // A cached thumbnail under 1024 bytes counts as missing; it is deleted and a
                    // new one is saved from a video frame as JPEG at quality 95.
                    val isExists = thumbnailFile.exists() && thumbnailFile.length() >= 1024
                    if (!isExists) {
                        org.apache.commons.io.FileUtils.deleteQuietly(thumbnailFile)
                        val videoPath = file.absolutePath
                        val videoFrame = UploadUtils.getVideoFrame(videoPath)
                        UploadUtils.saveBitmap(
                            videoFrame,
                            thumbnailFile,
                            Bitmap.CompressFormat.JPEG,
                            95
                        )
                    }
                    val thumbnailHash = FileUtils.md5(thumbnailFile)
                    val ossUploadToken = OssUploadToken(
                        ossTokenInfo.imageBucket,
                        ossTokenInfo.imageDir,
                        ossTokenInfo.endpoint
                    )

                    // The thumbnail goes to the image bucket under the same task id, and the key
                    // returned here becomes thumb_uri.
                    uploadToOss(
                        taskId,
                        thumbnailFile,
                        null,
                        thumbnailHash,
                        "image/jpeg",
                        ossUploadToken,
                        object : ProgressListener {
                            override fun onProgress(total: Long, done: Long) {
                            }

                            override fun onComplete(result: JSONObject) {
                                Logger.info("Draft", "onComplete:${result}")
                            }
                        }
                    )
                } else {
                    null
                }

                // Entries are added in the order of medias; a type 3 item gets no size fields
                // because buildMediaParams has no branch for it.
                resourceParams.put(
                    buildMediaParams(
                        localMedia.type,
                        file,
                        mimeType,
                        digest,
                        objectKey,
                        thumbnailKey
                    )
                )
            }
            val genIdPayload = JSONObject().apply {
                put("res", resourceParams)
                put("type", "review")
            }

            // With no response or no "resinfo", the method returns without changing payload.
            val response = requestGenId(genIdPayload)
            if (response?.optJSONObject("resinfo") == null) {
                return@withContext
            }

            val resInfo = response.optJSONObject("resinfo")
                ?: throw UploadException("resinfo is null")

            val imageIdArray = JSONArray()
            val videoIdArray = JSONArray()
            // Each "resinfo" value must be a JSON object with a numeric "id"; otherwise the cast
            // or getLong throws.
            val keys = resInfo.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val resourceResult = resInfo.get(key) as JSONObject
                val restype = resourceResult.optString("restype", "")
                val resId = resourceResult.getLong("id")

                // "img" and "gif" ids go into the image list, and any other restype, including an
                // empty one, goes into the video list.
                when {
                    "img".equals(restype, ignoreCase = true) -> imageIdArray.put(resId)
                    "gif".equals(restype, ignoreCase = true) -> imageIdArray.put(resId)
                    else -> videoIdArray.put(resId)
                }
            }

            // For example, an image with id 11 and a video with id 22 end as imgs [11, 22] and
            // videos [22]; with only images, videos is not set.
            if (imageIdArray.length() > 0) {
                payload.put("imgs", imageIdArray)
            }
            if (videoIdArray.length() > 0) {
                // Videos are listed in "imgs" as well, after the images.
                for (i in 0 until videoIdArray.length()) imageIdArray.put(videoIdArray.get(i))
                payload.put("imgs", imageIdArray)
                payload.put("videos", videoIdArray)
            }
        }
    }
}
