/*
 * Maps MIME types to FFmpeg codec names and asks native code whether a decoder exists for them.
 * The native library loads when the object is first initialized. Every query first checks
 * FFmpegTools.isAvailable and returns -1, null or false when it reports false. Version and input
 * padding are fetched from native code on the first call made while available, then cached in
 * fields where null and -1 mean not fetched yet.
 */
package com.google.android.exoplayer2.ext.ffmpeg

import com.google.android.exoplayer2.util.Log
import com.solvevio.media.tools.FFmpegTools
import unnamed.NativeLoader

/** Configures and queries the underlying native library.  */
object FFmpegLibrary {
    const val TAG = "FFmpegLibrary"

    private var version: String? = null
    private var inputBufferPaddingSize = -1

    init {
        NativeLoader.loadLibrary("melsania.exo.ffmpeg")
    }

    /**
     * Null or unlisted types give null. Several types share a name: both DTS types map to dca,
     * eac3 and eac3-joc map to eac3, and the three MPEG audio types map to mp3.
     */
    fun getAudioCodecName(mimeType: String?): String? {
        return if (mimeType != null) when (mimeType) {
            "audio/eac3" -> "eac3"
            "audio/ac3" -> "ac3"
            "audio/alac" -> "alac"
            "audio/g711-alaw" -> "pcm_alaw"
            "audio/vnd.dts.hd" -> "dca"
            "audio/g711-mlaw" -> "pcm_mulaw"
            "audio/wav" -> "wav"
            "audio/flac" -> "flac"
            "audio/3gpp" -> "amrnb"
            "audio/amr-wb" -> "amrwb"
            "audio/true-hd" -> "truehd"
            "audio/opus" -> "opus"
            "audio/mp4a-latm" -> "aac"
            "audio/raw" -> "pcm_s16le"
            "audio/vnd.dts" -> "dca"
            "audio/mpeg", "audio/mpeg-L1", "audio/mpeg-L2" -> "mp3"
            "audio/vorbis" -> "vorbis"
            "audio/eac3-joc" -> "eac3"
            else -> null
        } else null
    }

    /**
     * A native result of -1 is indistinguishable from not fetched, so it is requested again on the
     * next call.
     */
    fun getInputBufferPaddingSize(): Int {
        if (!isAvailable()) {
            return -1
        }
        if (inputBufferPaddingSize == -1) {
            inputBufferPaddingSize = ffmpegGetInputBufferPaddingSize()
        }
        return inputBufferPaddingSize
    }

    fun getVersion(): String? {
        if (!isAvailable()) {
            return null
        }
        if (version == null) {
            version = ffmpegGetVersion()
        }
        return version
    }

    /**
     * Unlike the audio mapping, a null type falls straight to the else branch.
     */
    fun getVideoCodecName(mimeType: String?): String? =
        when (mimeType) {
            "video/avc" -> "h264"
            "video/hevc" -> "hevc"
            "video/mpeg" -> "mpegvideo"
            "video/mpeg2" -> "mpeg2video"
            "video/mp4v-es" -> "mpeg4"
            "video/x-flv" -> "flv"
            else -> null
        }

    private external fun ffmpegGetVersion(): String?

    private external fun ffmpegGetInputBufferPaddingSize(): Int

    /**
     * Takes an FFmpeg codec name, never a MIME type; both support checks call it only after the
     * mapping found a name.
     */
    private external fun ffmpegHasDecoder(codecName: String): Boolean

    /** Returns whether the underlying library is available.  */
    fun isAvailable(): Boolean = FFmpegTools.isAvailable()


    /**
     * Returns false in three cases: library unavailable, unmapped type (not logged) or missing
     * decoder (logged as a warning). supportVideoFormat follows the same steps with video names.
     */
    fun supportAudioFormat(audioMimeType: String?): Boolean {
        if (!isAvailable()) {
            return false
        }
        val codecName = getAudioCodecName(audioMimeType) ?: return false
        if (!ffmpegHasDecoder(codecName)) {
            Log.w(
                TAG,
                "No Audio Codec $codecName decoder available. Check the FFmpeg build configuration."
            )
            return false
        }
        return true
    }

    fun supportVideoFormat(videoMimeType: String?): Boolean {
        if (!isAvailable()) {
            return false
        }
        val codecName = getVideoCodecName(videoMimeType) ?: return false
        if (!ffmpegHasDecoder(codecName)) {
            Log.w(
                TAG,
                "No Video Codec $codecName decoder available. Check the FFmpeg build configuration."
            )
            return false
        }
        return true
    }
}
