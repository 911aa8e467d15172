package unnamed

import android.app.ContextProvider
import org.json.JSONObject

/**
 * The device facts a web page may ask the app to gather (DefaultJsApi): collect takes them once
 * (DeviceInfoCollector), getAllCollectedInformation hands back what was taken, and the signature
 * is the MD5 of it ("" before anything was collected). The anti-fraud SDK behind the signature
 * is not rebuilt; this stands in for it.
 */
object InformationCollector {
    @Volatile
    private var collected: JSONObject? = null

    fun collect(): Boolean {
        collected = DeviceInfoCollector.collect(ContextProvider.get())
        return true
    }

    fun getAllCollectedInformation(): JSONObject? = collected

    fun getDeviceInfoEx(): JSONObject = DeviceInfoCollector.collect(ContextProvider.get())

    fun getMobiusSignature(): String = Md5Utils.md5(collected?.toString())
}
