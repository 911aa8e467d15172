/*
 * A pull-to-refresh header for SmartRefreshLayout's RefreshHeader that shows an animated WebP icon
 * beside a prompt label. The constructor builds the layout once: a centered RelativeLayout holding
 * a 20dp image and a gray 12sp label to its right. After that the refresh layout drives the view
 * through onStateChanged, onStartAnimator and onFinish. Each of these only switches the icon's
 * visibility through show and hide, and the label stays visible the whole time. Most of the other
 * callbacks are left empty.
 */
package unnamed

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorCompat
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class LoadingHeaderView : FrameLayout, RefreshHeader {

    /**
     * Created from the view's context before the constructor body runs, so the body can load into
     * it and add it to the container.
     */
    val imageView = ImageView(context)

    constructor(context: Context) : super(context) {
        // The whole asset is read into a byte array inside the load call before the stream is
        // closed, so Glide decodes from memory.
        val inputStream = context.assets.open("loading_global_green.webp")
        Glide.with(context)
            .asDrawable()
            .load(inputStream.readBytes())
            .optionalTransform(
                WebpDrawable::class.java,
                WebpDrawableTransformation(CenterCrop())
            )
            .into(imageView)
            inputStream.close()

        val container = RelativeLayout(context)
        // The dp sizes below use system display metrics, so at density 3.0 the
        // 10dp margin is 30px.
        val containerParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        containerParams.gravity = Gravity.CENTER
        containerParams.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            Resources.getSystem().displayMetrics
        ).toInt()
        containerParams.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f,
            Resources.getSystem().displayMetrics
        ).toInt()

        // Icon side length; at density 2.0 the 20dp becomes 40px, and toInt drops any fraction.
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f,
            Resources.getSystem().displayMetrics
        ).toInt()
        val imageParams = RelativeLayout.LayoutParams(size, size)
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL)
        // The id lets the label's RIGHT_OF rule below place the text beside the image.
        imageView.id = R.id.image_view
        container.addView(imageView, imageParams)

        val refreshTextView = TextView(context)
        refreshTextView.setText(R.string.home_pull_to_refresh)
        refreshTextView.setTextColor(getColorCompat(com.garnenix.us.maga.R.color.gray_81))
        refreshTextView.textSize = 12f

        val refreshTextRl = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        refreshTextRl.leftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5f,
            Resources.getSystem().displayMetrics
        ).toInt()
        refreshTextRl.addRule(RelativeLayout.RIGHT_OF, R.id.image_view)
        refreshTextRl.addRule(RelativeLayout.CENTER_VERTICAL)
        container.addView(refreshTextView, refreshTextRl)

        addView(container, containerParams)
        // The icon starts hidden; the state callbacks below reveal it once a pull begins.
        hide()
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // PullDownToRefresh, ReleaseToRefresh and Refreshing show the icon, and None hides it; any
        // other state keeps the current visibility.
        when (newState) {
            RefreshState.None -> {
                hide()
            }

            RefreshState.PullDownToRefresh -> {
                show()
            }

            RefreshState.Refreshing -> {
                show()
            }

            RefreshState.ReleaseToRefresh -> {
                show()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Theme colors are ignored, so the gray label and the icon never change color.
     */
    override fun setPrimaryColors(vararg colors: Int) {

    }

    /** This view does not open itself; the refresh layout drives it. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Hides the icon and returns 0 whether the refresh succeeded or not.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        hide()
        return 0
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {

    }

    /**
     * Shows the icon when the refresh animation starts, apart from the state callbacks above.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        show()
    }

    fun show() {
        imageView.visibility = View.VISIBLE
    }

    fun hide() {
        // INVISIBLE rather than GONE keeps the icon's 20dp space, so the label does not shift when
        // the icon toggles.
        imageView.visibility = View.INVISIBLE
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }
}
