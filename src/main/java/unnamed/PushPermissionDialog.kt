/*
 * Builds a full-width, untitled, dimmed alert dialog from the push permission layout and wires its
 * close and confirm buttons to the caller's callbacks. All setup happens in init, so the binding
 * is ready before setTitleText or setDescriptionText can be called.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.PushPermissionContainerBinding
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import com.garnenix.us.maga.getColorCompat

class PushPermissionDialog(
    context: Context,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) : AlertDialog(context) {

    private lateinit var binding: PushPermissionContainerBinding

    init {
        setCanceledOnTouchOutside(false)
        // The title feature must be removed before a view is set, so this step runs before
        // setView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            setDimAmount(0.6f)
            setBackgroundDrawableResource(R.color.transparent)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(0)
            // The width is set to MATCH_PARENT and the attributes are written back so the change
            // takes effect.
            attributes?.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                window?.attributes = this
            }
        }

        PushPermissionContainerBinding.inflate(LayoutInflater.from(context))
            .also { binding = it }
            .root
            .also { setView(it) }

        // 6 dp is converted with the system display density, giving 12 px at density 2.0; the
        // button below uses 3 dp, which is 6 px at that density.
        binding.dialogBg.background = CommonShapeDrawable.Builder()
            .solidColor(getColorCompat(R.color.surface))
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            .build()

        binding.btnOk.background = CommonShapeDrawable.Builder()
            .solidColor(getColorCompat(R.color.primary))
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics
                ).toInt()
            )
            .build()

        binding.close.setOnClickListener { onCancelClick(it) }
        binding.btnOk.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Each button runs its callback first, then dismisses the dialog.
     */
    private fun onCancelClick(view: View) {
        onCancel.invoke()
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        onConfirm.invoke()
        dismiss()
    }

    fun setDescriptionText(text: String?) {
        binding.desc.text = text
    }

    fun setTitleText(text: String?) {
        binding.title.text = text
    }
}
