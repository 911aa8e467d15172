package unnamed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object AppVersionHelper {
    /**
     * The app's version name ("" when unset) and version code.
     */
    fun getVersion(context: Context): Pair<String, Long> {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return Pair(info.versionName ?: "", PackageInfoCompat.getLongVersionCode(info))
    }
}
