/*
 * Footer view for a refresh layout that shows an animated WebP icon beside a loading label while
 * more content loads. The init block builds the whole view tree in code and then hides the icon;
 * the refresh layout later calls onStateChanged, onStartAnimator and onFinish, which only toggle
 * the icon through showView and hideView. The label stays visible in every state, and it keeps its
 * place because hiding uses INVISIBLE, which still reserves the icon's 20dp slot.
 */
package unnamed

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorCompat
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class LoadingView(context: Context) : FrameLayout(context), RefreshFooter {
    val imageView: ImageView

    init {
        imageView = ImageView(context)
        // The whole asset is read into a byte array before loading, so the stream can be closed
        // right after into() without cutting off Glide's decode.
        val stream = context.assets.open("loading_global_green.webp")
        // The optional WebP transform applies CenterCrop to an animated WebpDrawable's frames;
        // other drawable types load without it.
        Glide.with(context).asDrawable()
            .load(stream.readBytes())
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
            .into(imageView)
        stream.close()

        val relativeLayout = RelativeLayout(context)
        val relativeLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER
            // Sizes are converted from dp with the system display metrics rather than the
            // context's; 10dp at density 2.0 gives 20px margins above and below.
            it.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f,
                Resources.getSystem().displayMetrics
            ).toInt()
            it.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }
        val imageViewId = R.id.view_load_more_icon
        val imageViewLayoutParams = RelativeLayout.LayoutParams(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f,
                Resources.getSystem().displayMetrics
            ).toInt()
        ).apply {
            // The icon needs this id before the label's RIGHT_OF rule below can place the text
            // beside it.
            imageView.id = imageViewId
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        relativeLayout.addView(imageView, imageViewLayoutParams)

        val textView = TextView(context).apply {
            setText(R.string.loading_loading)
            setTextColor(getColorCompat(R.color.text_candi))
            textSize = 12f
        }

        val textViewLayoutParams = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            it.leftMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f,
                Resources.getSystem().displayMetrics
            ).toInt()
            it.addRule(RelativeLayout.RIGHT_OF, imageViewId)
            it.addRule(RelativeLayout.CENTER_VERTICAL)
        }

        relativeLayout.addView(textView, textViewLayoutParams)
        addView(relativeLayout, relativeLayoutParams)

        // Starts with the icon hidden, so nothing animates until the refresh layout reports a drag
        // or loading state.
        hideView()
    }

    fun showView() {
        imageView.visibility = View.VISIBLE
    }

    fun hideView() {
        imageView.visibility = View.INVISIBLE
    }

    /**
     * The refresh layout adds and moves this frame itself as the footer.
     */
    override fun getView(): View = this

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onStartAnimator(viewHolder: RefreshLayout, viewHeight: Int, extendHeight: Int) {
        showView()
    }

    /**
     * Hides the icon whether or not loading succeeded, and returns 0 regardless of the outcome.
     */
    override fun onFinish(viewHolder: RefreshLayout, success: Boolean): Int {
        hideView()
        return 0
    }

    override fun onStateChanged(viewHolderLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // None hides the icon; every pull, release and refreshing state shows it; any other state
        // leaves the visibility as it was.
        when (newState) {
            RefreshState.None -> {
                hideView()
            }

            RefreshState.PullDownToRefresh, RefreshState.PullUpToLoad -> {
                showView()
            }

            RefreshState.Refreshing -> {
                showView()
            }

            RefreshState.ReleaseToRefresh, RefreshState.ReleaseToLoad -> {
                showView()
            }

            else -> {}
        }
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onReleased(viewHolderLayout: RefreshLayout, footerHeight: Int, extendHeight: Int) {

    }

    override fun onHorizontalDrag(percent: Float, footerHeight: Int, extendHeight: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {

    }

    /**
     * Reports the flag back as given without storing it, so this footer draws no separate
     * no-more-data state.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean = noMoreData

    override fun setPrimaryColors(vararg colors: Int) {}

    /** This view does not open itself; the refresh layout drives it. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
