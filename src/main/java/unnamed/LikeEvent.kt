package unnamed

import androidx.core.app.NotificationManagerCompat
import android.app.ContextProvider
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.google.gson.annotations.SerializedName

/**
 * The answer to a like or dislike. When the server says liking needs a login, the repository tags
 * it with type (where the like came from) and pid and posts it on the EventBus, where the screens
 * ask the user to log in.
 */
class LikeEvent {
    @SerializedName("must_login")
    var likeMustLogin: Boolean = false

    var type: Int? = null

    var pid: Long? = null

    /** The answer withdrew a like (no pop is offered for it). */
    var isCancel: Boolean = false

    @SerializedName("push_pop")
    private var notifyPop: NotifyOpenPop? = null

    fun getNotifyPop(): NotifyOpenPop? = notifyPop

    /** Whether the app may show notifications now. */
    fun isNotifyEnabled(): Boolean = NotificationManagerCompat.from(ContextProvider.get()).areNotificationsEnabled()

    override fun toString(): String = "LikeEvent(likeMustLogin=$likeMustLogin, type=$type, pid=$pid, notifyPop=$notifyPop)"
}
