/*
 * Implements the social login contract with the Facebook Android SDK. Each login registers a
 * callback on the shared LoginManager. It then starts either a data-access reauthorization or a
 * new public_profile login. The host activity must pass its results to onActivityResult, so that
 * the CallbackManager from the latest login can hand them to that callback. The callback reports
 * success, failure or cancel to the AuthListener and then unregisters.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.LoginType
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONException
import org.json.JSONObject

class FacebookLoginPlatform : SocialLoginPlatform {

    /**
     * Null until login runs. Shared by login, the callback's unregister step and onActivityResult.
     */
    private var callbackManager: CallbackManager? = null


    /**
     * Package name of the Facebook app that this platform targets.
     */
    override val targetPackage: String
        get() = "com.facebook.katana"

    override fun initialize(application: Application, meta: ShareMeta) {
        FacebookSdk.sdkInitialize(application)
        AppEventsLogger.activateApp(application)
    }

    override fun login(activity: Activity, platform: SocialPlatform, authListener: AuthListener) {
        // Each login creates a new manager. Activity results go only to the latest one.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            override fun onError(error: FacebookException) {
                authListener.onAuthFailure(SocialPlatform.Facebook, error.message.toString())
                finishLogin()
            }

            // Reads the field when the callback fires, so it unregisters whichever manager the
            // most recent login stored.
            private fun finishLogin() {
                LoginManager.getInstance().unregisterCallback(callbackManager)
            }

            // On success the listener gets a JSON object with openid, access_token, expire_time
            // and open_type, for example
            // {"openid":"123","access_token":"abc","expire_time":1700000000000,"open_type":…}.
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken: AccessToken = loginResult.accessToken
                val openId: String = accessToken.userId
                val token: String = accessToken.token
                // Expiry as epoch milliseconds, taken from the token's Date.
                val expireTime: Long = accessToken.expires.time
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("openid", openId)
                    jsonObject.put("access_token", token)
                    jsonObject.put("expire_time", expireTime)
                    jsonObject.put("open_type", LoginType.Facebook.type)
                    authListener.onAuthSuccess(SocialPlatform.Facebook, jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    authListener.onAuthFailure(SocialPlatform.Facebook, e.message.toString())
                }
                finishLogin()
            }

            override fun onCancel() {
                authListener.onAuthCancel(SocialPlatform.Facebook)
                finishLogin()
            }
        })
        // A current token that has not expired means the user is already logged in, so only data
        // access is reauthorized. Otherwise a fresh login asks for public_profile.
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null && !accessToken.isExpired) {
            LoginManager.getInstance().reauthorizeDataAccess(activity)
        } else {
            LoginManager.getInstance().logIn(activity, listOf("public_profile"))
        }
    }

    override fun isAvailable(activity: Activity): Boolean {
        return super.isAvailable(activity)
    }

    /**
     * Logs out only while a token is current and has not expired. Any throwable is printed and
     * swallowed.
     */
    fun logout(context: Context) {
        try {
            val accessToken = AccessToken.getCurrentAccessToken()
            if (accessToken != null && !accessToken.isExpired) {
                LoginManager.getInstance().logOut()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results arriving before any login are dropped because the manager is still null.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * No action, because this platform takes its results only through onActivityResult.
     */
    override fun onNewIntent(data: Intent?) {
    }
}
