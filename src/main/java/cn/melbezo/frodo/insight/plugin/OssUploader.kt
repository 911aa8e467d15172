/*
 * Uploads a file to an OSS bucket and returns its public URL. upload fetches credentials for the
 * current area and calls uploadObject; if that throws a ClientException or ServiceException, it
 * tries once more through uploadWithSts with credentials from getSTS(1). uploadObject either
 * copies an existing object onto itself to refresh its headers, or runs a resumable upload whose
 * records live in a cache directory that each new instance wipes and recreates. Both paths pass a
 * JSON summary to the optional listener, and both read the userMetadata map that setObjectHeaders
 * fills.
 */
package cn.melbezo.frodo.insight.plugin

import cn.melbezo.frodo.insight.FrodoInsight

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.HmacSHA1Signature
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.model.CopyObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest

import java.io.File

import org.json.JSONObject

import unnamed.FileUtils
import unnamed.Logger

class OssUploader {

    /**
     * Holds the client built by the latest uploadObject call; each call replaces it.
     */
    private var oss: OSS? = null

    /**
     * Kept across calls: setObjectHeaders overwrites its single Content-Disposition entry before
     * each request attaches the map.
     */
    private val userMetadata = hashMapOf<String, String>()

    /**
     * Resolves to <app cache>/upload/insight/, which is passed to ResumableUploadRequest for its
     * upload records.
     */
    private val cacheDir = File((FrodoInsight.getAppContext().cacheDir), "upload").let {
        File(it, "insight/")
    }

    /**
     * Turns on SDK logging, then deletes the directory, dropping resumable-upload records left by
     * earlier instances. A failed delete is only printed before FileUtils.prepareDir is called on
     * the directory.
     */
    init {
        OSSLog.enableLog()

        runCatching {
            cacheDir.deleteRecursively()
        }.onFailure {
            it.printStackTrace()
        }

        FileUtils.prepareDir(cacheDir)
    }

    /**
     * Marks the object public-read. In view mode, a key containing "zip" in any case, such as
     * "Logs.ZIP", gets application/zip and anything else gets text/plain, both shown inline.
     * Download mode uses application/octet-stream with attachment disposition, set both as a
     * header and in userMetadata.
     */
    private fun setObjectHeaders(objectKey: String, isView: Boolean, metadata: ObjectMetadata) {
        metadata.setHeader("x-oss-object-acl", "public-read")

        if (isView) {
            metadata.setContentType(if (objectKey.contains("zip", ignoreCase = true)) "application/zip" else "text/plain")
            userMetadata["Content-Disposition"] = "inline"
        } else {
            metadata.setContentType("application/octet-stream")
            userMetadata["Content-Disposition"] = "attachment"
            metadata.setHeader("Content-Disposition", "attachment")
        }
    }

    /**
     * Signs the content with HMAC-SHA1 under secretKey and trims leading and trailing characters
     * at or below a space. It returns "OSS <accessKey>:<signature>", and any signing failure is
     * rethrown as IllegalStateException.
     */
    fun buildAuthorization(accessKey: String, secretKey: String, content: String): String {
        var sign = ""
        try {
            sign = HmacSHA1Signature().computeSignature(secretKey, content).trim { c ->
                c.code <= ' '.code
            }
        } catch (e: Exception) {
            throw IllegalStateException("Compute signature failed!", e)
        }
        return "OSS $accessKey:$sign"
    }

    private fun uploadWithSts(
        file: File,
        destKey: String,
        inlineDisplay: Boolean,
        listener: UploadListener?
    ): String {
        // Uses getSTS(1) whatever the current area is, passes sts.ep without a scheme, and builds
        // the URL the same way upload does.
        val sts = FrodoInsight.getSTS(1)
        val objectKey =
            uploadObject(file, sts.bucket, sts.ep, sts.aid, sts.sid, destKey, inlineDisplay, listener)
        return "https://${sts.bucket}.${sts.ep}/${objectKey}"
    }

    fun uploadObject(
        file: File,
        bucket: String,
        endPoint: String,
        aid: String,
        sid: String,
        destKey: String,
        isView: Boolean,
        listener: UploadListener?,
    ): String {
        // Starts as destKey; only the resumable branch replaces it, with the key the server
        // reports.
        var objectKey = destKey
        // Computed before either branch but stored, as x-oss-meta-all-md5, only on new uploads.
        val fileMd5 = FrodoInsight.fileMd5(file)
        val conf = ClientConfiguration()
        // Timeouts are in milliseconds: 10 s to connect and 15 s per socket read, with at most 3
        // parallel requests and 3 retries per error.
        conf.connectionTimeout = 10000
        conf.socketTimeout = 15000
        conf.maxConcurrentRequest = 3
        conf.maxErrorRetry = 3
        conf.setUserAgentMark("Insight")

        // Each request is signed locally through buildAuthorization, using aid as the access key
        // and sid as the secret.
        val stsCredentialProvider = object : OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String): String {
                return buildAuthorization(aid, sid, content)
            }
        }

        val oss = OSSClient(
            FrodoInsight.getAppContext(), endPoint,
            stsCredentialProvider, conf
        )
        this.oss = oss

        //检查是否已经存在此文件; 如果存在则使用copy; 否则使用分片上传

        val doesObjectExist = runCatching {
            // Any failure of the existence check counts as "not there", so the code falls through
            // to a full upload.
            oss.doesObjectExist(bucket, destKey)
        }.getOrElse {
            it.printStackTrace()
            false
        }

        if (doesObjectExist) {
            //copy; 只是更新inlineDisplay扩展头数据为了展示
            val copyObjectRequest = CopyObjectRequest(bucket, destKey, bucket, destKey)
            val objectMeta = ObjectMetadata()

            setObjectHeaders(destKey, isView, objectMeta)

            objectMeta.setUserMetadata(userMetadata)
            copyObjectRequest.newObjectMetadata = objectMeta
            val copyObjectResult = oss.copyObject(copyObjectRequest)

            val jsonResult = JSONObject().apply {
                put("request_id", copyObjectResult.getRequestId())
                put("request_headers", JSONObject(copyObjectResult.getResponseHeader()))
                put("status_code", copyObjectResult.getStatusCode())
                put("clientCRC", copyObjectResult.getClientCRC() ?: 0L)
                put("serverCRC", copyObjectResult.getServerCRC())

                put("eTag", copyObjectResult.eTag)

                put("bucket", bucket)
                put("objectKey", destKey)
            }

            listener?.onComplete(jsonResult)
        } else {
            val put = ResumableUploadRequest(bucket, destKey, file.absolutePath, cacheDir.absolutePath)
            put.progressCallback =
                    OSSProgressCallback<ResumableUploadRequest> { _, currentSize, totalSize ->
                        listener?.onProgress(totalSize, currentSize)
                    }

            val objectMeta = ObjectMetadata()
            setObjectHeaders(destKey, isView, objectMeta)
            objectMeta.setHeader("x-oss-meta-all-md5", fileMd5)
            objectMeta.userMetadata = userMetadata
            put.metadata = objectMeta
            // Parts already on the server are kept when the upload is cancelled, alongside the
            // local records in cacheDir.
            put.setDeleteUploadOnCancelling(false)

            // Blocks until the upload finishes, and exceptions from the client propagate to the
            // caller.
            val resembleUploadResult = oss.resumableUpload(put)

            val jsonResult = JSONObject().apply {
                put("request_id", resembleUploadResult.getRequestId())
                put("request_headers", JSONObject(resembleUploadResult.getResponseHeader()))
                put("status_code", resembleUploadResult.getStatusCode())
                put("serverCRC", resembleUploadResult.getServerCRC())

                put("bucket", resembleUploadResult.getBucketName())
                put("objectKey", resembleUploadResult.getObjectKey())
                put("eTag", resembleUploadResult.getETag())
                put("location", resembleUploadResult.getLocation())
            }

            listener?.onComplete(jsonResult)

            objectKey = resembleUploadResult.objectKey
        }

        return objectKey
    }


    fun upload(
        file: File,
        destKey: String,
        inlineDisplay: Boolean,
        listener: UploadListener?
    ): String {
        // Any exception other than ClientException or ServiceException, or any failure in the
        // fallback attempt, reaches the caller.
        val sts = FrodoInsight.getSTS(FrodoInsight.area.get().area)

        Logger.d("Insight", "bucket=${sts.bucket}, ep=${sts.ep}")

        val bucket = sts.bucket
        val endPoint = "https://${sts.ep}"

        val aid = sts.aid
        val sid = sts.sid

        try {
            val objKey =
                uploadObject(file, bucket, endPoint, aid, sid, destKey, inlineDisplay, listener)
            return "https://${bucket}.${sts.ep}/${objKey}"

        } catch (clientException: ClientException) {
            clientException.printStackTrace()
        } catch (serviceException: ServiceException) {
            serviceException.printStackTrace()
        }

        return uploadWithSts(file, destKey, inlineDisplay, listener)
    }

    /**
     * onComplete receives the summary JSON built in uploadObject; onProgress gets the total size
     * first and the bytes done second.
     */
    interface UploadListener {
        fun onProgress(maxSize: Long, currentSize: Long)

        fun onComplete(response: JSONObject)
    }
}
