package unnamed

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest

/**
 * A resumable upload in flight under a task id, so that it can be cancelled from another thread.
 */
class UploadTask(val id: Long, private val client: OSSClient, private val request: ResumableUploadRequest) {

    /**
     * Aborts the upload; the request's deleteUploadOnCancelling also drops the parts already sent.
     */
    fun cancel(id: Long) {
        Logger.log("UploadTask", "cancel upload $id")
        client.abortResumableUpload(request)
    }
}
