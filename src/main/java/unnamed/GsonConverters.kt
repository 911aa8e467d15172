package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit's body converters for the API. Requests: a JSONObject (or JSONArray) goes out as its JSON
 * text, a ByteArray as raw bytes, anything else through Gson. Answers come in the envelope
 * {"ret":1,"data":{...}}; RequestHandler has already turned an error answer into a
 * ClientErrorException, so here the payload under "data" is decoded into the declared type. A
 * JSONObject gets the payload object itself, and a BaseResponse type (ResponseData, ApiResult)
 * the whole envelope.
 */
object GsonConverters {

    private val JSON = "application/json; charset=UTF-8".toMediaType()
    private val BYTES = "application/octet-stream".toMediaType()

    fun create(gson: Gson): Converter.Factory = object : Converter.Factory() {

        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            body.use { decode(gson, type, it.string()) }
        }

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody> = Converter<Any, RequestBody> { value ->
            when (value) {
                is JSONObject, is JSONArray -> value.toString().toRequestBody(JSON)
                is ByteArray -> value.toRequestBody(BYTES)
                else -> gson.toJson(value, type).toRequestBody(JSON)
            }
        }
    }

    private fun decode(gson: Gson, type: Type, text: String): Any? {
        val raw = com.google.gson.reflect.TypeToken.get(type).rawType
        if (BaseResponse::class.java.isAssignableFrom(raw)) return gson.fromJson<Any>(text, type)
        val data = JSONObject(text).opt("data")
        if (data == null || data == JSONObject.NULL) {
            return if (raw == JSONObject::class.java) JSONObject() else null
        }
        return when (raw) {
            JSONObject::class.java -> data as? JSONObject ?: JSONObject()
            JSONArray::class.java -> data as? JSONArray ?: JSONArray()
            String::class.java -> data.toString()
            else -> gson.fromJson<Any>(data.toString(), type)
        }
    }
}
