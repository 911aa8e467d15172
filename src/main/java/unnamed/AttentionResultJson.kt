/*
 * Gson fills this from the JSON keys atted, ret and push_pop, which default to zero, zero and
 * null.
 */
package unnamed

import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.google.gson.annotations.SerializedName

data class AttentionResultJson(
    @SerializedName("atted") val atted: Int = 0,
    @SerializedName("ret") val ret: Int = 0,
    @SerializedName("push_pop") val notifyOpenPop: NotifyOpenPop? = null
)
