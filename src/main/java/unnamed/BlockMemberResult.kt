/*
 * Holds a response page that Gson reads from the JSON keys list, next_cb and more, with defaults
 * of null, an empty string and 0.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.garnenix.us.maga.api.entity.Member

public data class BlockMemberResult(
        @field:SerializedName("list")
        val members: List<Member>? = null,
        @field:SerializedName("next_cb")
        val nextCB: String? = "",
        @field:SerializedName("more")
        val more: Int = 0
)
