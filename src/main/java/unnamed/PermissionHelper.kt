package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for the permissions its caller names, by default the ones that reading and saving pictures
 * and videos needs (the media ones from Android 13, storage before), then answers the callback.
 * Already granted: it answers at once. A context that is not an activity can't ask: it is
 * answered as denied.
 */
object PermissionHelper {

    @JvmStatic
    val instance: PermissionHelper
        get() = this

    private val requestCount = AtomicInteger()

    private fun mediaPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    @JvmStatic
    fun request(context: Context?, callback: PermissionCallback, permissions: List<String> = mediaPermissions()) {
        val missing = permissions.filter {
            context == null || ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            answer(null, permissions, emptyList(), callback)
            return
        }
        val activity = context as? ComponentActivity
        if (activity == null || activity.isFinishing) {
            answer(context as? Activity, permissions, missing, callback)
            return
        }
        val key = "PermissionHelper#" + requestCount.incrementAndGet()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            key, ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val denied = permissions.filter { result[it] == false || (result[it] == null && it in missing) }
            answer(activity, permissions, denied, callback)
        }
        launcher.launch(missing.toTypedArray())
    }

    @JvmStatic
    fun requestPermission(context: Context?, callback: PermissionCallback, permissions: List<String> = mediaPermissions()) =
        request(context, callback, permissions)

    @JvmStatic
    fun requestPermissions(context: Context?, callback: PermissionCallback, permissions: List<String> = mediaPermissions()) =
        request(context, callback, permissions)

    private fun answer(activity: Activity?, asked: List<String>, denied: List<String>, callback: PermissionCallback) {
        callback.onResult(asked, denied.isEmpty())
        if (denied.isEmpty()) {
            callback.onGranted()
            callback.onDismiss()
        } else {
            val never = activity != null && denied.none {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }
            callback.onDenied(denied, never)
        }
    }
}
