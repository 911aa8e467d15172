package unnamed

import android.webkit.WebView

object WebViewHelper {
    /** Loads url, with the extra request headers when there are any. */
    fun loadUrl(webView: WebView, url: String, headers: Map<String, String>?) {
        if (headers.isNullOrEmpty()) {
            webView.loadUrl(url)
        } else {
            webView.loadUrl(url, headers)
        }
    }
}
