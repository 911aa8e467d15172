package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cn.galbelor.ktx.iar.InlineActivityResult

/**
 * Starts a screen (mostly LoginActivity) for a result and runs the action once it comes back with
 * RESULT_OK; the returned InlineActivityResult takes the failure callback.
 */
object LoginActionHelper {

    @JvmStatic
    fun startForResult(activity: FragmentActivity, intent: Intent, action: (LoginResult) -> Unit): InlineActivityResult =
        InlineActivityResult(activity).onSuccess(action).startForResult(ActivityRequestFactory.createRequest(intent))

    @JvmStatic
    fun startForResult(activity: FragmentActivity, intent: Intent, callback: ActionCallback.Callback): InlineActivityResult =
        startForResult(activity, intent) { callback.onResult(it.resultCode, it.data) }
}
