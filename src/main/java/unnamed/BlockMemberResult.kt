package unnamed

import com.google.gson.annotations.SerializedName as JsonKey
import com.garnenix.us.maga.api.entity.Member

/**
 * Defaults are a null list, an empty next_cb string and more = 0.
 */
public data class BlockMemberResult(
        @field:JsonKey("list")
        val members: List<Member>? = null,
        @field:JsonKey("next_cb")
        val nextCB: String? = "",
        @field:JsonKey("more")
        val more: Int = 0
)
