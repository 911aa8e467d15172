/*
 * Lets Moshi carry org.json JSONObject values. fromJson reads any JSON value and converts only an
 * object into a JSONObject, and toJson writes a JSONObject back as raw JSON text.
 */
package cn.melbezo.frodo.insight.moshi

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.io.IOException

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal object MoshiAdapter {

    @FromJson
    @Throws(IOException::class)
    fun fromJson(reader: JsonReader): JSONObject? {
        val value = reader.readJsonValue()
        var ret: JSONObject? = null
        try {
            // Arrays, strings, numbers and null give a null result, as does a JSONException during
            // conversion, which is only printed.
            if (value is Map<*, *>) {
                val imapValue = value as? Map<*, *>
                if (null != imapValue) {
                    ret = JSONObject(imapValue)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ret
    }

    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, jsonObject: JSONObject?) {
        // A null object is written as {}, and the buffered text is emitted as a raw value without
        // escaping.
        val jsonObjectStr = jsonObject?.toString() ?: "{}"
        val buffer = Buffer().writeUtf8(jsonObjectStr)
        writer.value(buffer)
    }

}
