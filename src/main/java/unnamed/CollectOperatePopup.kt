/*
 * Shows a small focusable popup with change and delete actions. The chosen action goes to a
 * callback as 0 or 1, and then the popup dismisses itself. By default the layout binding is
 * inflated from the given context. showAtTarget places the popup at the screen's top end, level
 * with the vertical middle of a given view.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutCollectOperatePopBinding

class CollectOperatePopup(
    context: Context,
    call: (Int) -> Unit,
    binding: LayoutCollectOperatePopBinding = LayoutCollectOperatePopBinding.bind(
        View.inflate(
            context,
            R.layout.layout_collect_operate_pop,
            null
        )
    )
) : PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    init {
        isTouchable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // PopupWindow needs a background for outside touches to dismiss it on older platform
        // versions, and a transparent one leaves the layout's own look unchanged.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.apply {
            // One listener is shared by both buttons, and the clicked view's id decides which code
            // the callback receives.
            val operateClick = View.OnClickListener {
                handleOperateClick(call, this@CollectOperatePopup, it)
            }
            change.setOnClickListener(operateClick)
            delete.setOnClickListener(operateClick)
        }
    }

    fun showAtTarget(targetView: View) {
        val videoLocation = IntArray(2)
        targetView.getLocationOnScreen(videoLocation)
        val x = 0
        // This is an offset from the screen top: a view at y=400 with height 200 gives y=500, so
        // the popup's top lines up with the view's middle, while x=0 with END gravity pins it to
        // the end edge.
        val y = videoLocation[1] + targetView.height / 2
        showAtLocation(targetView, Gravity.TOP or Gravity.END, x, y)
    }

    companion object {
        private fun handleOperateClick(call: (Int) -> Unit, popup: CollectOperatePopup, view: View?) {
            // Clicks from any other view are ignored: the callback is not called and the popup
            // stays open.
            when (view?.id) {
                R.id.change -> {
                    call(0)
                    popup.dismiss()
                }

                R.id.delete -> {
                    call(1)
                    popup.dismiss()
                }
            }
        }
    }
}
