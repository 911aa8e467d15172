package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.bun.miitmdid.core.MdidSdkHelper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The device identifiers that reports carry: ANDROID_ID, the IMEI where the system still gives
 * it, and the MSA ids (OAID, VAID, AAID) of devices that have the id service.
 */
class DeviceIdProvider private constructor() {

    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /** null from API 29 on, or without the phone-state permission. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context): String? = try {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
    } catch (t: Throwable) {
        null
    }

    /**
     * [oaid, vaid, aaid], or null when the device has no MSA id service. The id service may answer
     * on another thread after InitSdk returns, so the answer is awaited (off the main thread).
     */
    fun getMiitIds(context: Context): Array<String?>? {
        var ids: Array<String?>? = null
        val answered = CountDownLatch(1)
        MdidSdkHelper.InitSdk(context, false) { isSupport, supplier ->
            if (isSupport && supplier != null) {
                ids = arrayOf(supplier.oaid, supplier.vaid, supplier.aaid)
            }
            answered.countDown()
        }
        answered.await(2, TimeUnit.SECONDS)
        return ids
    }

    companion object {
        private val instance = DeviceIdProvider()

        @JvmStatic
        fun getInstance(): DeviceIdProvider = instance
    }
}
