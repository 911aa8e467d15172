/*
 * Wraps the upload service and the local upload records. genId and getOssTokenAuth return raw
 * Calls for the caller to run, while getOssToken runs its call synchronously on the IO dispatcher
 * and either returns the body or throws. getUploadRecord looks up a stored record by path and md5.
 * When none is usable, it creates and inserts one with a fresh random object path, so a later
 * upload of the same file finds the same object key.
 */
package com.garnenix.us.maga.upload.api

import android.text.TextUtils
import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.upload.OSSTokenJson
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.upload.OssTokenException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import unnamed.ApiEndpoints
import unnamed.Logger
import unnamed.UploadRecord
import java.io.IOException
import java.util.UUID

class UploadRepository : BaseRepository() {
    /**
     * Created on first use, so ApiEndpoints is not touched until a request is made.
     */
    private val service by lazy { createServiceOf(MamaUploadService::class.java) }
    fun genId(body: JSONObject): Call<JSONObject> {
        return service.genId(body)
    }

    fun getOssTokenAuth(body: JSONObject): Call<OSSToken> {
        return service.getOssTokenAuth(body)
    }

    // Object key: prefix/<2 chars>/<2 chars>/<rest of a random UUID>
    fun buildObjectPath(prefix:String):String{
        val uuid = UUID.randomUUID().toString()
        val p1 = uuid.substring(0,2)
        val p2 = uuid.substring(2,4)
        // The 36-character UUID string splits into 2, 2 and 32 characters, and the last part keeps
        // its hyphens.
        val p3 = uuid.substring(4)
        return "$prefix/$p1/$p2/$p3"
    }

    @Throws(Exception::class)
    suspend fun getOssToken(type:String):OSSTokenJson{
        return withContext(Dispatchers.IO){
            val json = JSONObject()
            json.put("version",1)
            json.put("type",type)
            val call = service.getOssToken(json)
            Logger.log("Uploader", "publish---getOssToken")
            // execute blocks the thread, which is why the block runs on Dispatchers.IO; network
            // failures surface as IOException.
            val ossTokenResponse = call.execute()
            if (!ossTokenResponse.isSuccessful) {
                Logger.log("Uploader","init oss upload init():" +ossTokenResponse.message())
                throw(OssTokenException("can't get oss token:${ossTokenResponse.code()} msg:${ossTokenResponse.message()}"))
            }else{
                val ossToken = ossTokenResponse.body()
                if(ossToken!=null){
                    ossToken
                }else{
                    throw(OssTokenException("can't get oss token:ossTokenJson is null "))
                }
            }
        }
    }

    fun <S> createServiceOf(serviceClass: Class<S>): S {
        return ApiEndpoints.createService(serviceClass)
    }

    @Throws(IOException::class)
    fun getUploadRecord(prefix:String,path:String,md5:String):UploadRecord{
        val uploadDao = AppDatabase.getInstance().uploadDao()
        var upR = uploadDao.query(path,md5)
        // A stored row with an empty objectPath counts as missing, so a new record is built and
        // passed to insert.
        if(upR==null||TextUtils.isEmpty(upR.objectPath)){
            upR = UploadRecord()
            upR.path = path
            upR.objectPath = buildObjectPath(prefix)
            upR.md5 = md5
            uploadDao.insert(upR)
        }
        return upR
    }

}
