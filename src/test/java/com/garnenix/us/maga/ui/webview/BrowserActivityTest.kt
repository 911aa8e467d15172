package com.garnenix.us.maga.ui.webview

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import cn.galbelor.webview.XCWebView
import cn.melbezo.frodo.insight.FrodoInsight
import com.garnenix.us.maga.App
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.stub.BackendStub
import com.garnenix.us.maga.ui.auth.AuthTestSupport
import com.garnenix.us.maga.ui.auth.AuthTestSupport.await
import com.garnenix.us.maga.ui.auth.LoginActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The in-app browser and its JS bridge (DefaultJsApi). WebView runs no
 * JavaScript here, so the bridge is called as the page calls it: _xcbridge.call(name, message).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserActivityTest {

    private lateinit var stub: BackendStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = AuthTestSupport.setUp()
    }

    private fun browser(url: String?) = AuthTestSupport.start(BrowserActivity::class.java,
        Intent(app, BrowserActivity::class.java).putExtra(BrowserActivity.URL, url).putExtra(BrowserActivity.Title, "Help"))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun appPagesGetTheDeviceInfoAndOtherPagesLoadAsGiven() {
        val domain = MagaConfig.config?.opt("inapp_domain") as? String ?: "coco.fun"
        val a = browser("https://$domain/help")
        assertEquals("Help", a.findViewById<TextView>(R.id.title).text.toString())
        val loaded = shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("https://$domain/help?deviceinfo="))
        val info = JSONObject(loaded.substringAfter("deviceinfo="))
        assertEquals("1.73.1", info.getString("h_av"))
        assertEquals(1, info.getInt("userstatus"))

        val outside = browser("https://example.org/page")
        assertEquals("https://example.org/page", shadowOf(outside.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        assertTrue(browser(null).isFinishing)
    }

    @Test
    fun pageCallsReachTheAppThroughTheBridge() {
        val a = browser("https://example.org/page")
        val web = a.findViewById<XCWebView>(R.id.webView)
        fun call(name: String, data: String = "{}") =
            JSONObject(web.callApi(name, """{"data":$data,"_cb":"cb7"}""")).also { idle() }

        val info = JSONObject(call("deviceInfo").getString("data"))
        assertEquals(0, info.getInt("isLogin"))
        assertEquals("1.73.1", info.getString("h_av"))

        call("setNavigation", "\"Community rules\"")
        assertEquals("Community rules", a.findViewById<TextView>(R.id.title).text.toString())

        call("showToast", """{"text":"Saved"}""")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        call("openWindow", """{"url":"https://example.org/next"}""")
        assertEquals("https://example.org/next", AuthTestSupport.started(a, BrowserActivity::class.java)!!.getStringExtra("url"))

        call("triggerScheme", """{"scheme":"maga://webpage?url=https%3A%2F%2Fexample.org%2Ffaq"}""")
        assertEquals("https://example.org/faq", AuthTestSupport.started(a, BrowserActivity::class.java)!!.getStringExtra("url"))

        call("route", "\"\"")
        val answer = shadowOf(web).lastEvaluatedJavascript
        assertTrue(answer, answer.contains("'cb7'") && answer.contains("path is null") && answer.contains("-1"))

        call("login")
        assertTrue(AuthTestSupport.started(a, LoginActivity::class.java) != null)

        call("closeWindow")
        assertTrue(a.isFinishing)
    }

    /** From the start: the app's own start (App) has started Insight. */
    @Test
    @Config(application = App::class)
    fun logUploadFromThePageStartsAFeedbackTask() {
        await("insight") { FrodoInsight.area.get() != null }
        assertEquals("maga", FrodoInsight.appId.get())
        val before = stub.received("/applog/create_task").size
        val web = browser("https://example.org/page").findViewById<XCWebView>(R.id.webView)

        web.callApi("JSLogUpload", """{"data":{},"_cb":"cb8"}""")
        await("upload task") { stub.received("/applog/create_task").size > before }
        assertEquals("feedback", stub.received("/applog/create_task").last().get("reason").asString)
        idle()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("'cb8'"))
    }

    @Test
    fun feedbackPageCarriesTheMemberAndTheDevice() {
        AuthTestSupport.login(stub, stub.addMember("Quinn", null, null, null))
        val a = AuthTestSupport.start(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java))
        idle()
        val url = shadowOf(a.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        val info = JSONObject(url.substringAfter("deviceinfo="))
        assertEquals("Quinn", info.getString("h_nickname"))
        assertEquals("1.73.1", info.getString("h_av"))
    }

    @Test
    fun feedbackPageKeepsTheMemberAfterRotation() {
        AuthTestSupport.login(stub, stub.addMember("Rowan", null, null, null))
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java)).setup()
        screen.recreate()
        idle()
        val url = shadowOf(screen.get().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals("Rowan", JSONObject(url.substringAfter("deviceinfo=")).getString("h_nickname"))
    }
}
