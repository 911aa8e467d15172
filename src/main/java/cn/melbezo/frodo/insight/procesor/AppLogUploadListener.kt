package cn.melbezo.frodo.insight.procesor

import cn.melbezo.frodo.insight.plugin.OssUploader
import org.json.JSONObject
import unnamed.Logger as Logger2

class AppLogUploadListener : OssUploader.UploadListener {
    override fun onProgress(total: Long, current: Long) {
        Logger2.log("Insight", "totalSize:$total currentSize:$current")
    }

    override fun onComplete(result: JSONObject) {
        Logger2.log("Insight", "onComplete:$result ")
    }

}
