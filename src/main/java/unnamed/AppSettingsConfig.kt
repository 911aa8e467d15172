package unnamed

import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.google.gson.annotations.SerializedName

/**
 * One page of the home feed (/index/recommend): its posts, and the notification pop-up to show, if
 * any.
 */
class AppSettingsConfig(
    @SerializedName("list") var list: List<Post>? = null,
    @SerializedName("push_pop") var openPop: NotifyOpenPop? = null
)
