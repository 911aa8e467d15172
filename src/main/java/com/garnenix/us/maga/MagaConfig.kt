/*
 * Keeps remote app settings as process-wide state in one singleton, filled from a server response
 * or from a cached copy of it. doInit fetches on the IO dispatcher, stores the response in
 * preferences and hands it to loadConfig, which keeps its "config" sub-object and version; if the
 * fetch fails it falls back to the cached copy. Its finally block then parses emoji and video
 * settings and copies optional keys into fields, leaving most fields unchanged when a key is
 * absent or has another type. It then sets initialized and runs the queued InitListener callbacks
 * on the main thread.
 */
package com.garnenix.us.maga

import android.app.Application
import android.app.ContextProvider
import android.text.TextUtils
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.garnenix.us.maga.ui.tabs.HomeTabManager
import com.garnenix.us.maga.util.LikeSpecialEffectDownLoad
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AlertConfig
import unnamed.CollectionUtil
import unnamed.DayOpenState
import unnamed.DisplayInfo
import unnamed.EmojiConfigStore
import unnamed.EmojiFontInitializer
import unnamed.ResourceManager
import unnamed.HomeTopEntryConfig
import unnamed.InitListener
import unnamed.Logger
import unnamed.PromotePushConfig
import unnamed.ReviewExceptionConfig
import unnamed.SplashEvent
import unnamed.SplashManager
import unnamed.UserAuditWhiteInfo
import unnamed.ApmHelper

object MagaConfig {
    @Volatile
    var homeTopEntry: HomeTopEntryConfig? = null
    @Volatile
    var homeDownEntry: HomeTopEntryConfig? = null
    @Volatile
    var reviewException: ReviewExceptionConfig? = null
    @Volatile
    var alertConfig: AlertConfig? = null
    @Volatile
    var promotePush: PromotePushConfig? = null
    /**
     * Callbacks waiting for the first doInit to finish; they are drained and removed on the main
     * thread.
     */
    private val initListeners = arrayListOf<InitListener>()
    @Volatile
    private var initialized: Boolean = false
    /**
     * Sent back with each fetch; it stays 0 until an applied response carries "version".
     */
    private var version: Long = 0L
    /**
     * The "config" sub-object of the last applied response, or null before one is applied; doInit
     * reads every remote setting from it.
     */
    var config: JSONObject? = null
        private set

    /**
     * The init coroutine is bound to no lifecycle, so it runs to completion even if the caller
     * goes away.
     */
    private val scope = GlobalScope
    private val configRepository = ConfigRepository()


    var videoQualityConfig: JSONObject? = null
    /**
     * Each stays 0 until video_quality_config supplies the matching key.
     */
    var wifiQuality = 0
        private set
    var fourGQuality = 0
        private set
    var otherQuality = 0
        private set
    var openTranslate: Boolean = false
    var likeEnabled: Boolean = false
    var inAppDomain: String = ""
    /**
     * Built-in defaults; doInit only appends server entries to this list and never removes any.
     */
    var whiteWebDomains: java.util.ArrayList<String>? = CollectionUtil.toArrayList("mainsite.example","shortsite.example","tracker.example","webtracker.example")
    var feedbackUrl: String = "https://tracker.example/issues/608243d0f98bea111b43f4fe"
    var videoDomain: String = "video01.mainsite.example"
    var imageDomain: String = "image01.mainsite.example"
    var splashConfig: JSONObject? = null
    var likeSpecialEffect: JSONArray? = null
    var loginUpTypes: ArrayList<DisplayInfo>? = null
    var loginDownTypes: ArrayList<DisplayInfo>? = null
    var userAuditWhiteInfo: UserAuditWhiteInfo? = null
    var bindRedDot: DayOpenState? = null
    var useHttps: Boolean = true
    var ugcAudit: Boolean = false
    var parsingDesc: String? = null
    var feedbackSwitch: Boolean = false
    /**
     * Rebuilt on every read, so a domain replaced by doInit takes effect without a restart.
     */
    val videoUrl: String
        get() = "http://${MagaConfig.videoDomain}"
    val imageUrl: String
        get() = "http://${MagaConfig.imageDomain}"

    /**
     * The passed object is always this singleton; the call just forwards to its own method.
     */
    fun applyConfig(config: MagaConfig, json: JSONObject?) {
        config.loadConfig(json)
    }

    @Throws(JSONException::class)
    fun applyVideoConfig(config: MagaConfig) {
        config.parseVideoConfig()
    }
    fun applyEmojiConfig(config: MagaConfig) {
        config.parseEmojiConfig()
    }

    /**
     * A null argument changes nothing. For {"version":3,"config":{...}}, version becomes 3 and
     * config the inner object. A response without "config" sets config to null, so the later reads
     * in doInit find no keys.
     */
    fun loadConfig(config: JSONObject?) {
        if (config != null) {
            version = config.optLong("version", 0L)
            this.config = config.optJSONObject("config")
            var tmpResources = this.config?.optJSONObject("resource")

            if(tmpResources != null) {
                // The emoji font is initialized before ResourceManager loads resources, and both
                // happen only when "resource" is present.
                EmojiFontInitializer.initialize()

                ResourceManager.INSTANCE.loadConfig(tmpResources)
            }

        }
    }

    fun setBuriedOpen(nBuried: Int) {

    }

    @Throws(JSONException::class)
    fun parseVideoConfig() {
        // A missing or non-object value sets videoQualityConfig to null but leaves the quality
        // fields as they were.
        videoQualityConfig = config?.opt("video_quality_config") as? JSONObject
        videoQualityConfig?.let {
            // getInt throws when a key is missing, so fields set before the throw keep their new
            // values. For {"wifi":2}, wifiQuality becomes 2 while fourGQuality and otherQuality
            // keep their old values.
            wifiQuality = it.getInt("wifi")
            fourGQuality = it.getInt("4g")
            otherQuality = it.getInt("other")
        }
        var isOpen = config?.opt("android_h265_open") as? Boolean ?:false
    }

    fun isOpenTranslate(): Boolean {
        return openTranslate
    }


    /**
     * Once init has finished, the callback runs at once on the caller's thread. Before that, it is
     * queued until doInit completes.
     */
    fun addInitListener(initListener: InitListener) {
        if (initialized) {
            initListener.onInit()
            return
        }
        initListeners.add(initListener)
    }

    fun parseEmojiConfig() {
        val emojiConfigStore = EmojiConfigStore.getInstance()
        // The "emoji" object is turned back into a string for Gson. With no "emoji" key the store
        // is untouched, and malformed JSON stores null.
        var emojis = config?.optJSONObject("emoji")?.toString()
        if (emojis != null) {
            val fromJson = try {
                Gson().fromJson(emojis, Map::class.java) as Map<String, String>
            } catch (e: JsonSyntaxException) {
                null
            }
            emojiConfigStore.setEmojis(fromJson)
        }
    }

    /**
     * failedBlock runs on the IO thread as soon as the fetch fails, before the cached copy is
     * tried, so it cannot tell whether the fallback worked.
     */
    fun doInit(failedBlock: () -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                val params = JSONObject()
                params.put("version", this@MagaConfig.version)
                params.put("manufacturer", android.os.Build.MANUFACTURER)

                // A non-JSONObject result throws ClassCastException, which the Throwable handler
                // treats like any other failed fetch.
                val conf = configRepository.configGet(params) as JSONObject
                // The cache is written only after a successful fetch and before applying it, so a
                // later failure falls back to this response.
                UiUtils.getPreferences(MagaSharedPreferences.Config).edit()
                    .putString("key_mama_config", JsonUtil.toJson(conf)).apply()

                applyConfig(MagaConfig, conf)
            } catch (th: Throwable) {
                th.printStackTrace()
                Logger.error(this.getSimpleClassName(), th)
                failedBlock()

                val cacheConfig = UiUtils.getPreferences(MagaSharedPreferences.Config)
                    .getString("key_mama_config", null)
                // isEmpty covers both null and "". With no cache, config keeps its earlier value
                // (null on first run), and the finally block still runs on it.
                if (!TextUtils.isEmpty(cacheConfig)) {
                    try {
                        val cc = JsonUtil.parseJSONObject(cacheConfig)
                        applyConfig(MagaConfig, cc)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } finally {
                // Apply whichever config is loaded, then notify the waiting listeners
                applyEmojiConfig(MagaConfig)
                // getInt throws if "wifi", "4g" or "other" is missing or not numeric. The
                // exception is caught here, so the rest of this block, including listener
                // notification, still runs.
                try {
                    applyVideoConfig(MagaConfig)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Only a JSON boolean true enables APM; a string "true" or the number 1 does not.
                if (config?.opt("android_apm_enable") as? Boolean ?: false) {
                    val context = ContextProvider.get()
                    // ApmHelper is started only when the provided context is an Application.
                    if (context is Application) {
                        ApmHelper.init(context)
                    }
                }

                var loginRequired = this@MagaConfig.config?.optJSONObject("login_required")
                loginRequired?.let {
                    // optInt returns 0 for a missing "like", so likeEnabled is true only for
                    // exactly 1. Without login_required it keeps its value.
                    likeEnabled = it.optInt("like") == 1
                }

                val debug = UiUtils.getPreferences(MagaSharedPreferences.Debug)
                // Read from the debug preferences on every init, not from the server response.
                openTranslate = debug.getBoolean("key_open_translate", false)
                (this@MagaConfig.config?.opt("host_api") as? String)?.let {
                    // The host is only persisted; no field here holds it.
                    UiUtils.getPreferences(MagaSharedPreferences.Config).edit()
                            .putString("key_maga_api_host", it).apply()
                }

                (this@MagaConfig.config?.opt("inapp_domain") as? String)?.let {
                    inAppDomain = it
                }

                (this@MagaConfig.config?.opt("parsing_desc") as? String)?.let {
                    parsingDesc = it
                }

                (this@MagaConfig.config?.opt("feedback_switch") as? Boolean)?.let {
                    feedbackSwitch = it
                }

                (this@MagaConfig.config?.opt("use_https") as? Boolean)?.let {
                    useHttps = it
                }

                (this@MagaConfig.config?.opt("ugc_audit") as? Boolean)?.let {
                    ugcAudit = it
                }

                (this@MagaConfig.config?.opt("buried_open") as? Int)?.let {
                    setBuriedOpen(it)
                }

                // Server entries are merged into the existing list; duplicates and non-string
                // items are skipped. Defaults plus ["a.example","mainsite.example"] gives five
                // entries.
                this@MagaConfig.config?.opt("white_web_domains")?.let {
                    if (it is JSONArray) {
                        if (it.length() > 0) {
                            if (whiteWebDomains == null) {
                                whiteWebDomains = arrayListOf()
                            }
                            for (index in 0 until it.length()) {
                                (it.get(index) as? String)?.let {
                                    if (!whiteWebDomains!!.contains(it)) {
                                        whiteWebDomains!!.add(it)
                                    }
                                }
                            }
                        }
                    }
                }

                this@MagaConfig.config?.opt("domains_config")?.let {
                    if (it is JSONObject) {
                        val videoDomain = it.optString("video_domain")
                        // optString yields "" for a missing key, so an absent or empty domain
                        // keeps the current one.
                        if (videoDomain.isNotEmpty()) {
                            this@MagaConfig.videoDomain = videoDomain
                        }
                        val imageDomain = it.optString("image_domain")
                        if (imageDomain.isNotEmpty()) {
                            this@MagaConfig.imageDomain = imageDomain
                        }
                    }
                }

                (this@MagaConfig.config?.opt("home_top_entry") as? JSONObject)?.let {
                    homeTopEntry = JsonUtil.fromJson(it, HomeTopEntryConfig::class.java)
                }

                (this@MagaConfig.config?.opt("home_down_entry") as? JSONObject)?.let {
                    homeDownEntry = JsonUtil.fromJson(it, HomeTopEntryConfig::class.java)
                }
                (this@MagaConfig.config?.opt("review_exception") as? JSONObject)?.let {
                    reviewException = JsonUtil.fromJson(it, ReviewExceptionConfig::class.java)
                }
                (this@MagaConfig.config?.opt("alert_config") as? JSONObject)?.let {
                    alertConfig = AlertConfig(it)
                }

                (this@MagaConfig.config?.opt("feedback_url") as? String)?.let {
                    feedbackUrl = it
                }

                (this@MagaConfig.config?.opt("splash_config") as? JSONObject)?.let {
                    splashConfig = it
                }

                (this@MagaConfig.config?.opt("user_audit_white_info") as? JSONObject)?.let {
                    userAuditWhiteInfo = JsonUtil.fromJson(it, UserAuditWhiteInfo::class.java)
                }

                (this@MagaConfig.config?.opt("like_special_effect") as? JSONArray)?.let {
                    likeSpecialEffect = it
                }

                (this@MagaConfig.config?.opt("login_up_type_list") as? JSONArray)?.let {
                    loginUpTypes = JsonUtil.parseList(
                        it.toString(),
                        DisplayInfo::class.java
                    ) as ArrayList<DisplayInfo>?
                }

                (this@MagaConfig.config?.opt("login_down_type_list") as? JSONArray)?.let {
                    loginDownTypes = JsonUtil.parseList(
                        it.toString(),
                        DisplayInfo::class.java
                    ) as ArrayList<DisplayInfo>?
                }

                // Unlike the other keys, onConfigLoaded is always called, with null when tabbar or
                // its items are missing.
                val tabBar = this@MagaConfig.config?.opt("tabbar") as? JSONObject
                HomeTabManager.INSTANCE.onConfigLoaded(tabBar?.optJSONArray("items"))


                (this@MagaConfig.config?.opt("bind_red_dot") as? JSONObject)?.let {
                    bindRedDot = JsonUtil.fromJson(it, DayOpenState::class.java)
                }
                (this@MagaConfig.config?.opt("promote_push") as? JSONObject)?.let {
                    promotePush = JsonUtil.fromJson(it, PromotePushConfig::class.java)
                }

                // Passes the field's current value, which is null or left over from earlier when
                // this response has no like_special_effect.
                LikeSpecialEffectDownLoad.myDownload(likeSpecialEffect)

                // Sent after all fields are set; splashConfig may be null.
                SplashManager.onSplashEvent(SplashEvent(1, splashConfig));

                // Set before the main-thread drain, so listeners added from now on run immediately
                // instead of being queued.
                initialized = true
                withContext(Dispatchers.Main) {
                    // Each listener is removed after its callback, so a later doInit does not call
                    // it again.
                    val iterator = initListeners.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onInit()
                        iterator.remove()
                    }
                }
            }
        }
    }
}
