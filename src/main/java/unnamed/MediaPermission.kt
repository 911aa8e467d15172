package unnamed

import android.Manifest
import android.app.ContextProvider
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Whether the app may read the device's pictures and videos (the media permissions from Android
 * 13, storage before), the ones PermissionHelper asks for.
 */
object MediaPermission {
    @JvmStatic
    fun isGranted(): Boolean {
        val context = ContextProvider.get() ?: return false
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
