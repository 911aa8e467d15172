/*
 * Exposes methods that page scripts call through the bridge installed by FeedbackFragment.
 * JavascriptInterface methods are called on a bridge thread, so each one posts its work to a
 * coroutine scope. UI work such as back presses, toasts and history changes runs on
 * Dispatchers.Main. Collecting device info runs on Dispatchers.IO, and the result goes back
 * through a JsCallback.
 */
package cn.melbezo.frodo.feedback

import android.app.Activity
import android.app.ContextProvider
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import cn.galbelor.webview.XCWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.CoroutineScopeFactory
import unnamed.DeviceInfoCollector
import unnamed.JsBridgeName
import unnamed.JsCallback

class FeedbackJsApi(private val activity: Activity, private val webView: XCWebView) {

    private val backgroundScope = CoroutineScopeFactory.create(Dispatchers.IO)
    private val mainScope = CoroutineScopeFactory.create(Dispatchers.Main)

    @JavascriptInterface
    fun closeWindow(msg: Any) {
        mainScope.launch {
            // collectInformation and getAllCollectedInformation do the same thing: the activity
            // receives a back press.
            activity.onBackPressed()
        }
    }

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    fun getDeviceInfoEx(msg: Any, handler: JsCallback<JSONObject>) {
        backgroundScope.launch {
            val context = ContextProvider.get()
            // onResult is called on an IO thread, not on the main thread.
            handler.onResult(
                DeviceInfoCollector.collect(context)
            )
        }
    }

    @JavascriptInterface
    fun collectInformation(msg: Any) {
        mainScope.launch {
            activity.onBackPressed()
        }
    }

    @JavascriptInterface
    fun getAllCollectedInformation(msg: Any) {
        mainScope.launch {
            activity.onBackPressed()
        }
    }

    /**
     * H5出现浏览器默认异常页回调
     */
    @JavascriptInterface
    fun reloadPage(): Boolean {
        mainScope.launch {
            val list = webView.copyBackForwardList()
            // If the list or the current URL is missing, nothing happens.
            val current = list?.currentItem?.url ?: return@launch
            // History is only changed while the bundled error page is showing.
            if (current.contains("file:///android_asset/error_page.html")) {
                if (webView.canGoBack()) {
                    // The previous URL is read before goBack moves the index. For history [A,
                    // error] at index 1, this gives A, goes back, then loads A again to force a
                    // fresh fetch.
                    val previous = list?.let { it.getItemAtIndex(it.currentIndex - 1) }?.url
                    webView.goBack()
                    previous?.let { webView.loadUrl(it) }
                }
            }
        }
        // Returns true at once, before the coroutine runs and whether or not any navigation
        // happens.
        return true
    }

    @JavascriptInterface
    fun showToast(msg: Any) {
        mainScope.launch {
            Log.d(
                JsBridgeName.toString(),
                "typeof[JSONObject]:${msg is JSONObject} $msg"
            )
            // msg is parsed as JSON. For {"text":"Saved"} the toast shows "Saved", a missing or
            // empty text shows nothing, and a string that is not a JSON object makes the
            // constructor throw JSONException.
            JSONObject(msg.toString()).optString("text")
                .takeIf { it.isNotEmpty() }
                ?.also {
                    Toast.makeText(activity.applicationContext, it, Toast.LENGTH_SHORT).show()
                }
        }
    }
}
