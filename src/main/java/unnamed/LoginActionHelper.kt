package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cn.galbelor.ktx.iar.InlineActivityResult

/**
 * Starts a screen (mostly LoginActivity) for a result and runs the action once it comes back with
 * RESULT_OK; the returned InlineActivityResult takes the failure callback. The callers use it
 * under several names.
 */
object LoginActionHelper {

    @JvmStatic
    fun startForResult(activity: FragmentActivity, intent: Intent, action: (LoginResult) -> Unit): InlineActivityResult =
        InlineActivityResult(activity).onSuccess(action).startForResult(ActivityRequestFactory.createRequest(intent))

    @JvmStatic
    fun startForResult(activity: FragmentActivity, intent: Intent, callback: ActionCallback.Callback): InlineActivityResult =
        startForResult(activity, intent) { callback.onResult(it.resultCode, it.data) }

    @JvmStatic
    fun tryActionWithLogin(activity: FragmentActivity, intent: Intent, action: (LoginResult) -> Unit) =
        startForResult(activity, intent, action)

    @JvmStatic
    fun start(activity: FragmentActivity, intent: Intent, action: (LoginResult) -> Unit) =
        startForResult(activity, intent, action)

    @JvmStatic
    fun launch(activity: FragmentActivity, intent: Intent, action: (LoginResult) -> Unit) =
        startForResult(activity, intent, action)

    @JvmStatic
    fun launchForResult(activity: FragmentActivity, intent: Intent, action: (LoginResult) -> Unit) =
        startForResult(activity, intent, action)

    @JvmStatic
    fun gotoLogin(activity: FragmentActivity, intent: Intent, action: (LoginResult) -> Unit) =
        startForResult(activity, intent, action)
}
