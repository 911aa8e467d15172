/*
 * Shows one GIF or video item full-screen: a Glide-loaded thumbnail shows first, then a player
 * draws into a texture view and the thumbnail is hidden once the first frame renders. The drag
 * view animates the page in and out. Playback follows page visibility: showing the page binds the
 * surface and plays, and hiding it pauses and detaches the drag listeners.
 */
package com.garnenix.us.maga.ui.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.databinding.FragmentMediaGifVideoBinding
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import unnamed.AppLogger
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.PlayerCallback
import unnamed.VideoPlayer

/**
 * 展示视频类型的媒体文件
 *
 *  1. Gif 格式图片
 *  2. Video 类型
 */
class GifVideoFragment : BaseMediaFragment() {

    private lateinit var binding: FragmentMediaGifVideoBinding

    /**
     * The item was stored as a Media parcelable, but this cast yields null unless it is an Image.
     * A null here means setup and prepare do nothing.
     */
    private val media: Image? by lazy { arguments?.get(KEY_ITEM_DATA) as? Image }
    private val from: String? by lazy { arguments?.get("__intent_extra") as? String }

    /**
     * This field is set directly by newInstance rather than through arguments. A system-recreated
     * fragment starts with it null, and onViewCreated then falls back to the default provider.
     */
    private var videoProvider: VideoPlayer? = null

    /**
     * The thumb rect is the starting point for the drag view's transform. The 9:16 ratio is only a
     * default, because onViewCreated replaces it with the thumbnail's own ratio when one is known.
     */
    private fun setupDragged(media: Media) {
        binding.dragView.setThumbRect(media.drawCacheRect())
        /**
         * 比例保持 9:16 竖版
         */
        binding.dragView.setWidthAndHeightRatio(9f / 16)

        binding.dragView.setDragEnable(true)
        binding.dragView.setContentView(binding.imageContainer)
        binding.dragView.setThumbRect(media.drawCacheRect())
    }

    override fun onBackPress() {
        // The drag state is reported first, then the exit animation runs from the current content
        // back to the thumb rect.
        onDragged(true)
        binding.dragView.transformOut()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_media_gif_video, container, false)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentMediaGifVideoBinding.bind(view)
        setupStatusBar {
            binding.imageContainer.setPadding(0, it.statusBarHeight(), 0, 0)
        }

        media?.let { m ->
            setupDragged(m)

            // A thumbnail of 1080×1920 gives a ratio of 0.5625, which overrides the 9:16 default.
            // A zero width or height keeps the default, so the ratio is never divided by zero.
            m.thumbnail()?.let { thumb ->
                if (thumb.height > 0 && thumb.width > 0) {
                    binding.dragView.setWidthAndHeightRatio(thumb.width.toFloat() / thumb.height.toFloat())
                }
                val thumbUrl = thumb.firstUrl ?: ""
                Glide.with(view.context)
                        .asDrawable()
                        .load(thumbUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(binding.image)
            }

            binding.textureView.scaleType = 2

            /**
             * Provider 处理
             */
            if (videoProvider == null) {
                /**
                 * 如果没有，把默认的播放器 Provider 顶上去
                 */
                videoProvider = MockVideoProvider.getProvider()
            }
        }
    }

    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)

        // Both branches use binding, so this relies on the view having been created. prepare
        // rebinds the surface each time the page becomes visible. The isPlaying check stops play
        // from being called again on a provider that is already running.
        if (visible) {
            binding.dragView.setOnTransformListener(transformListener)
            binding.dragView.setOnDraggedListener(dragListener)
            prepare()
            if (videoProvider?.isPlaying() != true) {
                videoProvider?.play()
            }
        } else {
            binding.dragView.setOnTransformListener(null)
            binding.dragView.setOnDraggedListener(null)
            videoProvider?.pause()
        }
    }

    fun prepare() {
        // Without media or a provider there is nothing to bind, so the thumbnail simply stays
        // visible.
        val md = media ?: return

        val videoProvider = videoProvider ?: return

        val textureView = binding.textureView
        videoProvider.bindSurface(textureView, md, object : PlayerCallback {
            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                // The placeholder thumbnail is hidden only once real video pixels are on the
                // texture, so the page never flashes empty.
                binding.image.visibility = View.GONE
            }

            override fun onPlayerError(error: ExoPlaybackException?) {
                AppLogger.error(TAG, "Player error message: ${error?.message}")
            }

            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelRatio: Float) {
                super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelRatio)
                // The texture view needs the decoded size to lay the video out correctly.
                binding.textureView.setVideoSize(width, height)
            }

        })
        // The player starts as soon as it is ready and loops, so short clips behave like a GIF.
        videoProvider.setPlayWhenReady(true)
        videoProvider.setLooping(true)
    }

    override fun transformPageIn() {
        super.transformPageIn()
        // The guard stops the enter animation from touching the views of a fragment that is no
        // longer attached.
        if (!isAdded) {
            return
        }
        binding.dragView.transformIn()
    }

    companion object {
        private const val KEY_ITEM_DATA = "Medias"
        const val TAG = "GifVideoFragment"
        fun newInstance(media: Media,
                        videoPlayProvider: VideoPlayer,
                        from: String): GifVideoFragment {
            val fragment = GifVideoFragment()
            fragment.arguments = Bundle(1).apply {
                putParcelable(KEY_ITEM_DATA, media)
                putString("__intent_extra", from)
            }
            // The player is handed over as an object reference, not through the arguments bundle,
            // so it is not kept across recreation.
            fragment.videoProvider = videoPlayProvider
            return fragment
        }
    }
}
