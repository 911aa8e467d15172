package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One page of a collection list: the items, the cursor of the next page (sent back as next_cb),
 * whether more follow (1) and the list's type.
 */
class PagedResult<T>(
    @SerializedName("list") var list: List<T>? = null,
    @SerializedName(value = "next_cb", alternate = ["cursor"]) var nextCb: String? = null,
    @SerializedName("more") var more: Int = 0,
    @SerializedName("type") var type: Int = 0
) {
    /**
     * The next page's cursor, empty when there is none.
     */
    val cursor: String
        get() = nextCb ?: ""
}
