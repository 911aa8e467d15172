// Stand-in for libfrodo, the in-house native library behind FrodoInsight's JNI functions
// (getHost, getSTS), which cannot load on the JVM under Robolectric. The real library carries the
// Insight host and upload credentials built in; this one reads them from settings:
//  - host: the app's diagnosis host setting (Config preference key_maga_diagnosis_host, the same
//    setting ApiEndpoints reads; AppConfigActivity sets it);
//  - upload credentials: the system properties frodo.sts.bucket, frodo.sts.ep (the object
//    storage endpoint; OssUploader tries "https://" + ep first and then ep as given, so a plain
//    http storage host is set with its scheme), frodo.sts.aid and frodo.sts.sid.
package frodo

import cn.melbezo.frodo.insight.STS
import unnamed.PreferenceStore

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
        return PreferenceStore.get("Config").getString("key_maga_diagnosis_host", null)
            ?: "health.server.example"
    }

    fun getSTS(area: Int): STS {
        checkLoaded()
        fun setting(name: String) = System.getProperty("frodo.sts.$name")
            ?: throw IllegalStateException("frodo.sts.$name is not set")
        return STS(setting("bucket"), setting("ep"), setting("aid"), setting("sid"))
    }
}
