package unnamed

import android.content.Context
import android.os.Build
import org.json.JSONObject

object DeviceInfoCollector {
    /**
     * The device and app facts a log upload or the feedback page carries: model, system, screen
     * and app version.
     */
    fun collect(context: Context): JSONObject {
        val metrics = context.resources.displayMetrics
        val version = AppVersionHelper.getVersion(context)
        return JSONObject().apply {
            put("brand", Build.BRAND)
            put("manufacturer", Build.MANUFACTURER)
            put("model", Build.MODEL)
            put("os_ver", Build.VERSION.RELEASE)
            put("sdk_int", Build.VERSION.SDK_INT)
            put("abi", Build.SUPPORTED_ABIS.joinToString(","))
            put("resolution", "${metrics.widthPixels}x${metrics.heightPixels}")
            put("dpi", metrics.densityDpi)
            put("package", context.packageName)
            put("app_ver", version.first)
            put("app_code", version.second)
        }
    }
}
