package unnamed

import android.app.Activity
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * A progress dialog over an activity that shows how far a long task (a download) has come; the
 * user may cancel it.
 */
object LoadingHelper {

    private val dialogs = WeakHashMap<Activity, WeakReference<MagaProgressDialog>>()

    @JvmStatic
    fun showLoading(activity: Activity?, onCancel: (() -> Unit)?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val dialog = dialogs[activity]?.get() ?: MagaProgressDialog(activity).also { dialogs[activity] = WeakReference(it) }
        dialog.setOnCancelListener { onCancel?.invoke() }
        if (!dialog.isShowing) dialog.show()
    }

    /** progress in percent. */
    @JvmStatic
    fun updateLoading(activity: Activity?, progress: Int) {
        dialogs[activity]?.get()?.setTitle("$progress%")
    }

    @JvmStatic
    fun isLoadingVisible(activity: Activity?): Boolean = dialogs[activity]?.get()?.isShowing == true

    @JvmStatic
    fun hideLoading(activity: Activity?) {
        dialogs.remove(activity)?.get()?.dismiss()
    }
}
