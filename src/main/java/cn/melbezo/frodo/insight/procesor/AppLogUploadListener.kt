/*
 * Receives OssUploader progress and completion callbacks for application log uploads and only
 * writes them to the log under the Insight tag.
 */
package cn.melbezo.frodo.insight.procesor

import cn.melbezo.frodo.insight.plugin.OssUploader
import org.json.JSONObject
import unnamed.Logger

class AppLogUploadListener : OssUploader.UploadListener {
    override fun onProgress(total: Long, current: Long) {
        Logger.log("Insight", "totalSize:$total currentSize:$current")
    }

    override fun onComplete(result: JSONObject) {
        Logger.log("Insight", "onComplete:$result ")
    }

}
