package unnamed

import android.webkit.WebView

object WebViewUtils {
    /** A page of a screen in the background stops its timers, and starts them again on return. */
    fun setActive(webView: WebView, active: Boolean) {
        if (active) webView.resumeTimers() else webView.pauseTimers()
    }
}
