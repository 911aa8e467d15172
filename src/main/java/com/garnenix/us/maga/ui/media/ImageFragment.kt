/*
 * Shows one image on a media pager page. The fragment reads an Image and a source string from its
 * arguments and puts a placeholder thumbnail on screen. A BigImageView then loads the full image
 * from the resource's first URL. Once the image is ready, the thumbnail fades out and
 * ThumbnailHideListener hides it. The drag container handles drag-to-dismiss and the in/out
 * transforms, and binding is only usable after onViewCreated.
 */
package com.garnenix.us.maga.ui.media

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.github.piasy.biv.view.BigImageView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.databinding.FragmentMediaBigImageBinding
import com.garnenix.us.maga.databinding.ViewRoundProgressbarBinding
import com.liulishuo.okdownload.core.cause.EndCause
import unnamed.DownloadListener
import unnamed.ImageLoaderCallbackWrapper
import unnamed.ImageLoader
import unnamed.LogUtil
import unnamed.ProgressIndicator
import unnamed.ToastUtil

class ImageFragment : BaseMediaFragment() {

    /**
     * Read once on first access; it is null if the argument is absent or not an Image, which makes
     * onViewCreated stop right after status bar setup.
     */
    private val media by lazy {
        arguments?.get(KEY_ITEM_DATA) as? Image
    }

    private val from by lazy {
        arguments?.get("__intent_extra") as? String
    }

    companion object {
        private const val KEY_ITEM_DATA = "Medias"
        const val TAG = "ImageFragment"

        /**
         * Stores the media under KEY_ITEM_DATA and from under the key the lazy from reader uses; a
         * Media that is not an Image leaves media null later.
         */
        fun newInstance(media: Media, from: String): ImageFragment {
            val fragment = ImageFragment()
            val bundle = Bundle(1)
            bundle.putParcelable(KEY_ITEM_DATA, media)
            bundle.putString("__intent_extra", from)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onViewCreated; ThumbnailHideListener and the page callbacks read it, so they must not
     * run before that.
     */
    lateinit var binding: FragmentMediaBigImageBinding

    private fun finishWithAnimation() {
        onDragged(true)
        binding.dragView.transformOut()
    }

    /**
     * The width/height ratio starts at 0.5625 and is replaced by the resource's real ratio when
     * both sides are positive, e.g. 1200 by 800 gives 1.5; zero sizes keep the default and avoid
     * dividing by zero. Extremely tall images also get a 0.2 dismiss percent.
     */
    private fun setupDragged(imageMedia: Media) {
        binding.dragView.setThumbRect(imageMedia.drawCacheRect())
        binding.dragView.setWidthAndHeightRatio(0.5625f)
        binding.dragView.setDragEnable(true)
        binding.dragView.setContentView(binding.imageContainer)
        binding.dragView.setThumbRect(imageMedia.drawCacheRect())

        imageMedia.resource()?.let {
            if (Media.isExtremelyTall(it)) {
                binding.dragView.setUpDismissPercent(0.2f)
            }
            if (it.height > 0 && it.width > 0)
                binding.dragView.setWidthAndHeightRatio(it.width.toFloat() / it.height.toFloat())
        }

        binding.image.setOnClickListener {
            finishWithAnimation()
        }
    }

    override fun onBackPress() {
        onDragged(true)
        binding.dragView.transformOut()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_media_big_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMediaBigImageBinding.bind(view)
        setupStatusBar {
            // top padding below the status bar
            binding.imageContainer.setPadding(0, it.statusBarHeight, 0, 0)
        }

        // Without a valid Image argument nothing is loaded and the drag setup is skipped.
        val image = media ?: return
        setupDragged(image)

        // image source
        val source = image.resource()
        // A missing resource yields Uri.EMPTY, so showImage is still called with a non-null Uri.
        val uri = if (source != null) {
            Uri.parse(source.firstUrl)
        } else {
            Uri.EMPTY
        }

        // thumbnail
        binding.thumbnail.visibility = View.VISIBLE
        val thumbnail = binding.thumbnail
        ImageLoader.loadImage(thumbnail, image)

        val thumbnailUrl = image.thumbnail()?.firstUrl
        context?.let {
            // An empty or null thumbnail URL falls back to the placeholder drawable; a URL that
            // fails to load also shows it through error().
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                Glide.with(it).asDrawable().load(thumbnailUrl)
                    .error(R.drawable.placeholder_image)
                    .into(binding.thumbnail)
            } else {
                Glide.with(it).asDrawable().load(R.drawable.placeholder_image)
                    .into(binding.thumbnail)
            }
        }

        // progress indicator
        binding.image.setProgressIndicator(object : ProgressIndicator {
            lateinit var progressBarBinding: ViewRoundProgressbarBinding

            override fun getView(parent: BigImageView): View {
                progressBarBinding = ViewRoundProgressbarBinding.bind(
                    View.inflate(
                        parent.context,
                        R.layout.view_round_progressbar, null
                    )
                )
                return progressBarBinding.root
            }

            override fun onStart() {
                // Loading can report after the fragment's view is gone or the fragment is
                // detached, so updates are dropped then; all three callbacks also rely on getView
                // having set progressBarBinding first.
                if (view == null || !isAdded) return
                progressBarBinding.progressBar.visibility = View.VISIBLE
            }

            override fun onProgress(progress: Int) {
                if (view == null || !isAdded) return
                progressBarBinding.progressBar.progress = progress
            }

            override fun onFinish() {
                if (view == null || !isAdded) return
                progressBarBinding.progressBar.visibility = View.GONE
            }
        })
        // image loader callback
        binding.image.setImageLoaderCallback(ImageLoaderCallbackWrapper {
            binding.thumbnail.animate().alpha(0f)
                .setListener(ThumbnailHideListener(this@ImageFragment)).setDuration(500).start()
        })

        // init display scale
        binding.image.setInitScaleType(0x05)
        // optimize
        binding.image.setOptimizeDisplay(true)
        // load image
        binding.image.showImage(uri)
    }

    /**
     * Drag and transform listeners are attached only while this page is selected, so an unselected
     * page does not react to them.
     */
    override fun pageObserver(isSelect: Boolean) {
        super.pageObserver(isSelect)
        if (isSelect) {
            binding.dragView.setOnTransformListener(transformListener)
            binding.dragView.setOnDraggedListener(dragListener)
        } else {
            binding.dragView.setOnTransformListener(null)
            binding.dragView.setOnDraggedListener(null)
        }
    }

    override fun transformPageIn() {
        super.transformPageIn()
        if (isAdded) {
            binding.dragView.transformIn()
        }
    }

    private val downloadObserver: DownloadListener = DownloadObserver()

    /**
     * Reports a download outcome with a toast and a log line; any end cause other than COMPLETED
     * counts as a failure.
     */
    class DownloadObserver : DownloadListener() {
        override fun onEnd(cause: EndCause, realCause: Exception?) {
            if (cause != EndCause.COMPLETED) {
                ToastUtil.show("Download failed!")
                LogUtil.log(TAG, "download ended: $cause, ${realCause?.message}")
                return
            }
            ToastUtil.show("Download completed!")
            LogUtil.log(TAG, "download completed!")
        }

        override fun onProgress(total: Long, completed: Long) {
            LogUtil.log(TAG, "download progress: $completed， total:$total")
        }

    }
}
