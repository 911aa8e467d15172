package unnamed

import android.annotation.SuppressLint
import android.webkit.WebView

/**
 * Readies an in-app WebView for the app's pages: JavaScript and DOM storage on, and the app's
 * version (with the extra text, when given) at the end of the user agent.
 */
object WebViewSetup {
    @SuppressLint("SetJavaScriptEnabled")
    fun init(webView: WebView, appVersion: String, extraAgent: String?) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            userAgentString = listOfNotNull(userAgentString, "app/$appVersion", extraAgent).joinToString(" ")
        }
    }
}
