/*
 * Upload listener that discards every progress update and logs one fixed line on completion,
 * without reading the result.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.upload.MagaUploader
import org.json.JSONObject
import unnamed.Logger

class ObjectKeyUploadCallback : MagaUploader.ProgressListener {
    override fun onProgress(current: Long, total: Long) = Unit

    override fun onComplete(result: JSONObject) = Logger.log("ReviewViewModel","publish---uploadMedias--objectKey--onComplete")
}
