/*
 * Shows one video media item inside a card-like frame, sizes that frame from the media dimensions
 * and page source, and drives playback through the provider from MockVideoProvider along with
 * play, mute, seek and remaining-time controls. setData or setDataFromItem must run first, because
 * media is lateinit and almost every other method reads it. onResumePlay then binds the texture
 * view and both listeners and starts playback, and pausePlayback removes the state listener and
 * pauses. playerListener drives the loading and start-button state and the play-time accounting,
 * and videoListener drives progress text, error cleanup and video size. Play time is kept in
 * playStartTime, elapsedStart and playPosition, and reportPlayDuration flushes it on buffering,
 * error, pause and loop restart.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.getDrawableCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.intDpToPx
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.simpleClassName
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Urls
import com.garnenix.us.maga.api.entity.Video
import com.garnenix.us.maga.api.entity.VideoQualities
import com.garnenix.us.maga.databinding.PostVideoPlayerBinding
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.share.PlayerShareDownloadProgressView
import com.garnenix.us.maga.util.CommonUIUtils
import com.zhihu.matisse.internal.entity.Item
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.DataSourceCache
import unnamed.FullscreenVideoPlayer
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.MuteSettings
import unnamed.NetworkType
import unnamed.PlayerCallback
import unnamed.PostCompleteEvent
import unnamed.VideoPlayClickEvent
import unnamed.VideoPlayerInterceptor
import unnamed.ViewReporter
import kotlin.math.abs

open class MagaVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Reading this before setData or setDataFromItem throws UninitializedPropertyAccessException;
     * hasMedia is the guard, and onPlayerStateChanged uses it.
     */
    lateinit var media: Image
    /**
     * Consulted before starting playback and before opening on a tap; while null, nothing is
     * intercepted.
     */
    private var payloadClickListener: VideoPlayerInterceptor? = null
    private val TAG = "MagaVideoPlayer"
    /**
     * When true and the context is a PostSlideDetailActivity, updateProgress posts
     * PostCompleteEvent once 750 ms or less remain.
     */
    var needPostComplete = false
    //是否是从图片选择器的Item设置的数据
    var fromMatisseItem = false
    /**
     * Resolves to the four-parameter overload, which passes a null post, so no post fields are
     * copied into the media.
     */
    open fun setData(media: Image) {
        setData(media, "other")
    }

    /**
     * Progress text only refreshes when the position moves more than 500 ms from this value;
     * onResumePlay resets it to 0.
     */
    private var lastReportedPosition = 0L

    // 播放/暂停转发给该播放器
    var delegatePlayer: MagaVideoPlayer? = null
    /**
     * True while the user drags the seek bar, so that provider progress ticks don't move the thumb
     * under the finger.
     */
    private var isSeeking = false
    // 播放时间数据
    private var playStartTime = 0L
    /**
     * Milliseconds of playback for the current segment, measured on the monotonic clock.
     */
    private var playDuration = 0L
    private var playPosition = 0L // 开始计时时的播放位置
    /**
     * SystemClock.elapsedRealtime() baseline for playDuration, so that wall-clock changes can't
     * distort the measured length.
     */
    private var elapsedStart = 0L
    /**
     * "postdetail" changes the layout branch, mute visibility, background image and early return
     * on resume; reports fall back to "other" while this is null.
     */
    private var pageSource: String? = null
    /**
     * Inflated once, on the first comment-video setData; its visibility follows the controls for
     * comment videos only.
     */
    var downloadProgressView: PlayerShareDownloadProgressView? = null
    /**
     * Set by setData; GIF posts skip report recording, keep the controls collapsed and open
     * fullscreen on tap.
     */
    private var isGifPost = false
    /**
     * 6 dp, used both as the card corner radius and as the mute icon's left padding for comment
     * videos.
     */
    private val cornerRadius = 6.intDpToPx().toFloat()
    /**
     * Applied to both sides of this view in the default feed layout branch.
     */
    private val horizontalPadding = 15.intDpToPx()
    /**
     * The inflated layout is attached to this view; first access happens in init, so every child
     * exists before listeners are set on it.
     */
    val binding by lazy {
        PostVideoPlayerBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * setPlayWhenReady(true) makes playback start as soon as the bound media is ready.
     */
    val videoProvider = MockVideoProvider.getProvider().apply {
        setPlayWhenReady(true)
    }

    /**
     * 0 means unset; when positive and fixWidth is passed to setData, it replaces the ratio
     * computed from the media.
     */
    private var customAspectRatio = 0f
    /**
     * Plain pass-through to customAspectRatio; the local named aspectRatio inside setData shadows
     * this property.
     */
    var aspectRatio: Float
        get() = customAspectRatio
        set(value) {
            customAspectRatio = value
        }

    /**
     * Posted 3000 ms after scheduleHideControls; collapsing the controls also cancels any other
     * pending copy.
     */
    private val hideControlsRunnable = Runnable {
        setControlLayoutVisibility(false)
    }

    /**
     * Posted DELAY_SHOW_TIME after buffering starts, so a stall shorter than 500 ms never shows
     * the spinner; ready, error and pause remove it.
     */
    private val showLoadingRunnable = Runnable { showLoading() }

    /**
     * Runs after the properties declared above it, so binding and videoProvider exist here.
     * playerListener and videoListener are declared below and aren't touched here.
     */
    init {
        binding.root.setOnClickListener(this)
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.muteImage.setOnClickListener(this)
        binding.startButton.setOnClickListener(this)
        binding.enlargeImage.setOnClickListener(this)
        binding.surfaceContainer.setOnClickListener(this)
        binding.textureView.setScaleType(2)
        setSeekBarTouchListener()
        binding.root.setResizeMode(1)
        // Failures while reading the styled attributes are only printed. With packaged=true, the
        // texture view wraps its content and the cover is center-cropped.
        try {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MagaVideoPlayer)
            if(typedArray.getBoolean(R.styleable.MagaVideoPlayer_packaged, false)){
                var layoutParams = binding.textureView.layoutParams
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.textureView.layoutParams = layoutParams
                binding.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
            }
            // A TypedArray must be recycled after reading.
            typedArray.recycle()
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }
    // 跟踪播放状态变化，累积播放时长
    private val playerListener = object : Player.EventListener {
        // Acts only when the provider isn't buffering and the network is unavailable or the cause
        // is an HTTP data-source error, and then only passes the error string to logDebug.
        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            if (!videoProvider.isBuffering() ) {
                if (!NetworkType.isAvailable() || error.cause is HttpDataSource.HttpDataSourceException) {
                    logDebug(this, R.string.error_error_x_toast.getStringRes())
                }
            }
        }

        // Hides the start button at once but delays the spinner through showLoadingRunnable.
        private fun onBuffering(playWhenReady: Boolean) {
            binding.startButton.visibility = GONE
            postDelayed(showLoadingRunnable, DELAY_SHOW_TIME)
        }

        // Cancels the pending spinner and opens a timing segment through setPlayerPlaying(true),
        // which records the current position and both clocks.
        private fun onReady(playWhenReady: Boolean) {
            removeCallbacks(showLoadingRunnable)
            binding.loading.visibility = GONE
            binding.startButton.visibility = GONE
            binding.startButton.isSelected = playWhenReady
            setPlayerPlaying(true)
        }

        // The start button comes back only if the provider no longer reports playing.
        private fun onEnded() {
            binding.loading.visibility = GONE
            if (!videoProvider.isPlaying()) {
                binding.startButton.visibility = VISIBLE
                binding.startButton.isSelected = false
            }
        }

        // pid shows as 0 while media is unset. Entering buffering flushes the open timing segment,
        // so stall time is not counted, and the next READY opens a new segment.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            var id = if(hasMedia()) media.pid else 0L
            Logger.debug(
                simpleClassName,
                "  onPlayerStateChanged = postId($id) $playWhenReady    $playbackState"
            )
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    onBuffering(playWhenReady)
                    reportPlayDuration()
                }

                Player.STATE_READY -> {
                    this.onReady(playWhenReady)
                }

                Player.STATE_ENDED -> {
                    Logger.debug(simpleClassName, "onPlayerStateChanged: Player.STATE_ENDED")
                    // The ended UI is applied only while the provider reports not prepared.
                    if (!videoProvider.isPrepared()) {
                        onEnded()
                    }
                }
            }
        }

        // A loop jump is reported as a separate segment. reportPlayDuration resets playPosition to
        // 0, which matches the loop restarting from the start.
        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            Logger.debug(
                simpleClassName,
                " onPositionDiscontinuity reason = $reason"
            )
            when (reason) {
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                    // 循环播放时，视频自动从末尾跳到起始位置，重新开始计时
                    Logger.debug(simpleClassName, "onPositionDiscontinuity: DISCONTINUITY_REASON_PERIOD_TRANSITION")
                    restartPlayTiming()
                }
            }
        }

    }

    // 播放进度与错误回调
    private val videoListener = object : PlayerCallback {
        override fun onRenderedFirstFrame() {
            Logger.debug(simpleClassName, "OnPlayerListener: onRenderFirstFrame")
        }

        // Example: with lastReportedPosition 1000, a tick at 1400 is skipped (difference 400),
        // while a tick at 1600 updates the UI and stores 1600. After a resume, ticks below 500 ms
        // are skipped.
        override fun onProgress(position: Long, duration: Long) {
            if (!isSeeking && videoProvider.isPlaying()) {
                if (abs(position - lastReportedPosition) > 500) {
                    lastReportedPosition = position
                    updateProgress(position, duration)
                }
            }
        }

        // Stops the provider and evicts the first URL entry from DataSourceCache, so a retry
        // fetches fresh data. It then restores the start button and flushes the timing segment.
        override fun onPlayerError(error: ExoPlaybackException?) {
            videoProvider.stop()
            Logger.debug(simpleClassName, "onPlayerError>>>$error")
            // 移除该视频地址的缓存
            val urlInfo = media.getVideoUrlInfo()?.get(0)
            if (urlInfo != null) {
                DataSourceCache.getInstance().removeFromCache(urlInfo)
            }

            removeCallbacks(showLoadingRunnable)
            binding.loading.visibility = GONE
            binding.startButton.visibility = VISIBLE
            binding.startButton.isSelected = false
            error?.printStackTrace()
            reportPlayDuration()
        }

        // Passes the decoded frame size to the texture view for scaling.
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotation: Int, pixelRatio: Float) {
            binding.textureView.setVideoSize(width, height)
        }

    }

    /**
     * Within this class it is called only with true, which restarts the segment baseline. The
     * false branch adds elapsed time only while the provider still reports playing.
     */
    private fun setPlayerPlaying(isPlaying: Boolean) {
        if (!isPlaying && videoProvider.isPlaying()) {
            playDuration += SystemClock.elapsedRealtime() - elapsedStart
        } else if (isPlaying) {
            playPosition = videoProvider.getCurrentPosition()
            playStartTime = System.currentTimeMillis()
            elapsedStart = SystemClock.elapsedRealtime()
        }
    }

    /**
     * False on the post detail page, for Matisse items and in FullscreenVideoPlayer subclasses.
     */
    fun shouldShowMute() :Boolean{
        return "postdetail" != pageSource && !fromMatisseItem  && this !is FullscreenVideoPlayer
    }
    /**
     * Forwards to delegatePlayer when one is set. Otherwise it binds the surface, media and
     * videoListener before play() and re-adds playerListener. On post detail, if playback is
     * already running, it returns without calling play(). isMute=true keeps the controls shown,
     * and otherwise they auto-hide after 3 s.
     */
    fun onResumePlay(isMute : Boolean = false) {
        lastReportedPosition = 0L
        if(delegatePlayer != null) {
            delegatePlayer?.onResumePlay(isMute)
            return
        }
        // The mute button's selected state mirrors videoProvider.isLoading() throughout this
        // class.
        binding.muteImage.isSelected = videoProvider.isLoading()
        videoProvider.bindSurface(binding.textureView, media, videoListener)
        videoProvider.addListener(playerListener)
        binding.textureView.visibility = VISIBLE

        if(media.isCommentVideo) {
            // Comment videos link the download view to this media's id.
            if(downloadProgressView != null) downloadProgressView!!.bind(media.mediaId(),media)
        }
        if ("postdetail" == pageSource && videoProvider.isPlaying()) {
            binding.startButton.visibility = GONE
            return
        }
        videoProvider.play()
        Logger.debug(TAG, "onResumePlay>>>${media.pid}")
        if(isGifPost) return
        if(isMute) {
            setControlLayoutVisibility(true)
        } else
            scheduleHideControls()
    }

    /** The detail pages call these after onResumePlay: playback starts as soon as the media is ready. */
    fun prepare() = videoProvider.setPlayWhenReady(true)

    /**
     * Only calls play(); it binds nothing, so onResumePlay must already have attached the surface
     * and listeners.
     */
    fun startPlay() = videoProvider.play()

    /**
     * Unlike pausePlayback, this keeps the listener, saves no lastProgress, sends no report and
     * doesn't check delegatePlayer.
     */
    fun pauseIfCurrent() {
        if (videoProvider.canSeekTo(media.mediaId())) {
            videoProvider.pause()
        }
    }

    /**
     * The interceptor is asked only when canSeekTo reports false, which is when a click would
     * start playback; a true answer swallows the click. VideoPlayClickEvent is posted before the
     * toggle, and the controls then re-arm their 3 s hide.
     */
    fun handlePlayClick(v: View) {
        if(!videoProvider.canSeekTo(media.id) && payloadClickListener?.videoStartIntercept(binding, media)==true) return
        EventBus.getDefault().post(VideoPlayClickEvent())
        if (videoProvider.canSeekTo(media.id)) {// pause
            pausePlayback()
            v.isSelected = false
        } else {
            onResumePlay()
            v.isSelected = true
        }
        scheduleHideControls()
    }
    //上报播放时长
    private fun reportPlayDuration() {
        if (playStartTime > 0 && elapsedStart > 0) {
            playDuration = SystemClock.elapsedRealtime() - elapsedStart
            if (playDuration > 0) {
                ViewReporter.reportVideo(
                    media,
                    media.mediaId(),
                    playPosition,
                    videoDuration,
                    playStartTime,
                    System.currentTimeMillis(),
                    playDuration,
                    pageSource ?: "other",
                    1
                )
            }
        }
        playPosition = 0L
        playDuration = 0L
        playStartTime = 0L
        elapsedStart = 0L
    }

    //上报当前播放时长并重新开始计时
    private fun restartPlayTiming() {
        reportPlayDuration()
        playStartTime = System.currentTimeMillis()
        elapsedStart = SystemClock.elapsedRealtime()
    }

    //播放器时长不可用时，使用视频信息中的时长（秒）
    private val videoDuration: Long
        get() {
            var duration: Long = 0
            if (videoProvider.getDuration() <= 0) {
                if(media.video() != null) {
                    Logger.debug(TAG, "report video duration is " + media.video()?.duration)
                    duration = media.video()!!.duration * 1000.toLong()
                }
            } else {
                duration = videoProvider.getDuration()
            }
            return duration
        }

    fun hasMedia(): Boolean {
        return this::media.isInitialized
    }

    fun showLoading() {
        binding.loading.visibility = VISIBLE
    }


    /**
     * Shown when the provider reports loading or the current-position text is visible; hidden
     * otherwise.
     */
    fun updateMuteVisibility() {
        binding.muteImage.visibility = if (videoProvider.isLoading() ||
            binding.currentProgress.visibility == VISIBLE
        ) VISIBLE else GONE
    }

    fun refreshMuteState() {
        binding.muteImage.isSelected = videoProvider.isLoading()
    }

    /**
     * Reset playback UI
     */
    fun resetPlaybackUi() {
        binding.textureView.visibility = INVISIBLE
        resetProgressViews()
        resetPlayButton()
    }

    /**
     * Sets every progress label to the formatted value of 0 and clears both seek-bar progresses.
     */
    fun resetProgressViews() {
        binding.seekBar.progress = 0
        binding.seekBar.secondaryProgress = 0
        binding.currentProgress.text = UiUtils.formatDuration(0)
        binding.totalProgress.text = UiUtils.formatDuration(0)
        binding.curVideoTime.text = UiUtils.formatDuration(0)
    }

    fun resetPlayButton() {
        binding.startButton.visibility = GONE
        binding.loading.visibility = GONE
        binding.startButton.isSelected = false
    }

    /**
     * Has effect only for comment videos.
     */
    fun hideCommentControls() {
        if (media.isCommentVideo) {
            downloadProgressView?.visibility = GONE
            binding.muteImage.visibility = GONE
        }
    }

    /**
     * Hides everything first and then reveals by mode: show with ended gives the start button and
     * optional remaining time; show without ended gives the full control set; not show gives the
     * collapsed state with only the remaining time when mute may show. It always cancels the
     * pending auto-hide, so callers that want one call scheduleHideControls afterward.
     */
    fun setControlLayoutVisibility(show: Boolean,ended: Boolean = false) {
        val showMute = shouldShowMute()
        if (!showMute){
            binding.muteImage.visibility = GONE
        }
        // 控制按钮仅在需要时显示
        if(videoProvider.isLoading()){
            binding.muteImage.visibility = VISIBLE
        }else {
            binding.muteImage.visibility = GONE
        }
        binding.currentProgress.visibility = GONE
        binding.seekBar.visibility = GONE
        binding.totalProgress.visibility = GONE
        binding.enlargeImage.visibility = GONE
        binding.startButton.visibility = GONE
        if (show) {
            binding.muteImage.isSelected = videoProvider.isLoading()
            if(ended) {
                binding.startButton.visibility = VISIBLE
                if (showMute) {
                    binding.muteImage.visibility = if (videoProvider.isLoading()) VISIBLE else GONE
                    binding.curVideoTime.visibility = VISIBLE
                    binding.totalProgress.visibility = GONE
                } else {
                    binding.curVideoTime.visibility = GONE
                    binding.totalProgress.visibility = GONE
                    binding.muteImage.visibility = GONE
                }
                binding.startButton.isSelected = false
                this.hideCommentControls()
            }else {
                MuteSettings.isEnabled()
                binding.muteImage.visibility = VISIBLE
                binding.currentProgress.visibility = VISIBLE
                binding.seekBar.visibility = VISIBLE
                binding.totalProgress.visibility = VISIBLE
                binding.enlargeImage.visibility = VISIBLE
                binding.startButton.visibility = VISIBLE
                // The start button reads as selected when the provider reports this media id as
                // seekable.
                binding.startButton.isSelected = videoProvider.canSeekTo(media.id)
                binding.curVideoTime.visibility = GONE
                if (media.isCommentVideo) downloadProgressView?.visibility = VISIBLE
            }
        } else {
            if (showMute) {
                binding.curVideoTime.visibility = VISIBLE
            }
            hideCommentControls()
        }
        removeCallbacks(hideControlsRunnable)
    }
    /**
     * Stops the immediate parent from stealing the drag. Returning false leaves the seek bar's own
     * touch handling intact.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setSeekBarTouchListener() {
        binding.seekBar.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v?.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        v?.parent?.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_UP -> {
                        v?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
        })
    }

    /**
     * Removing before posting keeps at most one hide pending.
     */
    fun scheduleHideControls(){
        removeCallbacks(hideControlsRunnable)
        postDelayed(hideControlsRunnable, 3000)
    }

    /**
     * Collapses the controls synchronously and also cancels any pending hide.
     */
    fun hideControlsNow() {
        hideControlsRunnable.run()
    }

    /**
     * Clearing delegatePlayer first makes onResumePlay act on this view rather than forwarding.
     */
    fun resetPlayer() {
        this.delegatePlayer = null
        bindEnlargeButton()
        onResumePlay()
    }

    /**
     * Stores the current position into media.lastProgress before pausing. The listener is removed
     * so that later state changes no longer touch this view. Non-GIF items show the start button,
     * and the timing segment is flushed last.
     */
    fun pausePlayback() {
        if (delegatePlayer != null) {
            delegatePlayer?.pausePlayback()
            return
        }
        media.lastProgress = videoProvider.getCurrentPosition()
        removeCallbacks(showLoadingRunnable)
        binding.loading.visibility = GONE
        videoProvider.removeListener(playerListener)
        videoProvider.pause()

        Logger.debug(TAG, "onPausePlay>>>${media.pid}")
        if(!isGifPost) setControlLayoutVisibility(true, true)
        reportPlayDuration()
    }

    fun isVideoPlaying(): Boolean {
        return isPlaying()
    }

    /**
     * A positive vid asks the provider whether that id is seekable; 0 or below falls back to
     * whether the provider is playing.
     */
    fun isPlaying(vid: Long = 0): Boolean {
        return if (vid > 0) {
            videoProvider.canSeekTo(vid)
        } else {
            videoProvider.isPlaying()
        }
    }


    /**
     * Open full screen
     */
    fun openFullscreen() {
        val ff = MagaPostImageAdapter()
        val json = JSONObject()
        json.put("pid", media.pid)
        json.put("tid", media.tid)
        if(media.rid > 0) json.put("rid", media.rid)
        ff.report = json
        ff.jumpToMediaDetail(binding.surfaceContainer, media)
    }

    // click
    override fun onClick(v: View) {
        if (v === binding.muteImage) {
            toggleMute(v)
        } else if (v == binding.surfaceContainer || v == binding.root) {
            if(payloadClickListener?.videoOpenIntercept(binding, media)==true) {
                val showOnly = payloadClickListener?.isVideoExpanded()==false
                if (showOnly){
                    handlePlayClick(v)
                }else {
                    setControlLayoutVisibility(if (binding.startButton.visibility == VISIBLE) false else true)
                    scheduleHideControls()
                }
                return
            }
            if (media.isCommentVideo || isGifPost) {
                openFullscreen()
            } else {
                setControlLayoutVisibility(if (binding.startButton.visibility == VISIBLE)false else true)
                scheduleHideControls()
            }
        } else if(v == binding.startButton){
            handlePlayClick(v)
        }
        else if(v==binding.enlargeImage){
            openFullscreen()
        }
    }
    /**
     * Replaces the enlarge click listener set in init with a lambda that opens fullscreen
     * directly.
     */
    fun bindEnlargeButton(){
        binding.enlargeImage.setImageDrawable(
            ContextCompat.getDrawable(context,R.drawable.ic_enlarge))
        binding.enlargeImage.setOnClickListener {
            openFullscreen()
        }
    }
    /**
     * Example: if isLoading() reports true, isMute becomes false and the provider is unmuted, then
     * the button's selection and visibility are refreshed.
     */
    fun toggleMute(v: View) {
        val isMute = !videoProvider.isLoading()
        videoProvider.setMuted(isMute)
        v.isSelected = isMute
        updateMuteVisibility()
    }

    // 移除Handler回调
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideControlsRunnable)
        videoProvider.removeListener(playerListener)
    }

    /**
     * Walks the whole ancestor chain, not only the direct parent, so scrolling containers at any
     * level leave the drag alone.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
        // 禁止父布局拦截触摸事件
        var parent = this.parent
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true)
            parent = parent.parent // 向上遍历父布局
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {

    }

    /**
     * The seek bar's max is the duration in ms, so progress is passed straight to seekTo as a
     * position in ms.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isSeeking = false
        // 允许父布局拦截触摸事件
        var parent = this.parent
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false)
            parent = parent.parent // 向上遍历父布局
        }
        videoProvider.seekTo(seekBar.progress.toLong())
    }

    // 更新进度显示
    fun updateProgress(position: Long, duration: Long) {
        val leftTime = duration - position
        if(leftTime<=750 && needPostComplete && context is PostSlideDetailActivity){
            EventBus.getDefault().post(PostCompleteEvent())
        }
        if (binding.curVideoTime.visibility == VISIBLE) binding.curVideoTime.text = UiUtils.formatDuration(if(leftTime < 0 ) 0 else leftTime)//剩余时间
        if (binding.totalProgress.visibility == VISIBLE || binding.totalProgress.text == "00:00")
            binding.totalProgress.text = UiUtils.formatDuration(duration)
        if (binding.currentProgress.visibility == VISIBLE) binding.currentProgress.text = UiUtils.formatDuration(position)
        binding.seekBar.max = duration.toInt()
        binding.seekBar.progress = position.toInt()
    }

    /**
     * A 0 buffer value is ignored, so the previous secondary progress stays.
     */
    fun setBufferProgress(buff: Int) {
        if (buff != 0) {
            binding.seekBar.secondaryProgress = buff
        }
    }

    /**
     * when use as matisse item,there has no metadata to save or used
     */
    open fun setDataFromItem(item: Item?, pageSource: String? = "other") {
        if(item != null) {
            this.fromMatisseItem = true
            media = Image()
            media.forbidRecordReport = true
            media.type = 1
            media.id = item.id
            media.width = item.width.toInt()
            media.height = item.height.toInt()
            val url = item.uriString
            media.video = Video()
            media.video!!.sources = java.util.ArrayList()
            val videoQualities = VideoQualities()
            videoQualities.urls = java.util.ArrayList()
            media.video!!.sources!!.add(videoQualities)
            val  urls = Urls()
            urls.url = url
            (videoQualities.urls as? java.util.ArrayList<Urls>)?.add(urls)
        }
    }
    /**
     * Writes the same size to both dimensions and reassigns the params so the change applies.
     */
    fun setStartButtonSize(size: Int) {
        val params = binding.startButton.layoutParams
        params.width = size
        params.height = size
        binding.startButton.layoutParams = params
    }

    /**
     * Convenience overload that passes a null post.
     */
    open fun setData(media: Image, pageSource: String = "other", source : String = "other", fixWidth: Boolean = false) {
        setData(null, media, pageSource, source, fixWidth)
    }

    /**
     * Chooses one of four layouts: comment video, post detail, fixWidth, or the default feed card.
     * Example for the default card: shortSide 1080 at density 3 with a 16:9 video gives a width of
     * 990 and a height of 556, under the cap of 742. A 9:16 video gives a width of 864 and a
     * height of 1536, capped to 1252.
     */
    open fun setData(post: Post? = null, media: Image, pageSource: String = "other", source : String = "other", fixWidth: Boolean = false) {
        // Either the post's media type check or media.isGifMp4() marks the item as a GIF.
        isGifPost = (post?.getMediaType() == 14) || media.isGifMp4()
        if(isGifPost) {
            media.forbidRecordReport = true
            // 显示GIF图标
            binding.mediaTypeIcon.setImageResource(R.drawable.ic_icon_gif)
            binding.mediaTypeIcon.setVisibility(VISIBLE)
        } else {
            binding.mediaTypeIcon.setVisibility(GONE)
        }
        var fixedHeight = 0
        var measuredWidth =0
        var layoutAspectRatio = 1f
        // Post fields are copied into the media before it is stored, so reports and fullscreen can
        // read them.
        if(post!= null) {
            media.postMid = post.memberId
            media.postCanDownload = post.isDownloadable()
            media.pid = post.postId
            media.tid= post.topicId
        }
        this.media = media
        this.pageSource = pageSource
        val mediaWidth = media.width
        val mediaHeight = media.height
        // Falls back to 1 when either dimension is 0 or below.
        var aspectRatio =
            if (mediaHeight > 0 && mediaWidth > 0) 1.0f * mediaWidth / mediaHeight else 1f
        // Each size and padding is compared before it is written; assigning layoutParams requests
        // a new layout pass.
        if (media.isCommentVideo) {
            if (binding.bottomLayout.height != 30.intDpToPx()) {
                val bottomLayoutParams = binding.bottomLayout.layoutParams
                bottomLayoutParams.height = 30.intDpToPx()
                binding.bottomLayout.layoutParams = bottomLayoutParams
            }
            val xl = cornerRadius.toInt()
            if (binding.muteImage.paddingLeft != xl) {
                binding.muteImage.setPadding(xl, 0, 0, 0)
            }
            binding.muteImage.visibility = GONE
            val xx = 8.intDpToPx()
            if (binding.totalProgressContainer.paddingRight != xx)
                binding.totalProgressContainer.setPadding(0, 0, xx, 0)

            binding.bottomLayout.setBackground(R.drawable.shape_video_shape.getDrawableCompat())

            val rootAspectRatio = if (media.isGifMp4()) {
                UiUtils.normalizeAspectRatio(mediaWidth, mediaHeight)
            } else {
                UiUtils.calcAspectRatio(mediaWidth, mediaHeight)
            }
            binding.surfaceContainer.setResizeMode(if(aspectRatio < 0) 1 else 2)
            setStartButtonSize(32.intDpToPx())
            binding.root.setAspectRatio(rootAspectRatio)
            binding.surfaceContainer.setAspectRatio(aspectRatio)
            // Inflated only once; later calls reuse the existing view.
            if (downloadProgressView == null) {
                downloadProgressView = binding.download.inflate() as? PlayerShareDownloadProgressView
                downloadProgressView?.setOnClickListener {
                    downloadProgressView?.startDownload(0)
                }
            }
            binding.bgCard.radius = cornerRadius
            // One-shot listener that sizes the video to the root's laid-out size, then removes
            // itself. If the captured observer is no longer alive, it removes itself from the
            // current one.
            val viewTreeObserver = binding.root.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressLint("ObsoleteSdkInt")
                override fun onGlobalLayout() {
                    binding.textureView.setVideoSize(binding.root.width, binding.root.height)
                    if (viewTreeObserver.isAlive) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) viewTreeObserver.removeOnGlobalLayoutListener(this)
                        else viewTreeObserver.removeGlobalOnLayoutListener(this)
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        else
                            binding.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                }
            })
            binding.textureView.setScaleType(1)
            binding.enlargeImage.setPadding(0,0,5.intDpToPx(),0)
        } else {
            // Full-bleed with no corner radius; the ratio is adjusted differently when the long
            // screen side exceeds twice the short side.
            if("postdetail" ==pageSource){
                val shortSide = CommonUIUtils.getShortSide()
                val longSide = CommonUIUtils.getLongSide()
                binding.bgCard.radius = 0f
                binding.textureView.setScaleType(0)
                if (isGifPost){
                    val aspectRatio = UiUtils.fitAspectRatio(mediaWidth,mediaHeight)
                    binding.root.setAspectRatio(aspectRatio)
                }else {
                    binding.root.setAspectRatio(UiUtils.adjustAspectRatio(mediaWidth,mediaHeight, longSide * 1.0f/shortSide >2))
                }

            }else if(fixWidth){
                // Example: screenWidth 1080 with a ratio of 0.5 gives fitHeight 2160, above 400 dp
                // (1200 px at density 3), so the ratio becomes 1080/1200 = 0.9 unless
                // customAspectRatio is set.
                val screenWidth = resources.displayMetrics.widthPixels.toFloat()
                val fitHeight = (screenWidth / aspectRatio)
                var mediaAspectRatio = aspectRatio
                if(customAspectRatio > 0) {
                    mediaAspectRatio = customAspectRatio
                } else {
                    val maxVideoHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,400f, Resources.getSystem().displayMetrics).toInt()
                    if (fitHeight > maxVideoHeight) {
                        mediaAspectRatio = 1.0f * screenWidth / maxVideoHeight
                    }
                }

                binding.root.setAspectRatio(mediaAspectRatio)
            }

            else {
                // Fixed card width from the short screen side: landscape height is capped at 0.75
                // of the width, and portrait height is capped at width/0.69. The root and surface
                // then use the resulting ratio.
                if (binding.bgCard.radius != cornerRadius) binding.bgCard.radius = cornerRadius
                val params = binding.root.layoutParams
                this.setPadding(horizontalPadding,0,horizontalPadding,0)
                if (isGifPost){
                    val shortSide = CommonUIUtils.getShortSide()
                    fixedHeight = 0
                    if(aspectRatio>=4/3f) {
                        measuredWidth = (shortSide - 30.intDpToPx())
                        params.width = measuredWidth
                        fixedHeight =(measuredWidth/aspectRatio).toInt()
                        if(fixedHeight> measuredWidth * 0.75f) fixedHeight= (measuredWidth * 0.75f).toInt()
                    }else {
                        measuredWidth = (shortSide * 0.8).toInt()
                        params.width = measuredWidth
                        fixedHeight = (measuredWidth/aspectRatio).toInt()
                        if(fixedHeight>params.width/0.69) fixedHeight = (params.width/0.69).toInt() // video min aspectRatio ~ 0.69
                    }
                    params.height = fixedHeight

                    binding.textureView.setForceScaleFillTypeParent(true)
                    binding.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    if(fixedHeight> 0 && measuredWidth>0) {
                        binding.root.layoutParams = params
                        layoutAspectRatio = measuredWidth / fixedHeight.toFloat()
                    }
                }else{
                    val shortSide = CommonUIUtils.getShortSide()
                    fixedHeight = 0
                    if(aspectRatio>=4/3f) {
                        measuredWidth = (shortSide - 30.intDpToPx()).toInt()
                        params.width = measuredWidth
                        fixedHeight =(measuredWidth/aspectRatio).toInt()
                        if(fixedHeight> measuredWidth * 0.75f) fixedHeight= (measuredWidth * 0.75f).toInt()
                    }else {
                        measuredWidth = (shortSide * 0.8).toInt()
                        params.width = measuredWidth
                        fixedHeight = (measuredWidth/aspectRatio).toInt()
                        if(fixedHeight>params.width/0.69) fixedHeight = (params.width/0.69).toInt()
                    }
                    params.height = fixedHeight

                    binding.textureView.setForceScaleFillTypeParent(true)
                    binding.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    if(fixedHeight> 0 && measuredWidth>0) {
                        binding.root.layoutParams = params
                        layoutAspectRatio = (measuredWidth/params.height.toFloat())
                    }
                }
                binding.textureView.setVideoSize(media.width, media.height)
                binding.surfaceContainer.setAspectRatio(layoutAspectRatio)
                binding.root.setAspectRatio(layoutAspectRatio)
            }
        }
        // Preloads the time labels from the media's own duration before the provider reports one.
        binding.curVideoTime.text = UiUtils.formatDuration(media.videoDuration())
        if (binding.totalProgress.visibility == VISIBLE)
            binding.totalProgress.text = UiUtils.formatDuration(media.videoDuration())
        val smalVideoCover = media.thumbnail()
        val coverUrl = smalVideoCover?.firstUrl
        // cover
        //详情页显示背景图
        if("postdetail" ==pageSource){
            binding.bgImage.visibility = VISIBLE
            // Loads with the memory cache skipped, a placeholder and the background
            // transformation.
            Glide.with(context).asDrawable().skipMemoryCache(true).load(coverUrl)
                .placeholder(R.drawable.default_background_image)
                .transform(ImageLoader.backgroundTransformation())
                .into(binding.bgImage)
        }else {
            binding.bgImage.visibility = GONE
        }
        // Cover requested at the cover view's current height, center-cropped, with the memory
        // cache skipped.
        Glide.with(context).asDrawable()
            .load(coverUrl).skipMemoryCache(true).override(
                -1,
                binding.coverImage.height
            ).centerCrop()
            .into(binding.coverImage)

        // Clears the previous playback state first. A non-GIF item then gets the start-button
        // layout, and a GIF gets the collapsed one with mute and time hidden.
        resetPlaybackUi()
        setControlLayoutVisibility(!isGifPost,true)

        if(isGifPost) {
            binding.muteImage?.visibility = View.GONE
            binding.curVideoTime.visibility=View.GONE
        }
        // show duration progress
        updateProgress(0, (media.video?.duration?:0) * 1000L)

    }

    /**
     * Replaces any earlier interceptor.
     */
    fun setPayloadClickListener(payloadClickListener: VideoPlayerInterceptor){
        this.payloadClickListener = payloadClickListener
    }

    companion object {
        /**
         * Delay in ms before the buffering spinner appears.
         */
        private const val DELAY_SHOW_TIME = 500L
    }
}
