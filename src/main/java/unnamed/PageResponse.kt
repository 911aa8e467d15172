/*
 * Gson maps one page of Member results into this class, with flags and a cursor for fetching more.
 * The cursor is read from either "cursor" or "next_cb", and a missing JSON key leaves its field
 * null.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.garnenix.us.maga.api.entity.Member

open class PageResponse(
    @field:SerializedName("more")
    val hasMore: Int? = null,
    @field:SerializedName(value = "cursor", alternate = ["next_cb"])
    val nextCursor: String? = null,
    @field:SerializedName("list")
    val members: List<Member>? = null,
    @field:SerializedName(value = "cnt_per_page")
    private val countPerPage: Int? = null,
    @field:SerializedName(value = "max_page")
    private val maxPage: Int? = null,
    @field:SerializedName(value = "total")
    private val total: Int? = null,
)
