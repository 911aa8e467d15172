package unnamed

import android.app.Activity
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import java.util.WeakHashMap

/**
 * A progress dialog over an activity that shows how far a long task (a download) has come; the
 * user may cancel it.
 */
object LoadingHelper {

    private val dialogs = WeakHashMap<Activity, MagaProgressDialog>()

    @JvmStatic
    fun showLoading(activity: Activity?, onCancel: (() -> Unit)?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val dialog = dialogs.getOrPut(activity) { MagaProgressDialog(activity) }
        dialog.setOnCancelListener { onCancel?.invoke() }
        if (!dialog.isShowing) dialog.show()
    }

    /** progress in percent. */
    @JvmStatic
    fun updateLoading(activity: Activity?, progress: Int) {
        dialogs[activity]?.setTitle("$progress%")
    }

    @JvmStatic
    fun isLoadingVisible(activity: Activity?): Boolean = dialogs[activity]?.isShowing == true

    @JvmStatic
    fun hideLoading(activity: Activity?) {
        dialogs.remove(activity)?.dismiss()
    }
}
