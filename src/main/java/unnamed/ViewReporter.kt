/*
 * Builds dwell-time event maps for images, text and video and sends each through
 * EventReporter.report under the "view" action. reportWithDuration stamps the end times from both
 * clocks and hands off to reportImage. reportImage and reportText read pid, tid and rid from a
 * JSON string, while reportVideo reads them from an Image. Each path then labels the owner with
 * fillOwner, adds the current IP if one is known, and calls AppCommonReport.putRecordPages just
 * before report.
 */
package unnamed

import android.os.SystemClock
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.entity.Image
import org.json.JSONObject

object ViewReporter {


    fun fillOwner(map: HashMap<String, Any>) {
        // Gives "review" when a non-zero rid was put into the map and "post" otherwise. Callers
        // add rid only when it is non-zero, so in practice its presence decides the label.
        if (map["rid"] != null && map["rid"] != 0L){
            map["owner"] = "review"
        } else {
            map["owner"] = "post"
        }
    }

    /**
     * 多媒体停留上报
     */

    fun reportWithDuration(
        imageId: Long,
        startTime: Long,
        startElapsedRealTime: Long,
        from: String?,
        json: JSONObject?
    ) {
        // Both start stamps must be positive; otherwise nothing is reported.
        if (startTime > 0 && startElapsedRealTime > 0) {
            // The end stamps are read now from the wall clock and from elapsed realtime. A null or
            // empty from is replaced by "other".
            reportImage(
                imageId,
                startTime,
                System.currentTimeMillis(),
                startElapsedRealTime,
                SystemClock.elapsedRealtime(),
                if (from.isNullOrEmpty()) "other" else from,
                json?.toString()
            )
        }
    }

    fun reportImage(
        imageId: Long,
        startTime: Long,
        endTime: Long,
        startElapsedRealTime: Long,
        elapsedRealTime: Long,
        from: String?,
        json: String?
    ) {
        try {
            val map = hashMapOf<String,Any>()
            // Without JSON there are no ids to send, so the method returns before anything is
            // built.
            if (json == null || json.isEmpty()) {
                return
            }
            val jo = JSONObject(json)

            // pid is required; a missing key reads as the default 0 and ends the report.
            if (jo.optLong("pid", 0) == 0L) {
                return
            }
            map["pid"] = jo.optLong("pid",0)
            // tid and rid are optional and are added only when non-zero, which is what fillOwner
            // relies on.
            if (jo.optLong("tid",0) != 0L) {
                map["tid"] = jo.optLong("tid", 0L)
            }
            if (jo.optLong("rid",0) != 0L) {
                map["rid"] = jo.optLong("rid", 0L)
            }
            map["st"] = startTime
            map["et"] = endTime
            fillOwner(map)
            map["image_id"] = imageId

            AppCommonReport.currentIp?.also {
                map["ip"] = it
            }
            // Dwell time comes from the elapsed-realtime pair, not from st and et, so changes to
            // the wall clock do not skew it; for example, a start of 5000 and an end of 8200 give
            // 3200 ms.
            map["remain_time_ms"] = elapsedRealTime - startElapsedRealTime
            LogUtil.d("report_data",map)
            AppCommonReport.putRecordPages(map)
            EventReporter.report("view","image","imgmedia", null, null, map)
        } catch (e : Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same steps as reportImage, but sends no image_id and reports under "text" and
     * "post".
     */
    fun reportText(
        postId: Long,
        startTime: Long,
        endTime: Long,
        startElapsedRealTime: Long,
        elapsedRealTime: Long,
        from: String?,
        json: String?
    ) {
        try {
            val map = HashMap<String, Any>()
            if (json == null || json.isEmpty()) {
                return
            }
            val jo = JSONObject(json)
            //如果没有pid 返回
            if (jo.optLong("pid", 0) == 0L) {
                return
            }
            map["pid"] = jo.optLong("pid", 0L)
            //如果没有tid,就去掉这个key
            if (jo.optLong("tid", 0L) != 0L) {
                map["tid"] = jo.optLong("tid", 0L)
            }

            //如果是评论展示
            if (jo.optLong("rid", 0) != 0L) {
                map["rid"] = jo.optLong("rid", 0L)
            }

            map["st"] = startTime
            map["et"] = endTime
            fillOwner(map)
            AppCommonReport.currentIp?.also {
                map["ip"] = it
            }
            map["remain_time_ms"] = elapsedRealTime - startElapsedRealTime
            LogUtil.d("report_data", map)
            AppCommonReport.putRecordPages(map)
            EventReporter.report("view", "text", "post", null, null, map)
        } catch (e : Throwable) {
            e.printStackTrace()
        }

    }


    fun reportVideo(
        image: Image?,
        videoId: Long,
        videoStartMs: Long,
        videoDurMs: Long,
        startTimeMs: Long,
        endTimeMs: Long,
        playLengthMs: Long,
        from: String,
        finish: Int
    ) {
        // There is no try block here. When image is null, no ids are added, so fillOwner labels
        // the owner as post.
        val map = hashMapOf<String, Any>()
        if (image != null) {
            // An image flagged with forbidRecordReport suppresses the whole report.
            if (image.forbidRecordReport) return
            if (image.pid != 0L) {
                map["pid"] = image.pid
            }
            if (image.tid != 0L) {
                map["tid"] = image.tid
            }
            if (image.rid != 0L) {
                map["rid"] = image.rid
            }
        }
        map["st"] = startTimeMs
        map["et"] = endTimeMs
        map["is_finish"] = finish
        fillOwner(map)
        map["video_id"] = videoId
        map["start_play_time_ms"] = videoStartMs
        map["auto"] = 1
        AppCommonReport.currentIp?.also {
            map["ip"] = it
        }
        // play_dur_ms is the play length the caller supplies. It is kept apart from the st and et
        // wall times and from the video's total length in video_dur_ms.
        map["play_dur_ms"] = playLengthMs
        map["video_dur_ms"] = videoDurMs
        AppCommonReport.putRecordPages(map)
        EventReporter.report("view", "video", "videoplayer", null, null, map)
    }

}
