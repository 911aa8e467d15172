/*
 * Collects per-video playback statistics from ExoPlayer analytics callbacks into the VideoStatInfo
 * entry that StatsRegistry returns for the current video URL. startSession must run first, because
 * it sets the player and URL that every callback uses; callbacks that need the player do nothing
 * while it is null. Lag, play and seek durations are measured with SystemClock.elapsedRealtime,
 * and their start fields hold -1 when no measurement is running. Load callbacks append JSON
 * records to two arrays, which onPlayerReleased copies into the entry. Many callbacks overwrite
 * exit_status, so the last event before release decides the stored value.
 */
package com.solvevio.media.analytic

import android.net.Uri
import android.os.SystemClock
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.chromium.net.RequestFinishedInfo
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DataSourceCache
import unnamed.LogUtil
import unnamed.MathUtil
import unnamed.StatsRegistry
import unnamed.VideoStatInfo
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.min

class VideoMonitorListener : AnalyticsListener, CoroutineScope {

    /**
     * Scope for the coroutine launched in onIsPlayingChanged, so that work runs on the main thread
     * under coroutineJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob

    private var playerCreateTime = 0L

    private var player: SimpleExoPlayer? = null
    private var videoUrl: String? = null

    /**
     * The getter above reads this field on each access, so declaring it after the getter still
     * gives a built Job.
     */
    private val coroutineJob = Job()

    /**
     * Start markers; endLag and reportPlaySession act only when their marker is above zero.
     */
    private var lagStartTime = -1L
    private var playStartTime = -1L
    private var seekStartTime = -1L
    private var seekStartPosition = -1L
    private var lastPlayPosition = -1L

    /**
     * These are replaced with fresh arrays by startSession, so each session collects its own load
     * records.
     */
    private var loadingBufferLengths: JSONArray? = JSONArray()
    private var loadedBufferLengths: JSONArray? = JSONArray()

    /**
     * Starting a load opens a lag window and sets exit_status to 5; finishing a load tries to
     * close that window through endLag.
     */
    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        videoUrl?.let {
            StatsRegistry.get(it)?.let { info ->
                if (isLoading) {
                    markLagStart(eventTime)
                    info["exit_status"] = 5
                } else {
                    endLag(eventTime, info)
                }
            }
        }
    }

    /**
     * Branch order matters: ready with playWhenReady is checked before plain ready, so a
     * ready-but-paused player reports the session with status 3. Buffering (state 2), and idle
     * without playWhenReady, match no branch and change nothing.
     */
    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        LogUtil.log(
            "VSMonitor",
            "onPlayerStateChanged:playWhenReady->$playWhenReady playbackState->$playbackState\n currentPosition->${player?.currentPosition} eventTime->${eventTime.eventPlaybackPositionMs}"
        )

        StatsRegistry.get(videoUrl)?.also {
            player?.also { player ->
                // playback states: 1 idle, 3 ready, 4 ended
                when {
                    playbackState == 3 && playWhenReady -> {
                        markPlayStart(eventTime, it)
                        // Written after any reportPlaySession call in these branches, so it
                        // replaces the bounded position that reportPlaySession stored.
                        it["exit_play_loc"] = player.currentPosition
                        it["exit_status"] = 2
                    }
                    playbackState == 3 -> {
                        reportPlaySession(eventTime, it)
                        it["exit_play_loc"] = player.currentPosition
                        it["exit_status"] = 3
                    }
                    playbackState == 4 -> {
                        reportPlaySession(eventTime, it)
                        // At the end of playback the exit location is the full duration, not the
                        // current position.
                        it["exit_play_loc"] = player.duration
                        it["exit_status"] = 2
                    }
                    playbackState == 1 && playWhenReady -> {
                        reportPlaySession(eventTime, it)
                        it["exit_play_loc"] = player.currentPosition
                        it["exit_status"] = 2
                    }
                }
            }
        }
    }

    /**
     * Only the latest error message is kept; each error overwrites the previous one.
     */
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
        LogUtil.log("VSMonitor", error)
        StatsRegistry.get(videoUrl)?.also {
            it["error"] = error.message
        }
    }

    fun markLagStart(eventTime: AnalyticsListener.EventTime) {
        LogUtil.log("VSMonitor", "start lag ${eventTime.currentPlaybackPositionMs}")
        // Repeated starts keep the earliest timestamp, so a lag spans from its first loading
        // signal.
        if (lagStartTime < 0) {
            lagStartTime = SystemClock.elapsedRealtime()
        }
    }

    fun endLag(eventTime: AnalyticsListener.EventTime, info: VideoStatInfo?) {
        // A lag counts only if it lasts more than 100 ms and no ad is playing. Otherwise
        // lagStartTime stays set, so the next call measures from the first start. For example, a
        // start at 1000 and a call at 1050 gives 50 ms and is not counted; a later call at 1200
        // records 200 ms.
        if (lagStartTime > 0) {
            val lagTime = SystemClock.elapsedRealtime() - lagStartTime
            // With a null player the comparison null != true is true, so the lag is still counted.
            if (lagTime > 100 && player?.isPlayingAd != true) {
                LogUtil.log("VSMonitor", "end lag ${eventTime.totalBufferedDurationMs}    lagTime:$lagTime")
                lagStartTime = -1
                info?.also {
                    // A missing key casts to null and falls back to 0, so the first counted lag
                    // stores 1.
                    it["total_buffer_count"] = (it["total_buffer_count"] as Int? ?: 0) + 1
                    it["total_buffer_time"] = (it["total_buffer_time"] as Long? ?: 0) + lagTime
                }
            }
        }
    }

    /**
     * Each call overwrites the start time, so a later report measures from the most recent
     * ready-and-playing state.
     */
    fun markPlayStart(eventTime: AnalyticsListener.EventTime, info: VideoStatInfo?) {
        playStartTime = SystemClock.elapsedRealtime()
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        StatsRegistry.get(videoUrl)?.apply {
            player?.also {
                // The try block covers only the code that runs before launch returns;
                // getCachedBytes runs later inside the coroutine.
                try {
                    if (isPlaying) {
                        launch {
                            // Records the cached byte count for this URL, looked up by the URL and
                            // its encoded path.
                            this@apply["first_play_cache_length"] =
                                (DataSourceCache.getInstance()
                                    .getCachedBytes(
                                        videoUrl,
                                        Uri.parse(videoUrl).encodedPath
                                    ))
                        }
                    } else {
                        LogUtil.log(
                            "VSMonitor",
                            "onIsPlayingChanged, isPlaying-> $isPlaying, play position-> ${player?.currentPosition} eventTime->${eventTime.eventPlaybackPositionMs}"
                        )
                        // Pausing or stopping reports the session, refreshing total_playtime and
                        // the exit fields.
                        reportPlaySession(eventTime, this)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    fun reportPlaySession(eventTime: AnalyticsListener.EventTime, info: VideoStatInfo?) {
        // Reports only after markPlayStart has run. playStartTime is reset only in onPlayerReleased, so each
        // report measures from that same start and overwrites total_playtime. For example, a start
        // at 5000 and a report at 12000 gives 7000.
        if (playStartTime > 0) {
            val playTime = SystemClock.elapsedRealtime() - playStartTime
            if (info != null && player != null) {
                info["total_playtime"] = playTime
                // lastPlayPosition comes from recordPlayPosition and stays -1 until that method
                // has run.
                info["exit_play_loc"] = MathUtil.bound(lastPlayPosition, player!!.currentPosition)
                info["exit_timestamp"] = System.currentTimeMillis()
                // URLs starting with file are tagged as file; any other URL takes the scheme
                // reported by DataSourceCache.
                info["protocol"] = if (videoUrl?.startsWith("file") == true) {
                    "file"
                } else {
                    DataSourceCache.getInstance().scheme
                }

                // Network timings are copied only when DataSourceCache has metrics.
                if (DataSourceCache.getInstance().metrics != null) {
                    DataSourceCache.getInstance().metrics?.also {
                        reportNetworkMetrics(it)
                    }
                }
            }
        }
    }

    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        StatsRegistry.get(videoUrl)?.also {
            // The same wall-clock value goes under two keys.
            it["p_firstframe_timestamp"] = System.currentTimeMillis()
            it["firstFrame"] = System.currentTimeMillis()
            player?.also { player ->
                it["video_duration"] = player.duration
                it["videoDuration"] = player.duration
                val video = player.videoFormat
                if (video != null) {
                    it["video_codec_format"] = video.codecs
                }
                val audio = player.audioFormat
                if (audio != null) {
                    it["audio_codec_format"] = audio.codecs
                }
                // Without a video format both sizes are 0, giving 0x0 and 0p.
                val width = if (video != null) video.width else 0
                val height = video?.height ?: 0
                it["video_pack_format"] = "mp4"
                it["video_resolution"] = "${width}x$height"
                // The smaller side names the definition; for example, 1920 by 1080 gives 1080p,
                // and a portrait 720 by 1280 gives 720p.
                it["video_definition"] = min(width, height).toString() + "p"
                it["exit_status"] = 1
            }
        }
    }

    /**
     * Each call stores the position; a position from 60 to 149 inclusive also stamps the time, and
     * later calls in that range overwrite the stamp.
     */
    fun recordPlayPosition(position: Long) {
        StatsRegistry.get(videoUrl)?.also {
            player?.also { _ ->
                lastPlayPosition = position
                when (position) {
                    in 60L until 150L -> {
                        it["play_tenthofsecond_timestamp"] = System.currentTimeMillis()
                    }
                }
            }
        }
    }

    /**
     * Appends one record per completed load. load_elapsed_time is the load event's
     * elapsedRealtimeMs, and the position and buffer values are read from the player when this
     * callback runs.
     */
    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        loadedBufferLengths?.also {
            player?.also { player ->
                val json = JSONObject()
                json.put("load_begin_position", player.currentPosition)
                // Remaining buffer is the buffered position minus the current position, taken when this
                // callback fires.
                json.put("load_begin_buffer_remain", player.bufferedPosition - player.currentPosition)
                json.put("load_bytes", loadEventInfo.bytesLoaded)
                json.put("load_duration", loadEventInfo.loadDurationMs)
                json.put("load_elapsed_time", loadEventInfo.elapsedRealtimeMs)
                it.put(json)
            }
        }
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        LogUtil.log(
            "VSMonitor",
            "loadDurationMs:${loadEventInfo.loadDurationMs},bytesLoaded:${loadEventInfo.bytesLoaded},responseHeaders:${loadEventInfo.responseHeaders}"
        )
        // Appends one record per started load with the position and remaining buffer at that
        // moment; for example, a buffer up to 8000 at position 3000 gives 5000.
        loadingBufferLengths?.also {
            player?.also { player ->
                val json = JSONObject()
                json.put("load_begin_position", player.currentPosition)
                json.put("load_begin_buffer_remain", player.bufferedPosition - player.currentPosition)
                it.put(json)
            }
        }
    }

    /**
     * Stores the creation and release times and clears the play start, so no later report runs
     * until markPlayStart is called again. Lag and seek markers are not cleared here.
     */
    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        videoUrl?.let {
            StatsRegistry.get(it)?.also { info ->
                info["player_create_timestamp"] = playerCreateTime
                info["player_release_timestamp"] = System.currentTimeMillis()
                playerCreateTime = 0L
                playStartTime = -1L
                loadingBufferLengths?.also {
                    // An empty array is not stored, so the key stays absent when no load was seen.
                    if (it.length() > 0) {
                        info["data_loading_remaining_buffer_lengths"] = loadingBufferLengths
                    }
                }
                loadedBufferLengths?.also {
                    if (it.length() > 0) {
                        info["data_loaded_remaining_buffer_lengths"] = loadedBufferLengths
                    }
                }
            }
        }
    }

    /**
     * Binds the listener to a player and URL and stamps the creation time. The URL string becomes
     * the StatsRegistry key used by every callback.
     */
    fun startSession(player: SimpleExoPlayer?, tag: Uri) {
        this.player = player
        this.videoUrl = tag.toString()
        playerCreateTime = System.currentTimeMillis()
        loadingBufferLengths = JSONArray()
        loadedBufferLengths = JSONArray()
    }

    private fun reportNetworkMetrics(metrics: RequestFinishedInfo.Metrics) {
        val info = StatsRegistry.get(videoUrl) ?: return
        try {
            // A null Date in the metrics stores null for its key; any exception stops the copying
            // and leaves the keys set so far.
            info["p_request_start"] = metrics.requestStart?.time
            info["p_request_end"] = metrics.sendingEnd?.time
            info["p_dns_start"] = metrics.dnsStart?.time
            info["p_dns_end"] = metrics.dnsEnd?.time
            info["p_connect_start"] = metrics.connectStart?.time
            info["p_connect_end"] = metrics.connectEnd?.time
            info["p_secure_start"] = metrics.sslStart?.time
            info["p_secure_end"] = metrics.sslEnd?.time
        } catch (e: Exception) {
        }
    }

    /**
     * Records when and where the seek began and sets exit_status to 4.
     */
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        LogUtil.log("VSMonitor", "onSeekStarted")
        StatsRegistry.get(videoUrl)?.also {
            player?.also { player ->
                seekStartTime = SystemClock.elapsedRealtime()
                seekStartPosition = player.currentPosition
                it["exit_status"] = 4
            }
        }
    }

    override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
        LogUtil.log("VSMonitor", "onSeekProcessed")
        // For example, a seek started at 2000 and processed at 2350 adds 350 to seek_time and 1 to
        // seek_count. The marker resets only when both the entry and the player are present.
        if (seekStartTime > 0) {
            val seekTime = SystemClock.elapsedRealtime() - seekStartTime
            StatsRegistry.get(videoUrl)?.also {
                player?.also { player ->
                    val seekStep = abs(player.currentPosition - seekStartPosition)
                    val totalTime = player.duration
                    seekStartTime = -1
                    it["seek_count"] = (it["seek_count"] as Int? ?: 0) + 1
                    it["seek_time"] = (it["seek_time"] as Long? ?: 0) + seekTime
                    it["exit_status"] = 2
                }
            }
        }
    }

    companion object

}
