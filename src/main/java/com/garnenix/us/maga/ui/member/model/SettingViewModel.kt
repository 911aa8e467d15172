/*
 * Backs a settings screen by measuring and emptying the cache directory from StorageHelper, and by
 * passing account, privacy, push and playback settings to SettingRepository and ConfigRepository.
 * Cache work runs on Dispatchers.IO: getFileSize sums the tree, and the total is either formatted
 * for a TextView or compared with CLEAR_CACHE_SIZE by autoClearCache. The launch-based methods
 * report results through lambdas, while the suspend privacy methods turn any Throwable into a
 * default value.
 */
package com.garnenix.us.maga.ui.member.model

import android.app.ContextProvider
import android.text.format.Formatter
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.garnenix.us.maga.ui.member.entity.PushSettingConfig
import com.garnenix.us.maga.ui.setting.service.SettingRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.StorageHelper
import unnamed.Logger

class SettingViewModel : BaseViewModel() {

    private val repository = SettingRepository()

    val configRepository = ConfigRepository()

    /**
     * 自动清除缓存的大小。
     * 当缓存大于该值时，会进行自动清除操作
     */
    private var CLEAR_CACHE_SIZE = 2 * 100 * 1024 * 1024L

    fun setCacheText(textView: TextView) {
        viewModelScope.launch {
            // The assignment runs after getCacheSize resumes on viewModelScope's main dispatcher,
            // so the TextView is touched on the main thread even though the size is computed on
            // IO.
            textView.text = getCacheSize()
        }
    }

    suspend fun getCacheSize() =
        withContext(Dispatchers.IO) {
            val cacheFile = StorageHelper
                .getInstance()
                .cacheFile

            // A total of zero, from an empty, missing or unreadable directory, gives an empty
            // string instead of a formatted "0" size.
            getFileSize(cacheFile).takeIf {
                it > 0
            }?.let {
                Formatter.formatFileSize(
                    ContextProvider.get(),
                    it
                )
            } ?: ""
        }


    suspend fun getCacheSizeBytes() =
        withContext(Dispatchers.IO) {
            val cacheFile = StorageHelper
                .getInstance()
                .cacheFile

            getFileSize(cacheFile)
        }

    fun autoClearCache() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Logger.log("autoClearCache", "------")
                // Cleaning happens only when the total is strictly above the limit; at exactly 2 *
                // 100 * 1024 * 1024 = 209,715,200 bytes nothing is deleted.
                if (getCacheSizeBytes() > CLEAR_CACHE_SIZE) {
                    deleteCacheFile()
                }
            } catch (error: Throwable) {
                error.printStackTrace()
            }
        }
    }

    fun clearCache(call:suspend ()-> Unit) {
        viewModelScope.launch {
            try {
                deleteCacheFile()
            } catch (error: Throwable) {
                error.printStackTrace()
            }

            // Runs whether or not deletion succeeded, so the caller can always refresh, for
            // example by calling setCacheText again.
            call()

        }
    }

    suspend fun deleteCacheFile() = withContext(Dispatchers.IO) {
        // Deletes everything inside the cache directory but keeps the directory itself; it throws
        // if the directory is missing or a file cannot be removed, which the callers catch.
        org.apache.commons.io.FileUtils.cleanDirectory(
            StorageHelper.getInstance()
                .cacheFile
        )
    }

     fun getFileSize(file: File): Long {
        var size = 0L
        val flist = file.listFiles()
        // listFiles returns null for a non-directory or on an I/O error, so such input counts as 0
        // bytes.
        if (flist == null || flist.isEmpty()) return size
        for (f in flist) {
            size += if (f.isDirectory) {
                // Nested directories add their summed contents; a directory's own entry length is
                // never counted.
                getFileSize(f)
            } else {
                f.length()
            }
        }
        return size
    }

    fun unRegister(call: () -> Unit, error: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                repository.unregister()
                // Invoked only after unregister returns without throwing; otherwise error gets the
                // exception.
                call()
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    suspend fun getPrivacySettingStatus() = try {
        repository.getPrivacySettingConfig().isOpenForPublic()
    } catch (e: Throwable) {
        e.printStackTrace()
        // Any failure reads as not open for public.
        false
    }

    suspend fun getPrivacyChatStatus() = try {
        repository.getPrivacySettingConfig().chatStatus
    } catch (e: Throwable) {
        e.printStackTrace()
        // Any failure reads as chat status 0.
        0
    }

    suspend fun setPrivacySettingStatus(isOpen: Boolean): Boolean {
        try {
            repository.setPrivacySettingConfig(isOpen)
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
    }

    suspend fun setPrivacyChatStatus(chatStatus: Int): Boolean {
        try {
            repository.setPrivacyChatConfig(chatStatus)
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
    }

    fun getPushSettingConfig(call: (PushSettingConfig) -> Unit = {}) {
        viewModelScope.launch {
            try {
                call(repository.getPushSettingConfig())
            } catch (error: Throwable) {
                error.printStackTrace()
            }
        }
    }


    fun updatePushState(
        pushType: String,
        state: Int,
        call: () -> Unit = {},
        error: (Throwable) -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                // The body holds a single key, e.g. updatePushState("comment", 1) sends
                // {"comment":1}.
                repository.updatePushState(JSONObject().apply {
                    put(pushType, state)
                })
                call()
            } catch (errorMsg: Throwable) {
                error(errorMsg)
            }
        }
    }

    fun reportPlayBack(type: String, value: Int) {
        viewModelScope.launch {
            try {
                // Failures are dropped with no log or callback.
                configRepository.reportPlayBack(JSONObject().apply {
                    put(type, value)
                })
            } catch (error: Throwable) {
            }
        }
    }
}
