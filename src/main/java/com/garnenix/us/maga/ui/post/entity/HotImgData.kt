/*
 * Fetches paged hot-image data from ConfigRepository on a background coroutine and keeps one
 * HotImgPage as JSON in preferences. It also warms Glide's cache with images from that saved page.
 * Results and failures from the fetch are delivered on the main thread. Preloading finds nothing
 * until saveHotImgData has stored a page that loadSavedData can parse.
 */
package com.garnenix.us.maga.ui.post.entity

import android.content.Context
import cn.melbezo.frodo.api.repository.ConfigRepository
import com.bumptech.glide.Glide
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import org.json.JSONObject
import unnamed.HotImgPage
import unnamed.PagedResponse
import unnamed.PostReviewCallback
import unnamed.SplashManager
import unnamed.ListFactory
import unnamed.AppLogger
import com.solvevio.json.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HotImgData {

    /**
     * Shared IO scope: each fetch runs off the main thread and switches to Main only to call the
     * listener.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val configRepository = ConfigRepository()
    private const val firstPreloadCount = 12
    private const val preloadCount = 4

    fun loadHotImgListNew(
        nextCb: String?,
        listener: PostReviewCallback<PagedResponse<HotImgPage>>
    ) {
        scope.launch {
            try {
                // org.json removes a key whose value is null, so a null nextCb sends the request
                // with no next_cb at all.
                var params = JSONObject()
                    .put("next_cb", nextCb)

                var configHotImg = configRepository.configHotImg(params)
                var response = ListFactory.of(configHotImg)
                var data = PagedResponse(response)

                // onSuccess always receives true as its second argument.
                withContext(Dispatchers.Main) {
                    listener.onSuccess(ListFactory.of(data), true)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    listener.onFailed(e)
                }
                e.printStackTrace()
            }
        }
    }

    // Preloads the saved images from position on, a larger batch when starting at the top
    fun preLoadHotImg(position: Int, context: Context) {
        val dataList = getSavedData()?.list ?: return
        if (dataList.isEmpty()) return
        AppLogger.log("HotImg_Preload", "preLoadHotImg: start position ->[$position]")
        // The range is inclusive. From position 0 it covers indexes 0..12, thirteen images, and
        // from position 5 it covers 5..9. The first index past the list end stops the loop.
        val maxPreLoad = position + if (position == 0) firstPreloadCount else preloadCount
        for (up in position..maxPreLoad) {
            if (up < dataList.size) {
                Glide.with(context)
                    .load(dataList[up].imageUrl)
                    .preload()
            } else {
                break
            }
        }
    }

    fun getSavedData(): HotImgPage? {
        return loadSavedData()
    }

    fun loadSavedData(): HotImgPage? {
        val json = SplashManager.getStringPref(MagaSharedPreferences.HotImg, "hot_img_save", "")
        return try {
            // A blank preference and JSON that fails to parse both yield null, so callers need
            // only a null check.
            if (json.isEmpty()) return null
            JsonUtil.fromJson(json, HotImgPage::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveHotImgData(j: HotImgPage?) {
        // A null page is stored as an empty value, which loadSavedData then reports as null.
        if (j == null) {
            UiUtils.getPreferences(MagaSharedPreferences.HotImg).edit()
                .putString("hot_img_save", "").apply()
        } else {
            UiUtils.getPreferences(MagaSharedPreferences.HotImg).edit()
                .putString("hot_img_save", JsonUtil.toJson(j)).apply()
        }
    }
}
