/*
 * Keeps A/B experiment settings and hands them out as typed objects. fetchRemoteConfig starts a
 * background load that first applies the config saved in preferences, then the one from
 * ConfigRepository, and saves the latter for the next launch. Each load turns the "experiments"
 * object into a map from experiment name to its JSON. getExperiment parses one entry with
 * JsonUtil, or falls back to a default instance, including when called before any load.
 */
package com.garnenix.us.maga.api.abtest

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * One shared instance lives in InstanceHolder, and callers reach it only through the companion
 * functions.
 */
class ABTest private constructor() {

    companion object {
        fun <T> getExperiment(abName: String, className: Class<T>): T? = InstanceHolder.getInstance().getExperiment(abName, className)

        fun fetchRemoteConfig() = InstanceHolder.getInstance().init()
    }

    private object InstanceHolder {
        private val abTest = ABTest()

        fun getInstance(): ABTest = abTest
    }

    @Volatile
    private var experiments = ConcurrentHashMap<String, JSONObject?>()

    /**
     * Returns null only when no parsed value exists and clazz also cannot be built with its
     * no-argument constructor.
     */
    private fun <T> getExperiment(key: String, clazz: Class<T>): T? {
        var result: T? = null
        try {
            if (experiments.containsKey(key)) {
                val json = experiments[key]
                if (json != null) {
                    result = JsonUtil.fromJson(json.toString(), clazz)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Fall back to a default instance when no experiment data could be parsed
            if (result == null) {
                try {
                    result = clazz.newInstance()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    private fun init() {
        GlobalScope.launch(Dispatchers.IO) {
            val mSharedPref = UiUtils.getPreferences(MagaSharedPreferences.ABTest)
            val json = mSharedPref.getString("key_ab_test_preference", null)
            // Applying the saved copy first lets experiments be read from earlier data while the
            // network request runs.
            if (!TextUtils.isEmpty(json)) {
                try {
                    applyExperiments(JsonUtil.parseJSONObject(json))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            try {
                val data = ConfigRepository().configAB()
                applyExperiments(data)
                // The saved copy is written only after the fetch succeeds, so a thrown fetch keeps
                // the earlier one.
                UiUtils.getPreferences(MagaSharedPreferences.ABTest).edit().putString("key_ab_test_preference", JsonUtil.toJson(data)).apply()
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }

    private fun applyExperiments(config: JSONObject?) {
        if (config == null || config.length() <= 0) {
            experiments.clear()
            return
        }
        // Example: {"experiments":{"maga_refresh":{"enable":1},"n":5}} keeps only maga_refresh,
        // because 5 is not a JSONObject.
        val jsonObject = config.opt("experiments")
        if (jsonObject != null && jsonObject is JSONObject && jsonObject.length() > 0) {
            val experiments = ConcurrentHashMap<String, JSONObject?>()
            val keys: Iterator<String> = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.get(key)
                if (value !is JSONObject) {
                    // ConcurrentHashMap rejects null values; such entries are treated as absent
                    continue
                }
                experiments[key] = value
            }
            // The map is swapped in rather than filled in place, so readers never see a partly
            // built set.
            this.experiments = experiments
        } else {
            experiments.clear()
        }
    }
}
