package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.LoginType
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginPlatform : SocialShareHandler2 {

    private var callbackManager: dp? = null


    /**
     * Package name of the native Facebook app.
     */
    override val targetPackage: String
        get() = "com.facebook.katana"

    override fun initialize(application: Application, meta: ShareMeta) {
        // The SDK is initialized before the app-events logger is started on the same application.
        FacebookSdk.C(application)
        AppEventsLogger.b.a(application)
    }

    override fun share(activity: Activity, platform: SocialPlatform, authListener: pf) {
        // Each share creates a new manager. Activity results go only to the latest one.
        callbackManager = dp.a.a()
        LoginManager.f().q(callbackManager, object : go0<gr1> {

            override fun onError(error: FacebookException) {
                // toString turns a null message into the text "null" rather than failing.
                authListener.b(SocialPlatform.Facebook, error.message.toString())
                finishLogin()
            }

            private fun finishLogin() {
                LoginManager.f().v(callbackManager)
            }

            override fun onSuccess(loginResult: gr1) {
                val accessToken: AccessToken = loginResult.a()
                val openId: String = accessToken.q()
                val token: String = accessToken.p()
                val expireTime: Long = accessToken.j().time
                // A JSONException is reported through the error callback instead of success.
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("openid", openId)
                    jsonObject.put("access_token", token)
                    jsonObject.put("expire_time", expireTime)
                    jsonObject.put("open_type", LoginType.Facebook.type)
                    authListener.a(SocialPlatform.Facebook, jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    authListener.b(SocialPlatform.Facebook, e.message.toString())
                }
                // Every outcome, including a JSON failure, ends with finishLogin.
                finishLogin()
            }

            override fun onCancel() {
                authListener.c(SocialPlatform.Facebook)
                finishLogin()
            }
        })
        val accessToken = AccessToken.H.e()
        if (accessToken != null && !accessToken.s()) {
            LoginManager.f().p(activity)
        } else {
            LoginManager.f().k(activity, fo0.a.a())
        }
    }

    override fun isAvailable(activity: Activity): Boolean {
        return super.isAvailable(activity)
    }

    fun logout(context: Context) {
        // Any failure during logout is printed and swallowed, so callers never see it.
        try {
            val accessToken = AccessToken.H.e()
            if (accessToken != null && !accessToken.s()) {
                LoginManager.f().l()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results arriving before any share are dropped because the manager is still null.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResult2(data: Intent?) {
    }
}
