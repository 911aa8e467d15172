package com.solvevio.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsonExclusions

/**
 * The app's JSON helper: one Gson (with the app's field annotations, and org.json values as
 * fields) for objects, and org.json for the loose JSONObject / JSONArray work.
 */
object JsonUtil {

    /**
     * Reads and writes an org.json value through its JSON text. Registered for the type hierarchy,
     * so it also serves a wildcard element type (Kotlin's List<out T> fields: List<? extends T>).
     */
    private class OrgJsonAdapter<T>(private val parse: (String) -> T) : TypeAdapter<T>() {
        override fun write(out: JsonWriter, value: T?) {
            if (value == null) out.nullValue()
            else out.jsonValue(value.toString())
        }

        override fun read(reader: JsonReader): T? {
            val element: JsonElement = JsonParser.parseReader(reader)
            return if (element.isJsonNull) null else parse(element.toString())
        }
    }

    @get:JvmName("gsonInstance")
    private val gson: Gson by lazy {
        JsonExclusions.applyTo(GsonBuilder())
            .registerTypeHierarchyAdapter(JSONObject::class.java, OrgJsonAdapter { JSONObject(it) })
            .registerTypeHierarchyAdapter(JSONArray::class.java, OrgJsonAdapter { JSONArray(it) })
            .create()
    }

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)

    /** A JSONObject or JSONArray as its text; any other object through Gson. */
    @JvmStatic
    fun toJsonString(obj: Any?): String =
        if (obj is JSONObject || obj is JSONArray) obj.toString() else toJson(obj)

    /** null for empty or null text. */
    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> fromJson(json: JSONObject?, cls: Class<T>): T = fromJson(json?.toString(), cls)

    /** The items of a JSON array text as a mutable ArrayList; null for empty or null text. */
    @JvmStatic
    fun <T> parseList(json: String?, cls: Class<T>): List<T>? =
        gson.fromJson<ArrayList<T>>(json, TypeToken.getParameterized(ArrayList::class.java, cls).type)

    @JvmStatic
    fun <T> fromJsonList(json: String?, cls: Class<T>): List<T> = parseList(json, cls) ?: ArrayList()

    /** The text as a JSONObject; an empty one for empty or null text. */
    @JvmStatic
    fun parseJSONObject(json: String?): JSONObject =
        if (json.isNullOrEmpty()) JSONObject() else JSONObject(json)

    /** A JSON text, or any object through Gson, as a JSONObject. */
    @JvmStatic
    fun toJsonObject(obj: Any?): JSONObject = when (obj) {
        is JSONObject -> obj
        is String? -> parseJSONObject(obj)
        else -> parseJSONObject(toJson(obj))
    }

    @JvmStatic
    fun parseJsonArray(json: String?): JSONArray =
        if (json.isNullOrEmpty()) JSONArray() else JSONArray(json)

    /** A separate copy of json; an empty object for null. */
    @JvmStatic
    fun copy(json: JSONObject?): JSONObject = if (json == null) JSONObject() else JSONObject(json.toString())
}
