/*
 * Shows a popup with one image or GIF, loaded by Glide into collectImgDetail, with a progress view
 * shown while the load runs. The binding and the PopupWindow are created once and reused on every
 * show call. show() places the window at a bottom-left offset. It then sends a CollectItem through
 * bindData and loadImage, or a CollectImgData through loadMedia, and finally places the hint view.
 * Every load makes the progress view visible, and the two Glide listeners hide it again when the
 * load succeeds or fails.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.CollectDetailPopupLayoutBinding

import java.io.File

class CollectDetailPopup(private val context: Context) {

    /**
     * Inflated with no parent, so its root becomes the popup's whole content view.
     */
    private val binding: CollectDetailPopupLayoutBinding =
        CollectDetailPopupLayoutBinding.inflate(LayoutInflater.from(context))

    /**
     * Created non-focusable; show() turns focus and touch on just before each display.
     */
    private val popupWindow: PopupWindow = PopupWindow(
        binding.root,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        false // focusable
    )

    init {
        // Clears the progress view's text once, at construction.
        binding.commonProgress.setText("")
    }

    /**
     * Both listeners only hide the progress view and return false, so Glide still puts the loaded
     * resource or the error drawable into the target itself.
     */
    private val drawableLoadListener =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                binding.commonProgress.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.commonProgress.visibility = View.GONE
                return false
            }
        }

    private val gifLoadListener =
        object : RequestListener<GifDrawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                binding.commonProgress.visibility = View.GONE
                return false

            }

            override fun onResourceReady(
                resource: GifDrawable,
                model: Any?,
                target: Target<GifDrawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.commonProgress.visibility = View.GONE
                return false
            }

        }

    /**
     * A null imgData is ignored and the progress view stays as it was. A mimeType containing
     * "gif", such as "image/gif", is decoded as a GifDrawable. A null or other mimeType goes
     * through the plain drawable path.
     */
    fun loadMedia(imgData: CollectImgData?) {
        if (imgData == null) return

        binding.commonProgress.visibility = View.VISIBLE
        if (imgData.mimeType?.contains("gif") == true) {
            Glide.with(context).asGif().load(imgData.imageUrl)
                .listener(gifLoadListener).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ic_image_error)
                .into(binding.collectImgDetail)
        } else {
            Glide.with(context).load(imgData.imageUrl)
                .listener(drawableLoadListener).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ic_image_error)
                .into(binding.collectImgDetail)
        }
    }

    fun bindData(mData: CollectItem) {
        binding.commonProgress.visibility = View.VISIBLE
        // When both url and path are null or empty, the placeholder is loaded and loadImage is
        // skipped.
        if (mData.url.isNullOrEmpty() && mData.path.isNullOrEmpty()) {
            Glide.with(context)
                .load(R.drawable.no_image_placeholder)
                .into(binding.collectImgDetail)
            return
        }
        val imgDetail = binding.collectImgDetail
        val url = mData.url
        val onlyPath = mData.path
        val format = mData.imageType
        // The last argument is true only when imageType equals "gif" exactly, so a value like
        // "GIF" is loaded as a still drawable.
        loadImage(imgDetail, url, onlyPath, format, mData.imageType == "gif")

    }

    /**
     * The url wins over the file path, and an empty url counts as missing. For example, url ""
     * with path "/a.gif" makes imgUrl null, so File("/a.gif") is loaded. The call returns without
     * loading only when the url is empty and onlyPath is null. When isVideo is true, the source is
     * decoded as a GIF.
     */
    fun loadImage(
        view: ImageView,
        url: String?,
        onlyPath: String?,
        type: String?,
        isVideo: Boolean
    ) {
        if (url.isNullOrEmpty() && onlyPath == null) return
        val file = if (onlyPath != null) File(onlyPath) else null
        val imgUrl = if (url.isNullOrEmpty()) null else url
        if (isVideo) {
            Glide.with(context).asGif().load(imgUrl ?: file)
                .listener(gifLoadListener).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ic_image_error)
                .into(view)
        } else {
            Glide.with(context).load(imgUrl ?: file)
                .listener(drawableLoadListener).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.drawable.ic_image_error)
                .into(view)
        }
    }

    /**
     * A new LayoutParams replaces the hint's old one on every call. A value of 0 centers the hint
     * horizontally; any other value, such as 24, sets a left margin of 24 with default gravity.
     */
    fun setHintMargin(leftMargin:Int){
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        if (leftMargin==0) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        } else {
            layoutParams.leftMargin=leftMargin
        }
        binding.collectImgDetailHint.layoutParams = layoutParams

    }

    /**
     * Does nothing when both item and imgData are null. If both are given, item wins. x and y are
     * offsets from the bottom-left corner of rootView's window.
     */
    fun show(
        rootView: View,
        item: CollectItem?,
        imgData: CollectImgData?,
        x: Int,
        y: Int,
        hintMargin: Int
    ) {
        if (item == null && imgData == null) return
        // These are set before showAtLocation so they take effect for this display.
        // INPUT_METHOD_NOT_NEEDED marks the popup as not needing the soft keyboard.
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM or Gravity.LEFT, x, y)
        if (item != null) {
            bindData(item)
        } else {
            loadMedia(imgData)
        }
        // The hint is positioned after the load has started, so it applies on every show.
        setHintMargin(hintMargin)
    }

    fun dismiss() {
        return popupWindow.dismiss()
    }
}
