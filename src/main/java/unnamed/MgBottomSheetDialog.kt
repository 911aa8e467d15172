package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garnenix.us.maga.databinding.PopListBinding

/**
 * A list of option views at the bottom of the screen (or next to an anchor); a tapped option
 * closes the list and runs its action.
 */
class MgBottomSheetDialog private constructor(context: Context, private val binding: PopListBinding) :
    AnchoredDialog(context, binding.root) {

    private constructor(context: Context) : this(context, PopListBinding.inflate(LayoutInflater.from(context)))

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
}
