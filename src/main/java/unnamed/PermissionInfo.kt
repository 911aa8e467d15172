package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.json.JSONObject

object PermissionInfo {
    /**
     * Each permission the app asks for, and whether it is granted.
     */
    fun collect(context: Context): JSONObject {
        val json = JSONObject()
        val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        info.requestedPermissions?.forEach {
            json.put(it, context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED)
        }
        return json
    }
}
