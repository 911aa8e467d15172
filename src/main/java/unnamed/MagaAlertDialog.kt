package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog

/**
 * The app's alert: a title, a message and up to two buttons, or a custom view in their place.
 * A button closes the dialog and then runs its action.
 */
class MagaAlertDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Builds the dialog on first use; show and dismiss act on that one dialog, so a kept builder
     * shows the same dialog again.
     */
    open class AlertDialogBuilder @JvmOverloads constructor(
        private val context: Context?,
        private var title: CharSequence? = null,
        private var message: CharSequence? = null,
    ) {
        private var view: View? = null
        private var positiveText: CharSequence? = null
        private var positiveAction: (() -> Unit)? = null
        private var negativeText: CharSequence? = null
        private var negativeAction: (() -> Unit)? = null
        private var dismissListener: DialogInterface.OnDismissListener? = null
        private var dialog: MagaAlertDialog? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setView(view: View?) = apply { this.view = view }

        fun setPositiveButton(text: CharSequence?, action: (() -> Unit)?) = apply {
            positiveText = text
            positiveAction = action
        }

        fun setNegativeButton(text: CharSequence?, action: (() -> Unit)?) = apply {
            negativeText = text
            negativeAction = action
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply {
            dismissListener = listener
        }

        fun create(): MagaAlertDialog {
            dialog?.let { return it }
            val ctx = requireNotNull(context) { "no context for the dialog" }
            val dialog = MagaAlertDialog(ctx)
            dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            dialog.setContentView(view ?: content(ctx, dialog))
            dialog.setOnDismissListener(dismissListener)
            this.dialog = dialog
            return dialog
        }

        fun build(): MagaAlertDialog = create()

        fun show(): MagaAlertDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }

        fun dismiss() {
            dialog?.dismiss()
        }

        private fun content(ctx: Context, dialog: MagaAlertDialog): View {
            val density = ctx.resources.displayMetrics.density
            val pad = (20 * density).toInt()
            val root = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, pad, pad, pad / 2)
                minimumWidth = (280 * density).toInt()
            }
            title?.let {
                root.addView(TextView(ctx).apply {
                    text = it
                    textSize = 18f
                })
            }
            message?.let {
                root.addView(TextView(ctx).apply {
                    text = it
                    textSize = 15f
                    setPadding(0, pad / 2, 0, 0)
                })
            }
            val buttons = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                setPadding(0, pad / 2, 0, 0)
            }
            negativeText?.let { buttons.addView(button(ctx, dialog, it, negativeAction)) }
            positiveText?.let { buttons.addView(button(ctx, dialog, it, positiveAction)) }
            root.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return root
        }

        private fun button(ctx: Context, dialog: MagaAlertDialog, text: CharSequence, action: (() -> Unit)?) =
            Button(ctx, null, android.R.attr.borderlessButtonStyle).apply {
                this.text = text
                setOnClickListener {
                    dialog.dismiss()
                    action?.invoke()
                }
            }
    }

    class Builder(context: Context?) : AlertDialogBuilder(context)
}
