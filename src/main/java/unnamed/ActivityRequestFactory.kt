/*
 * Wraps a non-null Intent in a RequestActivityForResult; passing null throws NullPointerException.
 */
package unnamed

import android.content.Intent
import cn.galbelor.ktx.iar.Request
import cn.galbelor.ktx.iar.RequestActivityForResult

object ActivityRequestFactory {

    fun createRequest(intent: Intent?): Request {
        return RequestActivityForResult(intent!!, null)
    }
}
