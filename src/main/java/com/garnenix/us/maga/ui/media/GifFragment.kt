/*
 * Shows one GIF taken from the fragment arguments. A thumbnail is shown first while Glide loads
 * the GIF into the image view, and download progress reported for that URL through
 * OkHttpProgressGlideModule fills a progress bar. GifLoadListener then hides the progress bar and
 * fades the thumbnail out. The drag and transform listeners inherited from BaseMediaFragment are
 * attached only while pageObserver reports the page as in. binding is lateinit and set in
 * onViewCreated, so every later use of it depends on the view having been created.
 */
package com.garnenix.us.maga.ui.media

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.databinding.FragmentMediaGifBinding
import unnamed.ImageLoader
import com.garnenix.us.maga.ui.media.image.OkHttpProgressGlideModule

/**
 * Shows a GIF over its thumbnail, with download progress and drag-to-dismiss.
 */
class GifFragment : BaseMediaFragment() {

    /**
     * Reads back the string that newInstance stores under the same key, and is null when the
     * arguments or that key are missing.
     */
    private val from : String? by lazy {
        arguments?.get("__intent_extra") as? String
    }

    private fun setupDragged(media: Media) {
        binding.dragView.setThumbRect(media.drawCacheRect())
        binding.dragView.setWidthAndHeightRatio(0.5625f)
        binding.dragView.setDragEnable(true)
        binding.dragView.setContentView(binding.imageContainer)
        binding.dragView.setThumbRect(media.drawCacheRect())
        // The ratio starts at 0.5625 and is replaced by the resource's own width over height only
        // when both are positive, so zero sizes never divide. For example, 480 by 270 gives about
        // 1.78.
        media.resource()?.let {
            if (Media.isExtremelyTall(it)) {
                binding.dragView.setUpDismissPercent(0.2f)
            }
            if (it.height > 0 && it.width > 0) {
                binding.dragView.setWidthAndHeightRatio(it.width.toFloat() / it.height)
            }
        }
    }

    override fun onBackPress() {
        // Marks the host as dragging before the out transform starts. When that transform
        // completes with STATE_OUT, transformListener finishes the activity, but only if
        // pageObserver has attached it.
        onDragged(isDrag = true)
        binding.dragView.transformOut()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_media_gif, container, false)
    }

    lateinit var binding: FragmentMediaGifBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMediaGifBinding.bind(view)
        // Pushes the image container down by the status bar height.
        setupStatusBar {
            binding.imageContainer.setPadding(0,  it.getStatusBarHeight(), 0, 0)
        }
        val media = arguments?.getParcelable<Image>(KEY_ITEM_DATA)
        media?.let {
            setupDragged(it)
            // A null gifUrl becomes empty, and in that case the image view is hidden further down
            // and no GIF request is made.
            val gifUrl = it.gifUrl ?: ""
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).format(DecodeFormat.DEFAULT)
            OkHttpProgressGlideModule.addListener(gifUrl, object : OkHttpProgressGlideModule.ProgressThresholdListener {
                override fun onProgress(bytesRead: Long, totalBytes: Long) {
                    binding.progressBar.visibility = View.VISIBLE
                    // This is a whole percentage, for example 512 of 2048 bytes read gives 25.
                    binding.progressBar.progress = (bytesRead * 100 / totalBytes).toInt()
                }

                override fun getThreshold(): Float = 1.0f
            })
            binding.thumbnail.visibility = View.VISIBLE
            // Local files load the thumbnail by its thumbnail URL, while other media are passed
            // whole to ImageLoader.
            if (it.isLocalFile) {
                ImageLoader.loadThumbnailUrl(binding.thumbnail, it.getThumbUrl(), 0, true)
            } else {
                ImageLoader.loadThumbnail(binding.thumbnail, it)
            }
            if (TextUtils.isEmpty(gifUrl)) {
                binding.image.visibility = View.GONE
            } else {
                // Whether the load succeeds or fails, GifLoadListener unregisters the progress
                // listener for this URL and hides the progress bar.
                Glide.with(view.context)
                    .asGif().load(gifUrl).apply(options)
                    .addListener(GifLoadListener(gifUrl, this))
                    .into(binding.image)
            }
        }
    }

    override fun pageObserver(isIn: Boolean) {
        super.pageObserver(isIn)
        if (isIn) {
            // Listeners are set only while the page is in and cleared when it goes out.
            binding.dragView.setOnTransformListener(transformListener)
            binding.dragView.setOnDraggedListener(dragListener)
        } else {
            binding.dragView.setOnTransformListener(null)
            binding.dragView.setOnDraggedListener(null)
        }
    }

    override fun transformPageIn() {
        super.transformPageIn()
        // The isAdded check skips the transform when the fragment is not attached to its host.
        if (isAdded) {
            binding.dragView.transformIn()
        }
    }

    companion object {
        private const val KEY_ITEM_DATA = "Medias"
        const val TAG = "ImageFragment"
        fun newInstance(media: Media, from: String) : GifFragment {
            val args = Bundle(1)
            args.putParcelable(KEY_ITEM_DATA, media)
            args.putString("__intent_extra", from)
            val fragment = GifFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
