/*
 * Shows a media preview for a shared link or file, with loading progress, a failure state with
 * retry, and a delete action. loadLink clears the deleted flag and calls dispatchUrl, which hands
 * the URL to ShareDispatchModel with callbacks for progress, cover video, share source and the
 * result. The status written by applyStatus decides which of the loading, surface and failure
 * views are visible. The deleted flag, set by the delete button, makes late callbacks from an
 * earlier dispatch do nothing. showPreCover plays a muted cover video in a TextureRenderView at
 * index 0 of surfaceContainer, and releasePlayer removes that view.
 */
package com.garnenix.us.maga.ui.publish.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Urls
import com.garnenix.us.maga.api.entity.Video
import com.garnenix.us.maga.api.entity.VideoQualities
import com.garnenix.us.maga.api.entity.maga.media.ImageDataList
import com.garnenix.us.maga.databinding.LayoutLinkDispatchViewBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.ui.media.MediaActivity
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.share.publish.DownloadHelper
import com.garnenix.us.maga.ui.share.publish.PickCallback
import com.garnenix.us.maga.ui.share.publish.ShareDispatchModel
import com.garnenix.us.maga.upload.LocalMedia
import com.solvevio.media.widget.TextureRenderView
import java.io.File
import kotlin.math.max
import unnamed.CollectionUtil
import unnamed.CoroutineScopeFactory
import unnamed.DispatcherProvider
import unnamed.DispatchListener
import unnamed.ImageLoader
import unnamed.KeyboardUtils
import unnamed.ListFactory
import unnamed.Md5Utils
import unnamed.NetworkType
import unnamed.PlayerCallback
import unnamed.LoadCallback
import unnamed.ToastUtil
import unnamed.VideoPlayer

class LinkDispatchView : FrameLayout {

    /**
     * Lets the owner restart a load when the user taps the failure container; url is the last
     * dispatched link and may be null.
     */
    interface RetryListener {
        fun onRetry(url: String?)
    }

    private val playerListener = PlayerListener()
    private val dispatchModel = ShareDispatchModel()
    private val scope = CoroutineScopeFactory.create(DispatcherProvider.main())
    /**
     * Last value passed to applyStatus, one of the STATUS_ constants in the companion object.
     */
    private var shareStatus = STATUS_IDLE

    private var retryListener: RetryListener? = null
    /**
     * Set each time showPreCover runs, from MockVideoProvider.
     */
    private var player: VideoPlayer? = null
    private var listener: DispatchListener? = null
    private lateinit var binding: LayoutLinkDispatchViewBinding
    /**
     * The first item of the latest successful result; the cover click does nothing while this is
     * null.
     */
    private var selectedMedia: LocalMedia? = null
    /**
     * Set by the delete button and cleared by loadLink; while it is true, dispatch callbacks
     * return before touching views or the listener.
     */
    private var deleted = false
    /**
     * The URL of the latest dispatch, passed back through RetryListener.
     */
    private var linkUrl: String? = null


    /**
     * Both constructors inflate the layout into this view, bind it, wire the clicks and reset
     * progress, so binding is ready before any other method runs.
     */
    constructor(context: Context) : super(context) {
        binding = LayoutLinkDispatchViewBinding.bind(
            inflate(
                context,
                R.layout.layout_link_dispatch_view,
                this
            )
        )
        setupClickListeners()
        initState()
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        binding = LayoutLinkDispatchViewBinding.bind(
            inflate(
                context,
                R.layout.layout_link_dispatch_view,
                this
            )
        )
        setupClickListeners()
        initState()
    }


    /**
     * Sizes the render view to the root once layout has run, then removes itself so it fires only
     * once. If the observer captured at registration is no longer alive, it is removed from the
     * root's current observer instead.
     */
    @SuppressLint("ObsoleteSdkInt")
    class CoverLayoutListener(
        private val root: View,
        private val observer: ViewTreeObserver,
        private val renderView: TextureRenderView,
        private val linkView: LinkDispatchView
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            renderView.setVideoSize(linkView.binding.root.width, linkView.binding.root.height)
            if (observer.isAlive) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    @Suppress("DEPRECATION")
                    observer.removeGlobalOnLayoutListener(this)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    @Suppress("DEPRECATION")
                    root.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
        }
    }

    /**
     * Only the error callback does anything beyond the defaults: it logs a load failure when there
     * is no network, and ignores errors that happen while connected.
     */
    private class PlayerListener : PlayerCallback {
        override fun onPrepared() {
            super.onPrepared()
        }

        override fun onProgress(position: Long, duration: Long) {
        }

        override fun onPlayerError(error: ExoPlaybackException?) {
            if (!NetworkType.isConnected()) {
                logDebug(
                    this@PlayerListener,
                    getStringRes(R.string.video_load_failed)
                )
            }
        }

        override fun onVideoSizeChanged(
            originalWidth: Int,
            originalHeight: Int,
            outputWidth: Int,
            pixelWidthHeightRatio: Float
        ) {
            super.onVideoSizeChanged(
                originalWidth,
                originalHeight,
                outputWidth,
                pixelWidthHeightRatio
            )
        }
    }

    /**
     * Sets both the progress bar and its label back to zero.
     */
    private fun resetProgress() {
        binding.linkLoadingNew.setProgress(0)
        binding.loadingProgress.text = "0%"
    }


    /**
     * Clears the previous attempt before starting a new one: it removes any cover player, resets
     * progress and cancels the last download task. This stops a stale render view or progress
     * value from staying on screen while the new URL loads. Results arrive through the
     * PickCallback, and progress, share source and cover URL through the lambdas.
     */
    private fun dispatchUrl(url: String) {
        binding.linkLoadingLayout.visibility = View.VISIBLE
        linkUrl = url
        releasePlayer()
        resetProgress()
        DownloadHelper.cancelLastTask()
        applyStatus(STATUS_LOADING)
        dispatchModel.dispatch(
            url, object : PickCallback {
                override fun onMediaSelected(mediaList: ArrayList<LocalMedia>) {
                    val list = mediaList
                    if (deleted) {
                        return
                    }
                    // An empty result is treated as a failure: the status becomes STATUS_DELETE
                    // and the listener gets onFailure with the URL.
                    if (list.isEmpty()) {
                        applyStatus(STATUS_DELETE)
                        if (deleted) {
                            return
                        }
                        listener?.onFailure(url)
                    }else {
                        applyStatus(STATUS_SUCCESS)
                        val media = list[0]
                        showMedia(list)
                        listener?.onSuccess(list)
                    }
                }

                // Picks the toast text in priority order: the no-network message when offline,
                // then the given error if it is not empty, then a generic pick error. After that
                // it shows the retry container.
                override fun onFailure(error: String?) {
                    if (deleted) {
                        return
                    }
                    if (!NetworkType.isConnected()) {
                        ToastUtil.show(getStringRes(R.string.publish_data_not_connected))
                    } else if (!TextUtils.isEmpty(error)) {
                        ToastUtil.show(error)
                    } else {
                        ToastUtil.show(getStringRes(R.string.publish_pick_media_error))
                    }
                    applyStatus(STATUS_FAILED)
                    listener?.onFailure(url)
                }
            },
            callProgress = { currentProgress, maxProgress ->
                updateProgress(currentProgress, maxProgress)
            },
            callShareFrom = { from ->
                if (context is PublishActivity) {
                    (context as PublishActivity).setShareFrom(from)
                }
            },
            callLoadCover = { videoUrl ->
                showPreCover(videoUrl)
            },
            preLookMedia = {
            }
        )
    }


    /**
     * Wraps one URL as a 100x100 image source, a 360 video quality, an H.265 source and the cover
     * URL. Each Urls entry pairs the URL with its MD5. The id is the current time in milliseconds,
     * so two calls in the same millisecond give the same id.
     */
    private fun buildImage(url: String): Image {
        val imgUrls = CollectionUtil.arrayListOf(url)
        val image4 = ImageSource(width = 100, height = 100, urls = imgUrls)
        val image = Image().apply {
            imageDataList = ImageDataList(
                origin = image4
            )
            type = 1
            id = System.currentTimeMillis()
            video = Video(
                sources = CollectionUtil.arrayListOf(
                    VideoQualities(
                        resolution = 360,
                        urls = CollectionUtil.arrayListOf(
                            Urls(
                                url, Md5Utils.md5(
                                    url
                                )
                            )
                        )
                    )
                ), coverUrls = CollectionUtil.arrayListOf(url)
            )
            video?.videoUrl = url
            video?.h265Sources = CollectionUtil.arrayListOf(
                VideoQualities(
                    resolution = 360,
                    urls = CollectionUtil.arrayListOf(
                        Urls(
                            url, Md5Utils.md5(
                                url
                            )
                        )
                    )
                )
            )
        }
        return image
    }


    /**
     * One listener serves both buttons and branches on the view id. The closing
     * applyStatus(STATUS_IDLE) hides the loading, surface and failure views until a load starts.
     */
    private fun setupClickListeners() {
        val listener = OnClickListener { view ->
            when (view.id) {
                // Marks the view as deleted before cancelling, so any callback still pending from
                // the dispatch is ignored.
                R.id.link_delete -> {
                    applyStatus(STATUS_DELETE)
                    listener?.onDelete()
                    deleted = true
                    resetProgress()
                    DownloadHelper.cancelLastTask()
                }
                R.id.link_cover -> {
                    // Hides the keyboard, but only when the context is a PublishActivity, then
                    // previews the single selected item.
                    val selectedMedia = selectedMedia ?: return@OnClickListener
                    val activity = context
                    (activity as? PublishActivity)?.dismissKeyboard()
                    PreviewImageAdapter.previewLocalMedia(
                        this@LinkDispatchView,
                        ListFactory.listOf(selectedMedia)
                    )
                }
                else -> {}
            }
        }
        binding.linkCover.setOnClickListener(listener)
        binding.linkDelete.setOnClickListener(listener)
        applyStatus(STATUS_IDLE)
    }


    // The width spec is used for both dimensions.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height makes the height depend on the width alone, so with
        // an exact width the view comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    private fun initState() {
        resetProgress()
    }

    private fun releasePlayer() {
        // Acts only when index 0 holds a TextureRenderView, which is where showPreCover puts it;
        // otherwise it leaves the container alone.
        if (binding.surfaceContainer.getChildAt(0) is TextureRenderView) {
            player?.prepare()
            binding.surfaceContainer.removeViewAt(0)
            binding.surfaceContainer.requestLayout()
            binding.surfaceContainer.setOnClickListener(null)
        }
    }


    /**
     * Passes straight to ShareDispatchModel; the result goes to callback and not to the
     * DispatchListener.
     */
    fun loadShareData(
        intentType: String,
        shareUris: List<Uri>?,
        fileUris: List<File>?,
        callback: LoadCallback
    ) {
        dispatchModel.loadShareDataFromUri(shareUris, intentType, fileUris, callback)
    }

    /**
     * Hides the video badge and the cover from any earlier result, and clears deleted so the
     * results of this load are not dropped.
     */
    fun loadLink(url: String) {
        binding.linkLoadingLayout.visibility = View.VISIBLE
        binding.linkIsVideo.visibility = View.GONE
        binding.linkCover.visibility = View.GONE
        deleted = false
        dispatchUrl(url)
    }

    fun setListener(listener: DispatchListener?) {
        this.listener = listener
    }

    fun setRetryListener(listener: RetryListener) {
        retryListener = listener
    }


    /**
     * The first item becomes selectedMedia. The type comes from the mime type: one containing
     * "video" gives 1, "gif" gives 3, and anything else gives 2, so "image/GIF" gives 3. The cover
     * is loaded once per item, so the last item's display path ends up shown.
     */
    private fun showMedia(list: ArrayList<LocalMedia>) {
        binding.linkLoadingLayout.visibility = View.GONE
        selectedMedia = list[0]
        for (localMedia in list) {
            when {
                localMedia.mimeType.contains("video", ignoreCase = true) -> {
                    localMedia.type = 1
                }

                localMedia.mimeType.contains("gif", ignoreCase = true) -> {
                    localMedia.type = 3
                }
                else -> {
                    localMedia.type = 2
                }
            }
            // The video badge is turned on if isVideo is true for any item, and is never turned
            // off here.
            if (localMedia.isVideo()) {
                binding.linkIsVideo.visibility = View.VISIBLE
            }
            binding.linkCover.visibility = VISIBLE
            ImageLoader.loadRoundCorner(
                binding.linkCover,
                localMedia.getDisplayPath(),
                floatDpToPx(6f)
            )
        }
    }


    //播放
    private fun showPreCover(url: String?) {

        // An empty or null URL hides the surface and makes it unclickable, with no player created.
        if (TextUtils.isEmpty(url)) {
            binding.surfaceContainer.isClickable = false
            binding.surfaceContainer.visibility = GONE
            return
        }

        // Removes the old render view first, so that index 0 always holds the newest one.
        releasePlayer()
        this.player = MockVideoProvider.getProvider()
        val renderView = TextureRenderView(this.context)
        binding.surfaceContainer.addView(renderView, 0)
        binding.surfaceContainer.isClickable = true
        binding.surfaceContainer.visibility = View.VISIBLE
        val image = buildImage(url!!)
        val viewTreeObserver = binding.root.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            CoverLayoutListener(
                binding.root,
                viewTreeObserver,
                renderView,
                this
            )
        )
        // Tapping opens MediaActivity with the built image as a one-item list under
        // "__intent_list". It adds FLAG_ACTIVITY_NEW_TASK when no activity can be found from the
        // context, because starting an activity from a non-activity context needs a new task.
        binding.surfaceContainer.setOnClickListener {
            val context = context
            val fillIntent: (Intent) -> Unit = { intent ->
                KeyboardUtils.hideKeyboard(binding.root)
                intent.putParcelableArrayListExtra("__intent_list", CollectionUtil.arrayListOf(image))
            }
            val intent = Intent(context, MediaActivity::class.java)
            fillIntent.invoke(intent)
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
        }
        renderView.postInvalidate()
        // Binding happens after the render view is added and the layout listener is registered, so
        // the surface is sized to the root on the next layout. The video plays muted.
        player?.bindSurface(renderView, image, playerListener)
        player?.setMuted(true)
        renderView.setForceScaleFillTypeParent(true)
    }

    /**
     * When shown, a tap on the container sends the current linkUrl to the retry listener; when
     * hidden, it stops taking clicks.
     */
    private fun setFailedVisible(visible: Boolean) {
        if (visible) {
            binding.loadingFailedContainer.isClickable = true
            binding.loadingFailedContainer.visibility = View.VISIBLE
            binding.loadingFailedContainer.setOnClickListener {
                retryListener?.onRetry(linkUrl)
            }
        } else {
            binding.loadingFailedContainer.visibility = View.GONE
            binding.loadingFailedContainer.isClickable = false
        }
    }

    /**
     * Records the status and then sets visibility. STATUS_LOADING shows both the loading layout
     * and the surface. SUCCESS, FAILED and IDLE hide both and reset progress, and only FAILED
     * shows the retry container.
     */
    private fun applyStatus(i: Int) {
        shareStatus = i
        when (i) {
            STATUS_SUCCESS -> {
                binding.surfaceContainer.visibility = View.GONE
                binding.linkLoadingLayout.visibility = View.GONE
                setFailedVisible(false)
                resetProgress()
            }
            STATUS_LOADING -> {
                setFailedVisible(false)
                binding.linkLoadingLayout.visibility = View.VISIBLE
                binding.surfaceContainer.visibility = View.VISIBLE
            }
            STATUS_FAILED -> {
                setFailedVisible(true)
                binding.surfaceContainer.visibility = View.GONE
                binding.linkLoadingLayout.visibility = View.GONE
                resetProgress()
            }

            STATUS_IDLE -> {
                binding.linkLoadingLayout.visibility = View.GONE
                binding.surfaceContainer.visibility = View.GONE
                setFailedVisible(false)
                resetProgress()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(currentProgress: Long, maxProgress: Long) {
        var progress = (currentProgress.toFloat() / maxProgress * 100.0).toInt()
        progress = max(progress, 0)
        progress = progress.coerceAtMost(100)
        binding.loadingProgress.text = "${progress}%"
        binding.linkLoadingNew.setProgress(progress)
    }


    /**
     * Returns the last status given to applyStatus.
     */
    private fun getShareStatus(): Int {
        return shareStatus
    }

    /**
     * Status codes stored in shareStatus and switched on by applyStatus.
     */
    companion object {
        const val STATUS_DELETE = 4
        const val STATUS_IDLE = 3
        const val STATUS_LOADING = 2
        const val STATUS_FAILED = 1
        const val STATUS_SUCCESS = 0
    }
}
