package unnamed

import cn.melbezo.frodo.insight.entity.InsightVideo

/**
 * Turns a video-play measurement (keys as in the report: call_ts, video_url, resp_code, ...)
 * into an InsightVideo.
 */
object VideoParser {
    /**
     * Null when the map names no video (neither video_id nor video_url).
     */
    fun parse(data: Map<String, Any>): InsightVideo? {
        if (data["video_id"] == null && data["video_url"] == null) return null
        fun long(key: String) = (data[key] as? Number)?.toLong() ?: (data[key] as? String)?.toLongOrNull() ?: 0L
        fun str(key: String) = data[key]?.toString()
        return InsightVideo(
            long("call_ts"), long("dns_ts"), long("connect_ts"), long("handshake_ts"),
            long("first_response_body_ts"), long("first_package_size"), long("fp_bandwidth").toInt(),
            long("request_ts"), long("response_ts"), long("video_id"), str("video_url"),
            long("resp_code").toInt(), long("success").toInt(), str("video_codec_format"),
            str("audio_codec_format"), str("error_info"), str("host"), str("connect_ip"),
            str("cdn_ips"), data["ct"]?.let { long("ct") } ?: (System.currentTimeMillis() / 1000)
        )
    }
}
