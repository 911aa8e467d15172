package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cn.galbelor.ktx.iar.InlineActivityResult

/**
 * Starts a screen for a result from this activity; the action runs when it comes back with
 * RESULT_OK, and the returned InlineActivityResult takes the failure callback.
 */
fun FragmentActivity.launchForResult(intent: Intent, action: (LoginResult) -> Unit): InlineActivityResult =
    LoginActionHelper.startForResult(this, intent, action)
