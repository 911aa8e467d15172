package cn.galbelor.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.solvevio.json.JsonUtil
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsCallback
import java.lang.reflect.Method

/**
 * A WebView whose pages call the methods of registered API objects by name: JavaScript calls
 * `_xcbridge.call("namespace.method", "{data, _cb}")`. A method takes the message and, optionally,
 * a JsCallback whose answers go back to the page as `window._xcCallback(cb, json, done)`.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class XCWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private val apis = HashMap<String, Any>()

    init {
        settings.javaScriptEnabled = true
        super.addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    fun addJsApi(api: Any, namespace: String?) {
        apis[namespace ?: ""] = api
    }

    fun addJsInterface(api: Any, namespace: String?) = addJsApi(api, namespace)

    /** Runs a call as the page makes it; returns `{code, data}` (code 0 on success). */
    fun callApi(name: String, args: String?): String {
        val dot = name.lastIndexOf('.')
        val api = apis[if (dot < 0) "" else name.substring(0, dot)]
        val methodName = name.substring(dot + 1)
        val json = if (args.isNullOrEmpty()) JSONObject() else JSONObject(args)
        val data: Any = json.opt("data") ?: ""
        val cb = json.optString("_cb")
        val methods: List<Method> = api?.javaClass?.methods
            ?.filter { it.name == methodName && it.isAnnotationPresent(JavascriptInterface::class.java) }
            .orEmpty()
        val result = try {
            val withCallback = methods.firstOrNull { it.parameterTypes.size == 2 && it.parameterTypes[1] == JsCallback::class.java }
            val plain = methods.firstOrNull { it.parameterTypes.size == 1 } ?: methods.firstOrNull { it.parameterTypes.isEmpty() }
            when {
                withCallback != null -> withCallback.invoke(api, data, PageCallback<Any?>(cb))
                plain != null && plain.parameterTypes.isEmpty() -> plain.invoke(api)
                plain != null -> plain.invoke(api, data)
                else -> return JSONObject().put("code", -1).put("data", "no method $name").toString()
            }
        } catch (t: Throwable) {
            return JSONObject().put("code", -1).put("data", (t.cause ?: t).toString()).toString()
        }
        return JSONObject().put("code", 0).put("data", encode(result)).toString()
    }

    private inner class Bridge {
        @JavascriptInterface
        fun call(name: String, args: String?): String = callApi(name, args)
    }

    private inner class PageCallback<T>(private val cb: String) : JsCallback<T> {
        override fun onResult(result: T) = answer(result, true)

        override fun onProgress(value: T) = answer(value, false)

        private fun answer(value: T, done: Boolean) {
            if (cb.isEmpty()) {
                return
            }
            val arg = JSONObject.quote(encode(value).toString())
            post { evaluateJavascript("window._xcCallback&&window._xcCallback('$cb',$arg,$done)", null) }
        }
    }

    companion object {
        const val BRIDGE_NAME = "_xcbridge"

        /** What the page gets for a method's answer: JSON text, numbers and flags as they are, any other object as its JSON. */
        private fun encode(value: Any?): Any = when (value) {
            null -> ""
            is String, is Number, is Boolean, is JSONObject, is JSONArray -> value
            else -> JsonUtil.toJson(value)
        }
    }
}
