package unnamed

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * The install referrer of the app (Google Play Install Referrer). It is asked for once and kept
 * in the Usage preferences; until Play has answered, the report carries "".
 */
object ApkReferUtil {
    private const val KEY = "key_apk_refer"

    @JvmStatic
    fun getApkRefer(context: Context): String {
        val prefs = context.getSharedPreferences("Usage", Context.MODE_PRIVATE)
        prefs.getString(KEY, null)?.let { return it }
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        prefs.edit().putString(KEY, client.installReferrer.installReferrer ?: "").apply()
                    }
                } catch (t: Throwable) {
                    Logger.error("ApkReferUtil", t)
                } finally {
                    client.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
        return ""
    }
}
