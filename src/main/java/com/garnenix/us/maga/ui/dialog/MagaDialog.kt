/*
 * Shows a message with up to two buttons and forwards negative, positive and cancel events to one
 * DialogCallback. The binding is inflated at construction, so setDialogListener can fill it before
 * show. Show then strips the window background and installs the binding's root as content, so the
 * layout only appears after show has run.
 */
package com.garnenix.us.maga.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.garnenix.us.maga.databinding.DialogMagaBinding
import unnamed.DialogCallback

open class MagaDialog(context: Context) : AppCompatDialog(context) {

    private var binding = DialogMagaBinding.inflate(layoutInflater)

    fun setDialogListener(
        message: String,
        negativeText: String?,
        positiveText: String?,
        magaDialogListener: DialogCallback
    ) {
        binding.dialogMessage.text = message
        if (!TextUtils.isEmpty(negativeText)) {
            binding.dialogNegative.text = negativeText
            binding.dialogNegative.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.dialogNegative.visibility = View.INVISIBLE
        }
        // An empty or null positiveText keeps the layout's default label.
        if (!TextUtils.isEmpty(positiveText)) {
            binding.dialogPositive.text = positiveText
        }
        binding.dialogNegative.setOnClickListener { magaDialogListener.onNegative(this@MagaDialog) }
        binding.dialogPositive.setOnClickListener { magaDialogListener.onPositive(this@MagaDialog) }
        setOnCancelListener { dialog ->
            magaDialogListener.onCancel(
                dialog
            )
        }
    }

    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            window.setBackgroundDrawable(null)
        }
        setContentView(binding.root)
    }
}
