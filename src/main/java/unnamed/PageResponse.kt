package unnamed

import com.google.gson.annotations.SerializedName as Pod
import com.garnenix.us.maga.api.entity.Member

/**
 * Missing JSON fields stay null. The cursor can come from either "cursor" or "next_cb".
 */
open class PageResponse(
    @field:Pod("more")
    val hasMore: Int? = null,
    @field:Pod(value = "cursor", alternate = ["next_cb"])
    val nextCursor: String? = null,
    @field:Pod("list")
    val members: List<Member>? = null,
    @field:Pod(value = "cnt_per_page")
    private val countPerPage: Int? = null,
    @field:Pod(value = "max_page")
    private val maxPage: Int? = null,
    @field:Pod(value = "total")
    private val total: Int? = null,
)
