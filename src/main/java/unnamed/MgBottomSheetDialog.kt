package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.garnenix.us.maga.databinding.PopListBinding

/**
 * A list of option views at the bottom of the screen (or next to an anchor); a tapped option
 * closes the list and runs its action.
 */
class MgBottomSheetDialog private constructor(context: Context) : Dialog(context) {

    private val binding = PopListBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
    }

    class Builder(context: Context) {
        private val dialog = MgBottomSheetDialog(context)

        fun addItem(view: View, action: () -> Unit): Builder {
            dialog.binding.container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            view.setOnClickListener {
                dialog.dismiss()
                action()
            }
            return this
        }

        fun build(): MgBottomSheetDialog = dialog
    }

    override fun show() {
        super.show()
        window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Shows the list just below the anchor.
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
