/*
 * Keeps one shared in-memory cache of collect entities, along with the paging cursor and list type
 * that MyCollectRepository returns. Every network call runs in a coroutine on the IO dispatcher.
 * The result then goes to the caller's callback through a new MainScope coroutine, so callbacks
 * and cache edits run on the main thread. initialize, getCollectList and appendCollectList all
 * load through loadFromApi and store the returned cursor and type, and appendCollectList reuses
 * that stored cursor, so a first page should be loaded before it. cancelCollect and collectPost
 * change the cached count of the matching entity only after the repository call succeeds.
 */
package com.garnenix.us.maga.ui.member.model

import android.text.TextUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.RefreshEvent

class MyCollectOperator {

    companion object {
        object SingletonHolder {
            val instance = MyCollectOperator()
        }
        /**
         * Every caller shares this one instance, so the cache, cursor and listType act as global
         * state.
         */
        val instance: MyCollectOperator = SingletonHolder.instance
    }

    private val repository = MyCollectRepository()
    private val scope = CoroutineScope(Dispatchers.IO)
    private val collectList = arrayListOf<CollectEntity>()

    // cursor for the next page
    private var cursor = ""
    /**
     * The value -1 means nothing is loaded, either at start or after addDefaultEntity, and
     * getCollectList then fetches instead of returning the cache; callbacks receive listType == 1
     * as their boolean.
     */
    private var listType : Int = -1

    /**
     * On an empty or failed page the cache and cursor stay unchanged and the callback gets null,
     * with false after a failure because the type is -1.
     */
    fun appendCollectList(call: (List<CollectEntity>?, Boolean) -> Unit) {

        loadFromApi(cursor) { list, mk, mt ->
            if (list.isNullOrEmpty()) {
                call(null, mt == 1)
            } else {
                listType = mt
                cursor = mk
                collectList.addAll(list)
                call(list, mt == 1)
            }
        }
    }

    /**
     * If no cached entity has this id, the cache is untouched but the callback still reports true.
     */
    fun cancelCollect(postId: Long, collectId: Long, call: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                repository.cancelCollect(collectId, postId)
                // The cache and the callbacks are handled on the main dispatcher, even though the request ran on IO.
                MainScope().launch {
                    for (it in collectList) {
                        if (it.id == collectId) {
                            it.count--
                            if (it.count <= 0) {
                                // Clamps the count so repeated cancels never push it below zero,
                                // e.g. 1 becomes 0 and then stays 0.
                                it.count = 0
                            }
                            break
                        }
                    }
                    call.invoke(true)
                }
            } catch (e: Exception) {
                MainScope().launch {
                    call.invoke(false)
                }
            }
        }
    }

    fun collectPost(postId: Long, topicId: Long, collectId: Long, call : (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                repository.collectPost(collectId, postId, topicId)
                MainScope().launch {
                    for (entity in collectList) {
                        if (entity.id == collectId) {
                            entity.count++
                            break
                        }
                    }
                    call.invoke(true)
                }
            } catch (e: Exception) {
                MainScope().launch {
                    call.invoke(false)
                }
            }
        }
    }

    fun createCollect(name : String?, call : (CollectEntity?) -> Unit) {
        // A null or empty name gets an immediate null callback, with no request sent.
        if (TextUtils.isEmpty(name)) {
            call(null)
            return
        }

        scope.launch(Dispatchers.IO) {
            try {
                val ce = repository.createCollect(name!!)
                MainScope().launch {
                    call.invoke(ce.data)
                }
            } catch (e: Exception) {
                MainScope().launch {
                    call.invoke(null)
                }
            }

        }
    }

    /**
     * Only the server is changed here; callers drop the cached entry with removeEntity.
     */
    fun deleteCollect(collectId: Long, call: (Boolean) -> Unit) {
        scope.launch (Dispatchers.IO) {
            try {
                val ids = arrayListOf<Long>()
                ids.add(collectId)
                repository.deleteCollect(ids)
                MainScope().launch {
                    call(true)
                }
            } catch (e: Exception) {
                MainScope().launch {
                    call(false)
                }
            }

        }
    }

    fun getCollectList(refresh: Boolean = false, call: (List<CollectEntity>?, Boolean) -> Unit) {

        // If a page is already loaded and refresh is false, the cache is returned with no request;
        // a refresh that fails or comes back empty returns the old cache with false.
        if (listType == -1 || refresh) {
            loadFromApi("") { list, mk, mt ->
                if (list.isNullOrEmpty()) {
                    call(collectList, false)
                } else {
                    collectList.clear()
                    collectList.addAll(list)
                    listType = mt
                    cursor = mk
                    call(collectList, mt == 1)
                }
            }
        } else {
            call(collectList, listType == 1)
        }
    }

    fun initialize() {

        // For guest logins nothing is loaded and the cache stays as it is.
        if (AuthManager.isGuestLogin()) return

        loadFromApi("") { list, mk, mt ->
            if (list.isNullOrEmpty()) {
                // An empty or failed first page leaves one locally built entity, which also resets
                // cursor and listType.
                collectList.clear()
                addDefaultEntity()
            } else {
                listType = mt
                cursor = mk
                collectList.clear()
                collectList.addAll(list)
            }
        }
    }

    fun insertEntity(entity: CollectEntity) {
        // New entries go after the first item, e.g. [A, B] becomes [A, entity, B], while an empty
        // list becomes [entity].
        val idx = if (collectList.isNullOrEmpty()) {
            0
        } else {
            1
        }

        collectList.add(idx, entity)
    }

    fun addDefaultEntity() {
        val collect = CollectEntity()
        collect.name = getStringRes(R.string.default_collect_text)
        collect.id = 100
        collect.count = -1
        collectList.add(collect)

        // Resetting these makes the next getCollectList fetch from the server.
        cursor = ""
        listType = -1
    }

    private fun loadFromApi(key: String, call: (List<CollectEntity>?, String, Int)->Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                val md = repository.fetchCollect(key)
                MainScope().launch {
                    call(md.list, md.cursor, md.type)
                }

            } catch (e: Exception) {
                MainScope().launch {
                    // A failure is reported as a null list, an empty cursor and type -1, which
                    // every caller handles like an empty result.
                    call(null, "", -1)
                }
            }
        }
    }

    fun refresh() {
        // The event is posted before the reload finishes, since initialize only starts the load.
        EventBus.getDefault().post(RefreshEvent())
        initialize()
    }

    fun removeEntity(ce: CollectEntity) {
        if (collectList.isNullOrEmpty()) return
        // Only the first entry with a matching id is removed, and returning at once avoids
        // changing the list again while it is iterated.
        for ((i, a) in collectList.withIndex()) {
            if (a.id == ce.id) {
                collectList.removeAt(i)
                return
            }
        }
    }

    fun updateCollect(collectId : Long, name : String, call: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            try {
                // Only the server is renamed; cached entries keep their old name.
                repository.updateCollect(collectId, name)
                MainScope().launch { call.invoke(true) }
            } catch (e: Exception) {
                MainScope().launch { call.invoke(false) }
            }
        }
    }
}
