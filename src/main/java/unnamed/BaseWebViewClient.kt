package unnamed

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's WebViewClient: a page that fails to load in the main frame is replaced by the local
 * error page. Screens say whether they run in night mode or debug.
 */
open class BaseWebViewClient : WebViewClient() {
    open fun isNightMode(): Boolean = false

    open fun isDebug(): Boolean = false

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            view.loadUrl(ErrorPageUrlProvider.ERROR_PAGE)
        }
    }
}
