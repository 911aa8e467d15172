/*
 * Carries the timing, size, codec and outcome of one video request and moves it three ways. toJson
 * builds an org.json object for reporting, the Parcelable members pass it between Android
 * components, and the @Json names give Moshi the same snake_case keys. Every member lists the
 * fields in primary-constructor order, and the Parcel pair depends on that order. A new field
 * therefore has to go in at the same position in writeToParcel, the Parcel constructor, equals,
 * hashCode and toString.
 */
package cn.melbezo.frodo.insight.entity

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONArray
import org.json.JSONObject

import com.squareup.moshi.Json

/**
 * All fields are read-only; toJson treats a numeric field of zero or below as absent.
 */
class InsightVideo(
        @Json(name = "call_ts") val callTs: Long,
        @Json(name = "dns_ts") val dnsTs: Long,
        @Json(name = "connect_ts") val connectTs: Long,
        @Json(name = "handshake_ts") val handshakeTs: Long,
        @Json(name = "first_response_body_ts") val firstResponseBodyTs: Long,
        @Json(name = "first_package_size") val firstPackageSize: Long,
        @Json(name = "fp_bandwidth") val fpBandwidth: Int,
        @Json(name = "request_ts") val requestTs: Long,
        @Json(name = "response_ts") val responseTs: Long,
        @Json(name = "video_id") val videoId: Long,
        @Json(name = "video_url") val videoUrl: String?,
        @Json(name = "resp_code") val respCode: Int,
        @Json(name = "success") val success: Int,
        @Json(name = "video_codec_format") val videoCodecFormat: String?,
        @Json(name = "audio_codec_format") val audioCodecFormat: String?,
        @Json(name = "error_info") val errorInfo: String?,
        @Json(name = "host") val host: String?,
        @Json(name = "connect_ip") val connectIp: String?,
        @Json(name = "cdn_ips") val cdnIps: String?,
        @Json(name = "ct") val ct: Long) : Parcelable {
    /**
     * Builds the report key by key, leaving out each timestamp, size, bandwidth or id that is not
     * positive and each string that is null or empty. A record with dnsTs = 0 and videoUrl = ""
     * yields neither dns_ts nor video_url, while resp_code, success and ct are written even when
     * zero.
     */
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()

        if (callTs > 0) {
            jsonObject.put("call_ts", callTs)
        }

        if (dnsTs > 0) {
            jsonObject.put("dns_ts", dnsTs)
        }

        if (connectTs > 0) {
            jsonObject.put("connect_ts", connectTs)
        }

        if (handshakeTs > 0) {
            jsonObject.put("handshake_ts", handshakeTs)
        }

        if (firstResponseBodyTs > 0) {
            jsonObject.put("first_response_body_ts", firstResponseBodyTs)
        }

        if (firstPackageSize > 0) {
            jsonObject.put("first_package_size", firstPackageSize)
        }

        if (fpBandwidth > 0) {
            jsonObject.put("fp_bandwidth", fpBandwidth)
        }

        if (requestTs > 0) {
            jsonObject.put("request_ts", requestTs)
        }

        if (responseTs > 0) {
            jsonObject.put("response_ts", responseTs)
        }

        if (videoId > 0) {
            jsonObject.put("video_id", videoId)
        }

        if (!videoUrl.isNullOrEmpty()) {
            jsonObject.put("video_url", videoUrl)
        }

        jsonObject.put("resp_code", respCode)

        jsonObject.put("success", success)

        if (!videoCodecFormat.isNullOrEmpty()) {
            jsonObject.put("video_codec_format", videoCodecFormat)
        }
        if (!audioCodecFormat.isNullOrEmpty()) {
            jsonObject.put("audio_codec_format", audioCodecFormat)
        }

        if (!errorInfo.isNullOrEmpty()) {
            jsonObject.put("error_info", errorInfo)
        }

        if (!host.isNullOrEmpty()) {
            jsonObject.put("host", host)
        }

        cdnIps?.let {
            jsonObject.put("cdn_ips", JSONArray(it))
        }
        // connectIp is written whenever it is non-null, so an empty string is sent rather than
        // omitted.
        connectIp?.let {
            jsonObject.put("connect_ip", it)
        }
        jsonObject.put("ct", ct)
        return jsonObject
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order with matching Long, Int and String widths; the Parcel
     * constructor reads them back positionally, so reordering or retyping one side shifts every
     * later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(callTs)
        parcel.writeLong(dnsTs)
        parcel.writeLong(connectTs)
        parcel.writeLong(handshakeTs)
        parcel.writeLong(firstResponseBodyTs)
        parcel.writeLong(firstPackageSize)
        parcel.writeInt(fpBandwidth)
        parcel.writeLong(requestTs)
        parcel.writeLong(responseTs)
        parcel.writeLong(videoId)
        parcel.writeString(videoUrl)
        parcel.writeInt(respCode)
        parcel.writeInt(success)
        parcel.writeString(videoCodecFormat)
        parcel.writeString(audioCodecFormat)
        parcel.writeString(errorInfo)
        parcel.writeString(host)
        parcel.writeString(connectIp)
        parcel.writeString(cdnIps)
        parcel.writeLong(ct)
    }


    /**
     * Rebuilds an instance by reading the parcel in write order; readString returns null where
     * writeString wrote null, so the nullable strings survive the round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong()
    )

    /**
     * Compares every constructor field in declaration order and returns false at the first
     * difference; strings are compared by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InsightVideo) {
            return false
        }
        if (callTs != other.callTs) {
            return false
        }
        if (dnsTs != other.dnsTs) {
            return false
        }
        if (connectTs != other.connectTs) {
            return false
        }
        if (handshakeTs != other.handshakeTs) {
            return false
        }
        if (firstResponseBodyTs != other.firstResponseBodyTs) {
            return false
        }
        if (firstPackageSize != other.firstPackageSize) {
            return false
        }
        if (fpBandwidth != other.fpBandwidth) {
            return false
        }
        if (requestTs != other.requestTs) {
            return false
        }
        if (responseTs != other.responseTs) {
            return false
        }
        if (videoId != other.videoId) {
            return false
        }
        if (videoUrl != other.videoUrl) {
            return false
        }
        if (respCode != other.respCode) {
            return false
        }
        if (success != other.success) {
            return false
        }
        if (videoCodecFormat != other.videoCodecFormat) {
            return false
        }
        if (audioCodecFormat != other.audioCodecFormat) {
            return false
        }
        if (errorInfo != other.errorInfo) {
            return false
        }
        if (host != other.host) {
            return false
        }
        if (connectIp != other.connectIp) {
            return false
        }
        if (cdnIps != other.cdnIps) {
            return false
        }
        return ct == other.ct
    }

    /**
     * Folds each field into a 31-multiplier hash in the same order equals checks them, with null
     * strings counting as 0. With callTs = 1 and dnsTs = 2, the first two steps give 1 and then 31
     * * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = callTs.hashCode()
        result = 31 * result + dnsTs.hashCode()
        result = 31 * result + connectTs.hashCode()
        result = 31 * result + handshakeTs.hashCode()
        result = 31 * result + firstResponseBodyTs.hashCode()
        result = 31 * result + firstPackageSize.hashCode()
        // Int fields are added directly, since an Int's hash is its own value.
        result = 31 * result + fpBandwidth
        result = 31 * result + requestTs.hashCode()
        result = 31 * result + responseTs.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + respCode
        result = 31 * result + success
        result = 31 * result + (videoCodecFormat?.hashCode() ?: 0)
        result = 31 * result + (audioCodecFormat?.hashCode() ?: 0)
        result = 31 * result + (errorInfo?.hashCode() ?: 0)
        result = 31 * result + (host?.hashCode() ?: 0)
        result = 31 * result + (connectIp?.hashCode() ?: 0)
        result = 31 * result + (cdnIps?.hashCode() ?: 0)
        result = 31 * result + ct.hashCode()
        return result
    }

    /**
     * Labels each value with its JSON key rather than its property name, and prints null strings
     * as "null".
     */
    override fun toString(): String {
        return "InsightVideo(call_ts=" + callTs + ", dns_ts=" + dnsTs + ", connect_ts=" + connectTs +
                ", handshake_ts=" + handshakeTs + ", first_response_body_ts=" + firstResponseBodyTs +
                ", first_package_size=" + firstPackageSize + ", fp_bandwidth=" + fpBandwidth +
                ", request_ts=" + requestTs + ", response_ts=" + responseTs + ", video_id=" + videoId +
                ", video_url=" + videoUrl + ", resp_code=" + respCode + ", success=" + success +
                ", video_codec_format=" + videoCodecFormat + ", audio_codec_format=" + audioCodecFormat +
                ", error_info=" + errorInfo + ", host=" + host + ", connect_ip=" + connectIp +
                ", cdn_ips=" + cdnIps + ", ct=" + ct + ")"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InsightVideo> {
            override fun createFromParcel(parcel: Parcel?): InsightVideo {
                // A null parcel fails here with a NullPointerException from the !! operator.
                return InsightVideo(parcel!!)
            }

            override fun newArray(size: Int): Array<InsightVideo?> {
                // Supplies an array of the requested length with every slot null.
                return arrayOfNulls(size)
            }
        }
    }


}
