/*
 * Hosts a web view, forwards its page events to an optional ReportListener, and lets the host step
 * back through its history. onViewCreated binds the layout, then initWebView loads the resolved
 * error-page URL and installs the JS bridge and both clients. Only after that is the fixed URL
 * loaded, carrying the listener's JSON as a query parameter. Every listener call goes through ?.,
 * so events are dropped while no listener is set. canGoBack and goBack depend on the binding that
 * onViewCreated assigns.
 */
package cn.melbezo.frodo.feedback

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import cn.melsania.framework.app.BaseFragment
import cn.galbelor.feedback.R
import cn.galbelor.feedback.databinding.FragmentFeedbackBinding
import unnamed.BaseWebViewClient
import unnamed.ErrorPageUrlProvider
import unnamed.ReportListener
import unnamed.UrlParamAppender
import unnamed.WebViewHelper

class FeedbackFragment : BaseFragment() {

    private lateinit var binding: FragmentFeedbackBinding
    /**
     * Receives start, finish, progress and title events from the web view; null means those events
     * are ignored.
     */
    var webProxyListener: ReportListener? = null

    companion object Factory {

        const val TAG = "FeedbackFragment"

        /**
         * The listener is held only in a field, not in the arguments Bundle, so a fragment the
         * system recreates has it null until its activity sets it again in onCreate. Every use
         * goes through ?. for that reason.
         */
        fun newInstance(proxyListener: ReportListener?): FeedbackFragment {
            val fragment = FeedbackFragment()
            fragment.webProxyListener = proxyListener
            // The arguments are an empty Bundle with capacity 1, so they are non-null but carry no
            // values.
            fragment.arguments = Bundle(1)
            return fragment
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun initWebView() {

        // Content debugging is enabled only on API 19 or later, where the static call exists, and
        // only when the app's FLAG_DEBUGGABLE bit is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            // This is a process-wide switch, so it affects every WebView in the app, not just this
            // one.
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Only the first element of the Pair from resolve is used, and it is loaded before the URL
        // in onViewCreated.
        WebViewHelper.loadUrl(binding.webView, ErrorPageUrlProvider.resolve(requireContext()).first, null)

        // 设置 JSBridge
        binding.webView.addJsInterface(FeedbackJsApi(requireActivity(), binding.webView), null)

        binding.webView.webViewClient = object : BaseWebViewClient() {
            override fun isNightMode(): Boolean {
                return binding.webView.resources.getBoolean(R.bool.NightMode)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onOpen fires when a page finishes and onClose when a page starts, so each
                // navigation gives onClose and then onOpen.
                webProxyListener?.onOpen()
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                webProxyListener?.onClose()
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress, from 0 to 100, is passed on unchanged as onCode.
                webProxyListener?.onCode(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // Null titles are skipped, so onMessage only ever gets a real string.
                title?.also {
                    webProxyListener?.onMessage(title)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without a binding, which is created from the view in onViewCreated.
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initWebView, canGoBack or goBack; using the lateinit binding earlier
        // throws UninitializedPropertyAccessException.
        binding = FragmentFeedbackBinding.bind(view)
        initWebView()
        // 拼接参数然后加载链接
        val fbUrl = UrlParamAppender.appendParam(
            "https://issue-mb.example",
            "deviceinfo",
            webProxyListener?.toJson().toString()
        )

        binding.webView.loadUrl(fbUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After destroy the binding still points at the dead web view, so canGoBack and goBack are
        // only meant for use while the view exists.
        binding.webView.loadUrl("")
        binding.webView.destroy()
    }

    fun canGoBack(): Boolean {
        return binding.webView.canGoBack()
    }

    fun goBack() {
        binding.webView.goBack()
    }
}
