/*
 * Drives a Google Sign-In flow for an activity and reports the outcome to an AuthListener. login
 * stores the listener, signs out earlier Google and Firebase sessions, builds options from the
 * client ID and launches the sign-in intent. The host must forward activity results to
 * onActivityResult. That method decodes the account and hands it to handleSignInAccount, which
 * packs it as JSON, and then drops the listener. The stored listener is the only state these calls
 * share.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.google.R
import cn.melbezo.frodo.social.sdk.LoginType

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth

import org.json.JSONException
import org.json.JSONObject

class GoogleLoginHandler(
    private val mClientId: String, private val mDataGetter: LoginDataGetter
) : SocialLoginPlatform {
    /**
     * Set by login and nulled in onActivityResult's finally block, so a later result with no new
     * login reaches no listener.
     */
    private var authListener: AuthListener? = null
    override val platformTag: String
        get() = ""

    override fun init(
        application: Application, meta: ShareMeta
    ) {

    }

    override fun login(
        activity: Activity, platform: SocialPlatform, authListener: AuthListener
    ) {
        this.authListener = authListener
        val context = activity.applicationContext
        // Signs out both the Google client and Firebase first so an earlier session is not carried
        // into this sign-in; any error here is only printed and login continues.
        try {
            val gso =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
                    mClientId
                ).requestId().requestProfile().requestEmail().build()
            val googleSignInClient = GoogleSignIn.getClient(context, gso)
            googleSignInClient.signOut()
            FirebaseAuth.getInstance().signOut()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val builder =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(mClientId)
                .requestId().requestProfile().requestEmail()
        // Extra scopes and a server auth code for the same client ID are requested only when the
        // data getter asks for user info.
        if (mDataGetter.shouldRequestUserInfo()) {
            builder.requestScopes(
                Scope("https://www.googleapis.com/auth/userinfo.email"),
                Scope("https://www.googleapis.com/auth/userinfo.profile"),
                Scope("https://www.googleapis.com/auth/user.birthday.read"),
                Scope("https://www.googleapis.com/auth/user.gender.read")
            ).requestServerAuthCode(mClientId)
        }
        val gso = builder.build()
        val googleSignInClient = GoogleSignIn.getClient(context, gso)
        val signInIntent = googleSignInClient.signInIntent
        // The result returns through the host activity's onActivityResult with RC_SIGN_IN, which
        // must be forwarded here.
        activity.startActivityForResult(
            signInIntent, RC_SIGN_IN
        )
    }

    /**
     * True only when Play services report SUCCESS; any other status counts as unavailable.
     */
    override fun isAvailable(activity: Activity): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity.applicationContext) == ConnectionResult.SUCCESS
    }

    fun handleSignInAccount(account: GoogleSignInAccount?) {
        if (account != null) {
            val openId = account.id
            val idToken = account.idToken
            val email = account.email
            val displayName = account.displayName
            // A missing or empty server auth code becomes an empty string, so the JSON always
            // holds an auth_code key.
            val authCode = if (TextUtils.isEmpty(account.serverAuthCode)) {
                ""
            } else {
                account.serverAuthCode!!
            }
            try {
                val data = JSONObject()
                data.put("openid", openId)
                // The ID token, not an OAuth access token, is sent under this key.
                data.put("access_token", idToken)
                data.put("open_type", LoginType.Google.type)
                data.put("nickname", displayName)
                data.put("email", email)
                data.put("auth_code", authCode)
                // The tokens in data are not written to the log.
                Logger.info("Social", "Google sign-in account received")
                authListener?.onAuthSuccess(SocialPlatform.Google, data)
            } catch (e: JSONException) {
                e.printStackTrace()
                Logger.error("Social", e)
                authListener?.onAuthFailure(SocialPlatform.Google, e.toString())
            }
        } else {
            Logger.info("Social", "GoogleSignInAccount is null")
            authListener?.onAuthFailure(SocialPlatform.Google, "GoogleSignInAccount is null")
        }
    }

    /**
     * Builds options from the client ID string resource instead of mClientId, then signs that
     * client out; the stored listener is untouched.
     */
    fun signOut(context: Context) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.google_server_client_id)).requestId()
            .requestProfile().requestEmail().build()
        GoogleSignIn.getClient(context, gso).signOut()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored; getResult throws ApiException for a failed sign-in,
        // which becomes a cancel or failure callback.
        if (RC_SIGN_IN == requestCode) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = task.getResult(ApiException::class.java)
                handleSignInAccount(account)
            } catch (e: ApiException) {
                e.printStackTrace()
                // 12501: the user cancelled the sign-in
                if (e.statusCode == 12501) {
                    authListener?.onAuthCancel(SocialPlatform.Google)
                } else {
                    authListener?.onAuthFailure(SocialPlatform.Google, e.toString())
                }
            } catch (e: Throwable) {
                authListener?.onAuthFailure(SocialPlatform.Google, e.toString())
            } finally {
                // Runs on every outcome, including a listener that throws, so the listener is
                // released after one result.
                authListener = null
            }
        }
    }

    companion object {
        private const val RC_SIGN_IN = 2135
    }
}
