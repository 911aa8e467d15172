/*
 * Wraps Material's BottomSheetDialog. The subclass only forwards the three platform constructors.
 * The companion's createDialog builds a plain BottomSheetDialog, not this subclass, using the
 * app's bottom-sheet theme and holding the caller's view.
 */
package com.garnenix.us.maga.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnenix.us.maga.R

open class BottomSheet : BottomSheetDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    constructor(context: Context, cancelable: Boolean, listener: DialogInterface.OnCancelListener?) :
            super(context, cancelable, listener)

    companion object {

        fun createDialog(context: Context, view: View): BottomSheetDialog {
            val dialog =
                BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
            // Back press and outside taps can dismiss the sheet.
            dialog.setCancelable(true)
            dialog.setContentView(view)
            return dialog
        }
    }


}
