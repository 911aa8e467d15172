/*
 * Upload listener that ignores progress and, on completion, logs a fixed message followed by the
 * whole result JSON.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.upload.MagaUploader
import org.json.JSONObject
import unnamed.Logger

class ThumbKeyUploadCallback : MagaUploader.ProgressListener {
    override fun onProgress(current: Long, total: Long) = Unit

    override fun onComplete(result: JSONObject) = Logger.log("Draft","publish---uploadMedias--thumbkey--onComplete:$result")
}
