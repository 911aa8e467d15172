package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.garnenix.us.maga.UiUtils

object PopupHelper {
    /**
     * Shows one view over the whole window of an Activity context; other contexts show nothing.
     */
    class PopupController(private val context: Context) {
        private var window: PopupWindow? = null

        fun show(view: View) {
            dismiss()
            val activity = UiUtils.findActivity(context) ?: return
            window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).also {
                it.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
            }
        }

        fun dismiss() {
            window?.dismiss()
            window = null
        }
    }
}
