package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * A title-less dialog of [content] on a clear window: full width at the bottom of the screen, or
 * just below an anchor. Base of MgBottomSheetDialog and ComplaintReasonsDialog.
 */
abstract class AnchoredDialog(context: Context, content: View) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)
        setContentView(content)
    }

    override fun show() {
        super.show()
        window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Shows the dialog just below the anchor.
     */
    fun showAtAnchor(anchor: View) {
        super.show()
        window?.let {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            val lps = it.attributes
            lps.width = WindowManager.LayoutParams.MATCH_PARENT
            lps.gravity = Gravity.TOP
            lps.y = location[1] + anchor.height
            it.attributes = lps
        }
    }
}
