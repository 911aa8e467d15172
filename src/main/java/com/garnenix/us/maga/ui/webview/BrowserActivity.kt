/*
 * Shows a web page inside the app with a title bar, back button and progress bar. The url and
 * optional title arrive as String intent extras. onCreate inflates the layout, sets up the WebView
 * through initWebView, then either finishes on an empty url or loads it. Hosts in the in-app
 * domain get a deviceinfo JSON parameter; other urls go through WebUrlHelper.buildUrl. The
 * lifecycle overrides pause, resume and destroy the WebView in step with the activity.
 */
package com.garnenix.us.maga.ui.webview

import android.app.ContextProvider
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.core.content.ContextCompat

import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityBrowserBinding
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.jsbridge.DefaultJsApi
import com.jude.swipbackhelper.DragZoomLayout

import org.json.JSONObject

import unnamed.AppLogger
import unnamed.ApiEndpoints
import unnamed.WebViewSetup
import unnamed.WebViewUtils
import unnamed.WebUrlHelper
import unnamed.UrlParamAppender
import unnamed.StatusBarHelper
import unnamed.BaseWebViewClient

class BrowserActivity: BaseMagaActivity() {
    companion object {
        const val TAG = "Browser"
        const val Title = "Title"
        const val URL = "url"
    }

    private lateinit var binding: ActivityBrowserBinding

    /**
     * Read from the intent on first access; an extra that is missing or not a String gives null.
     */
    private val title by lazy {
        val intent = intent
        val extras = intent?.extras
        val title = extras?.get(Title)

        if (title is String) {
            title
        } else {
            null
        }
    }

    /**
     * Same rule as title; a null url makes onCreate finish.
     */
    private val url by lazy {
        val intent = intent
        val extras = intent?.extras
        val url = extras?.get(URL)

        if (url is String) {
            url
        } else {
            null
        }
    }

    fun setNavigation(title: String) {
        binding.title.text = title
    }

    /**
     * Matches the host exactly or as a subdomain, ignoring case. For domain example.com, hosts
     * example.com and m.example.com match, but badexample.com does not, because the suffix check
     * needs the leading dot. A url with no parseable host returns false.
     */
    private fun isInAppUrl(url: String, domain: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host.equals(domain, ignoreCase = true) ||
            host.endsWith(".$domain", ignoreCase = true)
    }

    /**
     * Must run after binding is set, since the clients below write into binding views.
     */
    private fun initWebView() {
        val progressDrawable = ContextCompat.getDrawable(this, R.drawable.h5_progress_horizontal)

        binding.progressBar.progressDrawable = progressDrawable

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false)
        }

        StatusBarHelper.applyStatusBar(this)

        WebViewSetup.init(
            binding.webView,
            "1.73.1",
            null
        )


        binding.webView.addJsApi(
            DefaultJsApi(this, binding.webView),
            null
        )

        // The progress bar is visible from page start until page finish.
        binding.webView.webViewClient = object : BaseWebViewClient() {

            override fun isDebug(): Boolean {
                return binding.webView.resources.getBoolean(R.bool.is_debug)
            }

            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.INVISIBLE
            }

            override fun onPageStarted(
                view: WebView,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)

                binding.progressBar.visibility = View.VISIBLE
            }

        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(
                view: WebView,
                newProgress: Int
            ) {
                super.onProgressChanged(view, newProgress)

                binding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(
                view: WebView,
                title: String?
            ) {
                super.onReceivedTitle(view, title)

                // A null title keeps the text already shown, such as the intent title.
                title?.let {
                    binding.title.text = it
                }
            }
        }
    }

    /**
     * Walks back through the WebView history first and only leaves the activity when none is left.
     */
    override fun onBackPressed() {
        val canGoBack = binding.webView.canGoBack()
        if (!canGoBack) {
            super.onBackPressed()
        } else {
            binding.webView.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            finish()
        }
        title?.let {
            binding.title.text = it
        }

        initWebView()

        if (TextUtils.isEmpty(url)) {
            finish()
        } else {
            AppLogger.log(TAG, url)

            // Uses the config's inapp_domain when it is a String, otherwise a fallback domain.
            val inAppDomain = MagaConfig.config?.opt("inapp_domain") as? String ?: "coco.fun"

            if (isInAppUrl(url!!, inAppDomain)) {
                val obj = JSONObject()
                ApiEndpoints.addCommonParams(obj)

                val user = AuthManager.loadAuth()
                obj.put("nickname", user?.profile?.name)
                // Sends 2 when logged in and 1 otherwise; with no stored auth the nickname is null
                // and JSONObject.put drops that key.
                obj.put("userstatus", if (AuthManager.isLoggedIn()) 2 else 1)

                if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val offsetY = StatusBarHelper.getStatusBarRect(window).height()
                    // Divides the status bar height by the screen density, e.g. 72 / 3.0 gives 24.
                    val realPaddingTop = offsetY / DragZoomLayout.getScreenDensity(ContextProvider.get())
                    obj.put("paddingTop", realPaddingTop)
                } else {
                    obj.put("paddingTop", 0)
                }

                // The whole JSON object goes as one string under the deviceinfo parameter.
                binding.webView.loadUrl(
                    UrlParamAppender.appendParam(
                        url!!,
                        "deviceinfo",
                        obj.toString()
                    )
                )
            } else {
                // This local url shadows the property; nothing loads if the built url is empty.
                val url = WebUrlHelper.buildUrl(window, url)
                if (!TextUtils.isEmpty(url)) {
                    binding.webView.loadUrl(url!!)
                }
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.loadUrl("")
        binding.webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        WebViewUtils.setActive(binding.webView, false)
    }

    /**
     * Resumes the WebView before the superclass call, while onPause pauses it after.
     */
    override fun onResume() {
        binding.webView.onResume()
        WebViewUtils.setActive(binding.webView, true)
        super.onResume()
    }
}
