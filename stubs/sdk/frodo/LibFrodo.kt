// Stand-in for libfrodo, the in-house native library behind FrodoInsight's JNI functions
// (getHost, getSTS), which cannot load on the JVM under Robolectric. The real library carries the
// Insight host and upload credentials built in; this one reads them from settings:
//  - host: the app's diagnosis host (Config preference key_maga_diagnosis_host, or the remote
//    config host_diagnosis), through ApiEndpoints.getDiagnosisHost();
//  - upload credentials: the system properties frodo.sts.bucket, frodo.sts.aid and frodo.sts.sid,
//    for the bucket on that same host.
package frodo

import cn.melbezo.frodo.insight.STS
import unnamed.ApiEndpoints

object LibFrodo {
    @Volatile
    private var loaded = false

    /** What System.loadLibrary("frodo") does for the real library. */
    fun load() {
        loaded = true
    }

    private fun checkLoaded() {
        if (!loaded) throw UnsatisfiedLinkError("libfrodo is not loaded")
    }

    /** Host (no scheme) of the Insight server; debug is -9 while Insight is disabled. */
    fun getHost(debug: Int, area: Int): String {
        checkLoaded()
        return ApiEndpoints.getDiagnosisHost().removePrefix("https://")
    }

    fun getSTS(area: Int): STS {
        checkLoaded()
        fun setting(name: String) = System.getProperty("frodo.sts.$name")
            ?: throw IllegalStateException("frodo.sts.$name is not set")
        return STS(setting("bucket"), getHost(0, area), setting("aid"), setting("sid"))
    }
}
