/*
 * Chooses the hosts for API, file, stat and diagnosis traffic, and fills outgoing payloads with
 * shared app, device and account fields. The host fields are read once from the Config preferences
 * when the object is first used, and each falls back to a built-in default. After that,
 * getDiagnosisHost and getStatHost let a non-empty string in MagaConfig.config override them on
 * every call. addCommonParams writes the shared fields into a JSON body, and fillStatAction writes
 * matching data into an EventStatAction builder; both draw on the same device, ad id and auth
 * sources.
 */
package unnamed

import android.os.Build
import android.text.TextUtils
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.GooglePlayServiceIdManager
import com.garnenix.us.maga.api.MagaHttpEngine
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import org.json.JSONException
import org.json.JSONObject
import proto.`Stat$EventStatAction` as EventStatAction

object ApiEndpoints {

    /** The built-in API, file and stat hosts, whose names App resolves ahead at start. */
    const val PRIMARY = "backend.server.example"
    const val SECONDARY = "storage.server.example"
    const val TERTIARY = "metrics.server.example"

    /**
     * Set only in init, and no remote override is applied to it here, unlike statHost and
     * diagnosisHost.
     */
    val fileHost: String

    var apiHost: String

    @JvmField
    var statHost: String

    @JvmField
    val diagnosisHost: String

    /**
     * Runs once, on first access to ApiEndpoints, so later writes to the key_maga_* preferences do
     * not reach these fields within the same process.
     */
    init {
        val sp = UiUtils.getPreferences(MagaSharedPreferences.Config)
        val useDebugHost = sp.getBoolean("key_use_debug_envi", false)
        apiHost = sp.getString("key_maga_api_host", PRIMARY).toString()
        fileHost = sp.getString("key_maga_file_host", SECONDARY).toString()
        statHost = sp.getString("key_maga_stat_host", TERTIARY).toString()
        diagnosisHost = sp.getString("key_maga_diagnosis_host", "health.server.example").toString()
        if (useDebugHost) {
            if (isTranslateEnabled()) {
                // The debug environment sends API and stat traffic to the test server
                apiHost = "staging.server.example"
                statHost = "staging.server.example"
            }
        }
    }

    fun <I> createService(serviceClass: Class<I>): I {
        return MagaHttpEngine.createService(serviceClass)
    }

    fun getDiagnosisHost(): String {
        var hostName =
            if (MagaConfig.config != null) MagaConfig.config!!.opt("host_diagnosis") as? String else null
        if (TextUtils.isEmpty(hostName)) {
            hostName = diagnosisHost
        }
        return "https://$hostName"
    }

    /**
     * Computed on each read; a null or empty inAppDomain gives web.site.example, and no scheme is
     * added.
     */
    val configHost: String?
        get() {
            val host = MagaConfig.inAppDomain
            return if (TextUtils.isEmpty(host)) {
                "web.site.example"
            } else host
        }

    /**
     * Uses the same fallback as getDiagnosisHost but returns the bare host name without a scheme.
     */
    fun getStatHost(): String {
        var hostName =
            if (MagaConfig.config != null) MagaConfig.config!!.opt("host_stat") as? String else null
        if (TextUtils.isEmpty(hostName)) {
            hostName = statHost
        }
        return hostName!!
    }

    /**
     * Edits json in place. If a put throws JSONException, the remaining fields are skipped, the
     * ones already written stay, and the error is only printed.
     */
    fun addCommonParams(json: JSONObject) {
        try {
            json.put("h_av", "1.73.1")
            json.put("h_dt", 0)
            json.put("h_mf", Build.MANUFACTURER)
            json.put("h_ch", DeviceInfo.channelName())
            json.put("h_model", DeviceModel.current())
            json.put("h_nt", NetworkType.current())
            json.put("h_os", Build.VERSION.SDK_INT)
            json.put("h_ts", System.currentTimeMillis())
            json.put("h_app", "maga")
            json.put("h_pkg", "us")
            json.put("h_lang", "en")
            json.put("h_tz", TimeZoneInfo.current())
            val gpsAdid = GooglePlayServiceIdManager.advertisingId
            if (!TextUtils.isEmpty(gpsAdid)) {
                json.put("gps_adid", gpsAdid)
            }
            val sign = AuthManager.signSalt
            if (!TextUtils.isEmpty(sign)) {
                json.put("h_did", sign)
            }
            val auth: XCAuth? = AuthManager.loadAuth()
            if (auth != null) {
                json.put("h_aid", auth.aid)
                json.put("token", auth.token)
            }
            val userId: Long = UserProfileManager.currentUserId
            // A zero or negative id means there is no signed-in user, so h_m is left out.
            if (userId > 0) {
                json.put("h_m", userId)
            }
            if (MagaConfig.isOpenTranslate() && isTranslateEnabled()) {
                json.put("h_translate", 1)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Call it within a builder's scope. Unlike addCommonParams, it takes DeviceInfo.channelCode
     * and sets no time zone, account id or translate flag.
     */
    fun EventStatAction.EventStatActionBuilder.fillStatAction() {
        setAppVer2("1.73.1").setDevType2(0)
            .setMF2(Build.MANUFACTURER).setChan2(DeviceInfo.channelCode())
            .setModel2(DeviceModel.current()).setNetType2(NetworkType.current())
            .setAppOs2(Build.VERSION.SDK_INT.toLong())
            .setTimestamp2(System.currentTimeMillis()).setApp2("maga")
            .setPkg2("us")
            .setLang2("en")
        val gpsAdid = GooglePlayServiceIdManager.advertisingId
        if (!TextUtils.isEmpty(gpsAdid)) {
            setGpsAdid2(gpsAdid)
        }
        val sign = AuthManager.signSalt
        if (!TextUtils.isEmpty(sign)) {
            setDevId2(sign)
        }
        val auth: XCAuth? = AuthManager.loadAuth()
        if (auth != null) {
            setToken2(auth.token)
        }
        val userId: Long = UserProfileManager.currentUserId
        if (userId > 0) {
            setMemId2(userId)
        }
    }

    fun isTranslateEnabled(): Boolean {
        return false
    }
}
