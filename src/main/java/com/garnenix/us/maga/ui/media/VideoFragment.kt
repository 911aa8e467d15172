/*
 * Shows one video page in a swipeable media viewer: it binds a shared video player to a texture
 * view, drives the seek bar, mute and pause controls, and handles drag-to-dismiss transforms.
 * Playback is timed with a wall-clock start plus an elapsedRealtime anchor. Watched milliseconds
 * accumulate across play segments and are sent through ViewReporter from onVideoEnd when a segment
 * closes. Segments close on buffering, errors, looping, page hide and pause taps. Page visibility
 * (pageObserver) and taps both go through setPlayerPlaying, which attaches or detaches the event
 * listener, rebinds the surface and sets looping.
 */
package com.garnenix.us.maga.ui.media

import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.databinding.FragmentMediaVideoBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import unnamed.ImageLoader
import unnamed.NetworkType
import unnamed.PlayerCallback
import unnamed.VideoPlayer
import unnamed.ViewReporter
import kotlin.math.abs

class VideoFragment : BaseMediaFragment(), View.OnClickListener {
    /**
     * Both extras are read lazily from the arguments that newInstance fills, so they are only
     * valid after the fragment has its arguments.
     */
    private val from: String? by lazy { arguments?.get("__intent_extra") as? String }
    private val reportData: String? by lazy { arguments?.get("__intent_report") as? String }
    private val media by lazy { arguments?.get(KEY_ITEM_DATA) as? Image }
    private lateinit var binding: FragmentMediaVideoBinding
    private var videoProvider: VideoPlayer? = null

    /**
     * Wall-clock start of the current watched segment; zero means no open segment, and onVideoEnd
     * then skips the report.
     */
    private var startTime: Long = 0
    /**
     * Watched milliseconds summed from elapsedRealtime differences; only a positive total gets
     * reported.
     */
    private var durationTime: Long = 0
    /**
     * Playback position captured when a segment starts, reset to zero after every onVideoEnd.
     */
    private var videoStartTime: Long = 0L
    /**
     * Monotonic anchor for durationTime: a segment from 10000 to 25000 elapsed ms adds 15000.
     */
    private var startDurationTime: Long = 0

    /**
     * When true, setPlayerPlaying(true) records the current position as videoStartTime; a
     * tap-resume clears it briefly to skip that capture.
     */
    private var isHasPaused = true
    //最终是否是异常
    private var isVideoError = false

    /**
     * Set while the user drags the seek bar so player progress callbacks don't overwrite the
     * thumb.
     */
    private var draggingSeekBar = false

    private val eventListener = object : Player.EventListener {
        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            //播放结束了
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                onVideoEnd()
            }
        }

        // Buffering closes the segment with cover=true, leaving startTime at zero until onReady
        // opens a new one.
        private fun onBuffering(playWhenReady: Boolean) {
            onVideoEnd(true)
            binding.loading.visibility = View.VISIBLE
        }

        private fun onReady(playWhenReady: Boolean) {
            binding.loading.isGone = true
            binding.videoPause.isGone = true
            startTime = System.currentTimeMillis()
            startDurationTime = SystemClock.elapsedRealtime()
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    onBuffering(playWhenReady)
                }
                Player.STATE_READY -> {
                    onReady(playWhenReady)
                }
                Player.STATE_ENDED -> {
                    //非预加载的播放器需要捕获结束状态
                    if (!(videoProvider?.isPrepared() ?: false)) {
                        onVideoEnd()
                    }
                }
            }
        }
    }

    private val playerListener = object : PlayerCallback {

        override fun onPlayerError(e: ExoPlaybackException?) {
            // With no network, a message is only logged; the UI then shows the pause icon and the
            // segment is closed as an error.
            if (!NetworkType.isAvailable())
                logDebug(this, getStringRes(R.string.error_no_network))
            binding.videoPause.isInvisible = false
            binding.loading.isGone = true
            isVideoError = true
            onVideoEnd(true)
        }

        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotation: Int,
            pixelWidthHeightRatio: Float
        ) {
            super.onVideoSizeChanged(width, height, unappliedRotation, pixelWidthHeightRatio)
            binding.textureView.setVideoSize(width, height)
        }

        override fun onProgress(currentTime: Long, duration: Long) {
            // Updates run while the user isn't dragging and the player is playing, or when no
            // provider exists at all.
            if (!draggingSeekBar && (videoProvider == null || videoProvider?.isPlaying() == true)) {
                if (videoProvider?.isPlaying() == true) binding.loading.isGone = true

                // Throttles redraws: with 1000 ms last shown, 1400 is skipped and 1600 is drawn.
                // curPlayTimeDur lives in the companion, so every instance shares it.
                if (abs(curPlayTimeDur - currentTime) > 500L) {
                    curPlayTimeDur = currentTime
                    setProgressAndTime(currentTime, duration)
                }
            }
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            // The cover image stays visible until a real frame is drawn, hiding the blank texture
            // during startup.
            binding.videoCover.isInvisible = true
        }
    }

    /**
     * Prefers the player's duration; if it reports zero or less, falls back to the media's
     * duration in seconds, so 30 becomes 30000 ms.
     */
    private fun getVideoDuration(): Long {
        return if (videoProvider?.getDuration()!! <= 0L) {
            (media?.video()?.duration ?: 0L) * 1000
        } else {
            videoProvider?.getDuration() ?: 0L
        }
    }

    /**
     * Closes the current segment: it adds the open interval if still playing, reports when a start
     * and a positive duration exist, then clears the counters. With cover=false a new segment
     * opens immediately (looping); with cover=true nothing is open until playback resumes.
     */
    fun onVideoEnd(cover: Boolean = false) {
        binding.loading.isGone = true
        if (videoProvider?.isPlaying() == true) durationTime += (SystemClock.elapsedRealtime() - startDurationTime)
        if (startTime > 0 && durationTime > 0) {
            ViewReporter.reportVideo(
                media,
                media?.mediaId() ?: 0L,
                videoStartTime,
                getVideoDuration(),
                startTime,
                System.currentTimeMillis(),
                durationTime,
                from ?: "other",
                1
            )
        }
        videoStartTime = 0L
        durationTime = 0L
        startTime = if (cover) {
            0
        } else {
            System.currentTimeMillis()
        }
        startDurationTime = if (cover) 0 else SystemClock.elapsedRealtime()
    }

    private fun mute(imageView: View) {
        videoProvider?.let {
            // Flips the provider's mute state and mirrors the new value in the icon's selected
            // state.
            val muted = !it.isMuted()
            it.setMuted(muted)
            imageView.isSelected = muted
        }
    }

    private fun initListener() {
        binding.muteImage.setOnClickListener(this)
    }

    /**
     * Showing the page attaches drag listeners and starts playback with a fresh duration count.
     * Hiding detaches them, closes and reports the segment, and stops the player, so a shared
     * provider isn't left playing off-screen.
     */
    override fun pageObserver(isShow: Boolean) {
        super.pageObserver(isShow)
        if (isShow) {
            binding.dragView.setOnTransformListener(transformListener)
            binding.dragView.setOnDraggedListener(dragListener)
            if (videoProvider != null) {
                setPlayerPlaying(true)
                videoProvider!!.setPlayWhenReady(true)
                durationTime = 0L
            }
        } else {
            binding.dragView.setOnTransformListener(null)
            binding.dragView.setOnDraggedListener(null)
            if (videoProvider != null) {
                setPlayerPlaying(false)
                onVideoEnd(true)
                videoProvider!!.setPlayWhenReady(false)
            }
        }
    }

    /**
     * Playing adds the event listener and opens a segment; stopping removes it and adds the
     * elapsed time if the player was still playing. The surface is rebound each time, and looping
     * follows the play flag.
     */
    private fun setPlayerPlaying(playWhenReady: Boolean) {
        if (playWhenReady) {
            videoProvider?.addListener(eventListener)
        } else {
            videoProvider?.removeListener(eventListener)
        }
        if (!playWhenReady && videoProvider!!.isPlaying()) {
            durationTime += (SystemClock.elapsedRealtime() - startDurationTime)
        } else if (playWhenReady) {
            if (isHasPaused) {
                videoProvider?.let { videoStartTime = it.getCurrentPosition() }
            }
            startTime = System.currentTimeMillis()
            startDurationTime = SystemClock.elapsedRealtime()
        }
        videoProvider?.bindSurface(binding.textureView, media!!, playerListener)
        videoProvider!!.setLooping(playWhenReady)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is made in onViewCreated, so every binding access must come after that.
        return inflater.inflate(R.layout.fragment_media_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBar { binding.imageContainer.setPadding(0, it.statusBarHeight(), 0, 0) }
        binding = FragmentMediaVideoBinding.bind(view)
        initListener()
        binding.loading.isInvisible = false
        // A provider passed to newInstance is kept; otherwise the mock provider's instance is
        // used.
        if (this.videoProvider == null) this.videoProvider =
            MockVideoProvider.getProvider()
        videoProvider?.let { videoProvider ->
            binding.seekBar.max = MAX_PROGRESS
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    draggingSeekBar = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    draggingSeekBar = false
                    // Progress is in milliseconds because max equals the duration, so the thumb
                    // value is passed straight to seekTo.
                    this@VideoFragment.videoProvider?.seekTo((seekBar?.progress?.toLong() ?: 0L))
                }

            })
            ImageLoader.instance.load(binding.videoCover, media!!)
            videoProvider.bindSurface(binding.textureView, media!!, playerListener)
            videoProvider.play()
        }

        media?.let { media ->
            setupDragged(media)
            val duration = media.video()?.duration ?: 0L
            // Shows the media's own duration, converted from seconds, before the player reports
            // anything.
            setProgressAndTime(0, duration * 1000)
            // Downloadable media reserve 95dp at the right of the bottom bar, review-downloadable
            // ones 45dp, and others none; at density 2.0, 95dp is 190 px.
            val bottomRightMarginPx: Int = when {
                media.canDownload() -> TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    95f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                media.isReviewCanDownload() -> TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    45f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                else -> 0
            }
            if (bottomRightMarginPx > 0) {
                val layoutParams = binding.bottomLayout.layoutParams
                // The margin is only applied when the parent is a FrameLayout, since other params
                // types may not carry these margins.
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.setMargins(0, 0, bottomRightMarginPx, 0)
                    binding.bottomLayout.layoutParams = layoutParams
                }
            }
            binding.textureView.setVideoSize(media.width, media.height)
        }
        binding.muteImage.isSelected = videoProvider?.isMuted() ?: false
        binding.muteImage.isVisible = true
        binding.currentProgress.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            0,
            0,
            0
        )
        binding.textureView.setScaleType(2)
        //点击视频区域切换播放与暂停
        listOf(binding.imageContainer, binding.videoPause).forEach {
            it.setOnClickListener {
                videoProvider?.let { videoPlayer ->
                    if (videoPlayer.isPlaying()) {
                        binding.videoPause.isVisible = true
                        setPlayerPlaying(false)
                        onVideoEnd(true)
                    } else {
                        binding.videoPause.isInvisible = true
                        isHasPaused = false
                        setPlayerPlaying(true)
                        isHasPaused = true
                    }
                }
            }
        }
    }


    override fun transformPageIn() {
        super.transformPageIn()
        // Guards the transform animation, which may be requested when the fragment isn't attached.
        if (isAdded) {
            binding.dragView.transformIn()
        }
    }

    /**
     * Sets up drag-to-dismiss with a default width-to-height ratio of 9/16. When the resource has
     * positive sizes its own ratio replaces the default, so 1080x1920 gives 0.5625. Extremely tall
     * media get a 0.2 upward dismiss threshold.
     */
    private fun setupDragged(image: Image) {
        binding.dragView.setThumbRect(image.drawCacheRect())
        binding.dragView.setWidthAndHeightRatio(0.5625F)
        binding.dragView.setTransformAnimated(true)
        binding.dragView.setDragEnable(true)
        binding.dragView.setContentView(binding.imageContainer)
        binding.dragView.setThumbRect(image.drawCacheRect())
        val resource = image.resource()
        if (resource != null) {
            if (Media.isExtremelyTall(
                    resource
                )
            ) {
                binding.dragView.setUpDismissPercent(0.2f)
            }
            if (resource.height > 0 && resource.width > 0) {
                binding.dragView.setWidthAndHeightRatio(
                    resource.width / resource.height.toFloat()
                )
            }
        }
    }


    companion object {
        const val TAG = "ImageFragment"

        private const val KEY_ITEM_DATA = "Medias"
        private const val MAX_PROGRESS = 10000
        private const val VIDEO_THUMB_EVENT = 97
        /**
         * Media and the two strings go into the arguments, but the player is set only as a field,
         * so it isn't part of the saved arguments.
         */
        fun newInstance(
            media: Media,
            videoPlayProvider: VideoPlayer, from: String, jsonObject: String
        ): VideoFragment {
            return VideoFragment().apply {
                arguments = Bundle(1).apply {
                    putParcelable(KEY_ITEM_DATA, media)
                    putString("__intent_extra", from)
                    putString("__intent_report", jsonObject)
                }
                this.videoProvider = videoPlayProvider
            }
        }

        private var curPlayTimeDur: Long = 0L

    }

    /**
     * Marks the page as dragged before the exit transform plays, so back behaves like a
     * drag-dismiss.
     */
    override fun onBackPress() {
        onDragged(true)
        binding.dragView.transformOut()
    }

    /**
     * Only the mute icon is registered with this listener, through initListener.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.muteImage -> {
                if (v != null) mute(v)
            }
        }
    }

    /**
     * Both labels show formatted durations, and the seek bar range becomes the duration in
     * milliseconds with the thumb at the current position.
     */
    fun setProgressAndTime(currentTime: Long, duration: Long) {
        binding.totalProgress.text = UiUtils.formatDuration(duration)
        binding.currentProgress.text = UiUtils.formatDuration(currentTime)
        binding.seekBar.apply {
            max = duration.toInt()
            progress = currentTime.toInt()
        }
    }
}
