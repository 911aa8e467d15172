/*
 * Contract for a push component: a readiness check plus calls that report callbacks, events and
 * FCM push actions.
 */
package unnamed

import cn.melsania.push.PushMessage

interface PushActions {

    fun isReady(): Boolean

    fun reportCallback(id: String, time: Long?, action: String)

    fun reportEvent(category: String, action: String, fcm: Boolean, extra: String)

    fun actionReportFcmPush(
        message: PushMessage,
        type: Int,
        position: Int,
        extra: String? = null
    )

}
