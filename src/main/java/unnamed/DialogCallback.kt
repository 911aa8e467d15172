package unnamed

import android.content.DialogInterface

/**
 * Answers of a two-button dialog; cancelling (back or outside) is told apart from the negative
 * button.
 */
interface DialogCallback {
    fun onPositive(dialog: DialogInterface)

    fun onNegative(dialog: DialogInterface)

    fun onCancel(dialog: DialogInterface) {
    }
}
