/*
 * Sends ad reports for two kinds of ad holders. Each call fills the caller's JSONObject with mode,
 * source, reason, extra, ad id and slot fields, then posts it through the repository. Each call
 * launches in viewModelScope and reports success or failure to the callback on the main thread.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel

import com.garnenix.us.maga.api.ads.model.AdsReopsitory
import com.garnenix.us.maga.api.entity.FileterWord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AdSlotController
import unnamed.AdSlotHolder

class AdPostViewModel:BaseViewModel() {

    private val repository = AdsReopsitory()


    /**
     * Used so callbacks run on the main dispatcher even if the repository call resumes elsewhere.
     */
    suspend fun dispatchMainThread(block:()->Unit){
        withContext(Dispatchers.Main){
            block()
        }
    }


    fun reportAd(adPost:AdSlotHolder,filterWord: FileterWord,jsonObject: JSONObject,block:(Boolean)->Unit){
        var adSlotMode = 0
        // The mode comes from the slot entry matching entryKey; if several match, the last one
        // wins, and with no match or null adSlots it stays 0.
        adPost.adSlots?.forEach { adSlot ->
            if(adSlot.adSlot == adPost.entryKey){
                adSlotMode = adSlot.mode ?: 0
            }
        }
        jsonObject.apply {
            put("mode",adSlotMode)
            put("source","feed")
            put("reason", JSONArray().apply { put(filterWord.id) })
            put("extra",adPost.extra)
            put("adid",adPost.entryId)
            put("adslot",adPost.entryKey)
        }
        viewModelScope.launch {
            try{
                repository.reportAd(jsonObject)
                dispatchMainThread { block(true) }
            }catch (ex:Exception){
                dispatchMainThread { block(false) }
            }
        }
    }

    fun reportAd(adData: AdSlotController, filterWord: FileterWord,jsonObject: JSONObject, block: (Boolean) -> Unit) {
        var adSlotMode = 0
        val adSlot = adData.adSlotId
        adData.adEntity.adSlots?.forEach { mAdSlot ->
            if(mAdSlot.adSlot == adSlot){
                adSlotMode = mAdSlot.mode ?: 0
            }
        }
        jsonObject.apply {
            put("mode",adSlotMode)
            put("source","review")
            put("reason", JSONArray().apply { put(filterWord.id) })
            put("extra",adData.adEntity.extra)
            // Here the ad id sent is createTime, and the source is review instead of feed.
            put("adid", adData.createTime)
            put("adslot",adSlot)
        }
        viewModelScope.launch {
            try{
                repository.reportAd(jsonObject)
                dispatchMainThread { block(true) }
            }catch (ex:Exception){
                dispatchMainThread { block(false) }
            }
        }
    }

    fun onDestroy() {

    }
}
