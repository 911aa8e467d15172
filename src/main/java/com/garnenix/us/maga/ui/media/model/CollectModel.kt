/*
 * Manages the current user's favorite images. Add, delete, list and check requests go through
 * CollectRepository, and two JSON copies are kept in the CollectImg preferences under keys
 * suffixed with the current user id: the list fetched from the server and a separate list of
 * failed items. Each request starts on mainScope, and every listener or `call` callback is invoked
 * from an ioScope launch. checkLocalAndNetCollectIsSame sends the stored check_key and, on a 0
 * answer, calls getFavoriteListImage, which overwrites the stored list. getCollectList returns the
 * failed items ahead of the server items.
 */
package com.garnenix.us.maga.ui.media.model

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.upload.MagaUploader
import com.solvevio.json.JsonUtil
import java.io.File
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.CheckResult
import unnamed.CollectCache
import unnamed.CollectItem
import unnamed.CollectResult
import unnamed.FileUtils
import unnamed.ListCallback
import unnamed.RequestCallback
import unnamed.DeleteCallback
import unnamed.toScope

object CollectModel {
    private val repository = CollectRepository()
    /**
     * Repository requests are launched here. Callback bodies re-launch on ioScope before they
     * touch listeners.
     */
    private val mainScope = AppDispatchers.Main.toScope()
    private val ioScope = AppDispatchers.IO.toScope()

    /**
     * @param keyIn 本地的校验key，为空时读取本地缓存中的key
     */
    fun checkLocalAndNetCollectIsSame(keyIn: String? = null) {
        mainScope.launch {
            try {
                // With no keyIn, the check_key of the stored list is used. If nothing is stored or
                // it cannot be parsed, check is null, and org.json's put with a null value leaves
                // "check_key" out of the request.
                val check = keyIn ?: getLocalCollect()
                val obj = JSONObject()
                obj.put("check_key", check)

                repository.checkNetCollect(obj, object : RequestCallback<CheckResult> {
                    override fun call(t: CheckResult) {
                        // Only 0 triggers a refresh. Any other value, and every request error, is
                        // ignored.
                        when (t.value) {
                            0L -> {
                                // 获取收藏，更新本地
                                getFavoriteListImage()
                            }
                        }
                    }

                    override fun error(throwable: Throwable) {
                    }
                })
            } catch (e: Throwable) {
                // 忽略异常
            }
        }
    }

    fun addFavoriteImage(path: String?, media: LocalMedia, listener: ListCallback<CollectResult>) {
        mainScope.launch {
            try {
                val json = JSONObject()
                // A null path makes File throw here. The outer catch reports it to the listener
                // as a failure.
                val source = File(path)
                val md5 = FileUtils.md5(source)
                // The first request carries only the uppercase MD5. The same json object is reused
                // for a retry, so that request sends both md5 and img_id.
                json.put("md5", md5.uppercase())
                var exist: Long? = null
                repository.addCollectImg(json, object : RequestCallback<CollectResult> {
                    override fun call(t: CollectResult) {
                        ioScope.launch {
                            try {
                                // The server's status comes back as text in errString. A
                                // non-numeric value parses to null, no branch below matches, and
                                // the listener is never called.
                                exist = t.errString.toLongOrNull()
                                t.uploading = false
                                when {
                                    // -1 means the image must be uploaded first. The file is
                                    // uploaded with "post", its "id" is read with optLong (0 if
                                    // absent), and the add is sent again with that img_id.
                                    exist == -1L -> {
                                        val uploader = MagaUploader()
                                        val uploadResult = uploader.uploadImage(source, "post")
                                        val imgId = uploadResult.optLong("id")
                                        json.put("img_id", imgId)

                                        repository.addCollectImg(json, object : RequestCallback<CollectResult> {
                                            override fun call(t: CollectResult) {
                                                ioScope.launch {
                                                    // Only a result from this second request is reported
                                                    // with uploading = true. The -2 and 1 branches
                                                    // report false.
                                                    t.uploading = true
                                                    listener.onSuccess(listOf(t))
                                                    exist = t.imgId
                                                }
                                            }

                                            override fun error(throwable: Throwable) {
                                                ioScope.launch {
                                                    listener.onFailed(throwable)
                                                }
                                            }
                                        })
                                    }
                                    exist == -2L -> {
                                        // A new CollectResult carrying only t.path and the code is
                                        // reported, not the server's other fields.
                                        listener.onSuccess(listOf(
                                            CollectResult(
                                                t.path,
                                                err = -2L,
                                                uploading = false
                                            ))
                                        )
                                    }
                                    exist == 1L -> {
                                        listener.onSuccess(listOf(
                                            CollectResult(
                                                t.path,
                                                err = 1L,
                                                uploading = false
                                            ))
                                        )
                                    }
                                }
                            } catch (e: Throwable) {
                                // Exceptions from parsing or from the blocking upload on the IO
                                // scope end here, so the caller gets onFailed instead of silence.
                                listener.onFailed(e)
                            }
                        }
                    }

                    override fun error(throwable: Throwable) {
                        ioScope.launch {
                            listener.onFailed(throwable)
                        }
                    }
                })
            } catch (e: Throwable) {
                // Failures before the first request arrive here, such as a null path or an
                // unreadable file for md5. They are also reported on ioScope.
                ioScope.launch {
                    listener.onFailed(e)
                }
            }
        }
    }

    /**
     * Adds an already uploaded image by id. Codes 1 and -2 pass the server result through
     * unchanged. Any other code, including -1, yields no callback, and exceptions before the
     * request are swallowed.
     */
    fun addFavoriteImageForApp(imgIdIn: Long, listener: ListCallback<CollectResult>) {
        mainScope.launch {
            try {
                val obj = JSONObject()
                obj.put("img_id", imgIdIn)
                var exist: Long? = null

                repository.addCollectImg(obj, object : RequestCallback<CollectResult> {
                    override fun call(t: CollectResult) {
                        ioScope.launch {
                            exist = t.errString.toLongOrNull()
                            when {
                                exist == 1L -> { listener.onSuccess(listOf(t)) }
                                exist == -2L -> { listener.onSuccess(listOf(t)) }
                            }
                        }
                    }

                    override fun error(throwable: Throwable) {
                        ioScope.launch {
                            listener.onFailed(throwable)
                        }
                    }
                })
            } catch (e: Throwable) {
                // 忽略异常
            }
        }
    }

    fun deleteFavoriteImage(imgIds: ArrayList<Long>, listener: ListCallback<Int>) {
        mainScope.launch {
            try {
                val obj = JSONObject()
                obj.put("img_ids", imgIds)

                // Success carries no data, only an empty list. Exceptions while building the
                // request are swallowed, so the listener is not told.
                repository.deleteCollectImg(obj, object : DeleteCallback {
                    override fun call() {
                        ioScope.launch {
                            listener.onSuccess(emptyList())
                        }
                    }

                    override fun error(throwable: Throwable) {
                        ioScope.launch {
                            listener.onFailed(throwable)
                        }
                    }
                })
            } catch (e: Throwable) {
                // 忽略异常
            }
        }
    }

    /**
     * @param nextCb 数据分页，如果head，就不传
     */
    fun getFavoriteListImage(nextCb: String? = null, call: ((ArrayList<CollectItem>?) -> Unit)? = null) {
        mainScope.launch {
            try {
                val obj = JSONObject()
                // A null nextCb makes put drop "nextcb", which asks for the first page.
                obj.put("nextcb", nextCb)

                repository.getCollectImg(obj, object : RequestCallback<CollectCache> {
                    override fun call(t: CollectCache) {
                        // Every fetched page replaces the whole stored list under the same key.
                        // After loading a later page, the stored copy holds only that page and its
                        // check_key. The save runs before `call` is invoked.
                        saveLocalCollect(t)
                        ioScope.launch {
                            call?.invoke(t.items)
                        }

                    }

                    // Errors are dropped and `call` is never invoked, so callers waiting on it get
                    // nothing.
                    override fun error(throwable: Throwable) {
                    }
                })
            } catch (e: Throwable) {
                // 忽略异常
            }
        }
    }


    /**
     * Merges both stored lists, with failed items first. For example, error items [e1] and server
     * items [n1, n2] give [e1, n1, n2]. Any parse exception returns null.
     */
    fun getCollectList(): ArrayList<CollectItem>? {
        val listStr = UiUtils.getPreferences(MagaSharedPreferences.CollectImg)
                .getString("collect_image_key_" + UserProfileManager.currentUserId, "")

        val errorListStr = UiUtils.getPreferences(MagaSharedPreferences.CollectImg)
                .getString("collect_image_key_error" + UserProfileManager.currentUserId, "")

        return try {
            val cacheNet = JsonUtil.fromJson(listStr, CollectCache::class.java)
            val cacheError = JsonUtil.fromJson(errorListStr, CollectCache::class.java)

            val list =  if(cacheError?.items == null) { cacheNet?.items }
                        else  { cacheError.items!!.apply { addAll(cacheNet?.items ?: arrayListOf()) }  }
            return list
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun getLocalCollect(): String? {
        val listStr = UiUtils.getPreferences(MagaSharedPreferences.CollectImg)
            .getString("collect_image_key_" + UserProfileManager.currentUserId, "")

        return try {
            // Returns just the check_key of the stored server list. A read or parse exception
            // gives null.
            JsonUtil.fromJson(listStr, CollectCache::class.java).check_key
        } catch (e: Throwable) {
            null
        }
    }

    fun saveLocalCollect(t: CollectCache) {
        // Serializes the whole CollectCache, replacing whatever was stored for this user.
        val saveToSp = JsonUtil.toJson(t)
        UiUtils.getPreferences(MagaSharedPreferences.CollectImg)
            .edit()
            .putString("collect_image_key_" + UserProfileManager.currentUserId, saveToSp)
            .apply()
    }

    /**
     * Reads the failed-item list. A read or parse exception returns null instead of throwing.
     */
    fun getErrorCollect(): CollectCache? {
        val listStr = UiUtils.getPreferences(MagaSharedPreferences.CollectImg)
            .getString("collect_image_key_error" + UserProfileManager.currentUserId, "")
        return try {
            JsonUtil.fromJson(listStr, CollectCache::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Records an item that could not be added. Items go to index 0, so adding a then b stores [b,
     * a], newest first. A missing list starts as [t].
     */
    fun cacheFailedCollect(t: CollectItem) {
        val cache = getErrorCollect() ?: CollectCache()
        if (cache.items == null) {
            cache.items = arrayListOf(t)
        }else {
            cache.items!!.add(0, t)
        }

        val saveToSp = JsonUtil.toJson(cache)
        UiUtils.getPreferences(MagaSharedPreferences.CollectImg)
            .edit()
            .putString("collect_image_key_error" + UserProfileManager.currentUserId, saveToSp)
            .apply()
    }

    fun removeErrorCollect(id: Long) {
        val cache = getErrorCollect()
        if (cache == null || cache.items == null) {
            return
        }
        // Only the first item whose id matches is handled. If none matches, nothing is written.
        for((index, item) in cache.items!!.withIndex()) {
            if (item.id != id) {
                continue
            }

            cache.items!!.removeAt(index)
            val saveToSp = JsonUtil.toJson(cache)
            UiUtils.getPreferences(MagaSharedPreferences.CollectImg)
                .edit()
                .putString("collect_image_key_error" + UserProfileManager.currentUserId, saveToSp)
                .apply()
            // Returning right after removeAt is required. Continuing the withIndex loop over the
            // modified list would throw ConcurrentModificationException.
            return
        }
        return
    }

    fun updateErrorCollectStatus(id: Long, status: Int) {
        val cache = getErrorCollect()
        if (cache == null || cache.items == null) {
            return
        }
        for((index, item) in cache.items!!.withIndex()) {
            if (item.id != id) {
                continue
            }

            // Only the status of the first matching item changes. The whole failed-item list is
            // then saved back.
            cache.items!![index].status = status
            val saveToSp = JsonUtil.toJson(cache)
            UiUtils.getPreferences(MagaSharedPreferences.CollectImg)
                .edit()
                .putString("collect_image_key_error" + UserProfileManager.currentUserId, saveToSp)
                .apply()
            return
        }
        return
    }
}
