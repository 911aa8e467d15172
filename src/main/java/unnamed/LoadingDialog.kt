package unnamed

import android.app.Activity
import android.content.Context
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * One progress dialog per screen: show opens it (once) over the given context, dismiss or hide
 * closes it. A finishing activity gets none.
 */
object LoadingDialog {

    private val dialogs = WeakHashMap<Context, WeakReference<MagaProgressDialog>>()

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, message: String? = null) {
        if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) {
            return
        }
        val dialog = dialogs[context]?.get() ?: MagaProgressDialog(context).also { dialogs[context] = WeakReference(it) }
        if (message != null) {
            dialog.setTitle(message)
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    @JvmStatic
    fun showProgress(context: Context?) = show(context)

    @JvmStatic
    fun dismiss(context: Context?) {
        if (context == null) {
            return
        }
        dialogs.remove(context)?.get()?.dismiss()
    }

    @JvmStatic
    fun hide(context: Context?) = dismiss(context)
}
