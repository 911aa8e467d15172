package unnamed

import android.content.Context
import android.os.Build
import org.json.JSONObject
import java.util.UUID

/**
 * Who this device is to the backend: the did the server gave it (sign salt), a device id kept for
 * the install, the device's description for login, and the app's distribution channel.
 */
class DeviceInfo private constructor() {

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The did the backend assigned (setDid); "" until it has. */
    fun signSalt(context: Context): String = prefs(context).getString(KEY_DID, null) ?: ""

    fun setDid(context: Context, did: String) {
        prefs(context).edit().putString(KEY_DID, did).apply()
    }

    /** An id made once per install and kept. */
    @Synchronized
    fun deviceId(context: Context): String {
        val prefs = prefs(context)
        return prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_DEVICE_ID, it).apply()
        }
    }

    /** The device as login and auth requests describe it. */
    fun buildInfo(context: Context): JSONObject = JSONObject()
        .put("device_id", deviceId(context))
        .put("model", DeviceModel.current())
        .put("brand", Build.BRAND)
        .put("manufacturer", Build.MANUFACTURER)
        .put("os", "android")
        .put("os_ver", Build.VERSION.RELEASE)
        .put("sdk_int", Build.VERSION.SDK_INT)
        .put("lang", context.resources.configuration.locales[0].language)
        .put("tz", TimeZoneInfo.current())

    companion object {
        private const val PREFS = "DeviceInfo"
        private const val KEY_DID = "key_did"
        private const val KEY_DEVICE_ID = "key_device_id"

        private val instance = DeviceInfo()

        @JvmStatic
        fun getInstance(): DeviceInfo = instance

        /** The store the app is distributed through. */
        @JvmStatic
        fun channelName(): String = "google_play"

        /** The short code of that channel, which stat reports carry. */
        @JvmStatic
        fun channelCode(): String = "gp"

        /** The app's attribution (Adjust) token; this build has none. */
        @JvmStatic
        fun getAppToken(): String = ""
    }
}
