package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Gson model for one page of a list result; cursor also accepts "next_cb" and offset also accepts
 * "t".
 */
open class PagedResponse<T: Any>(
    @SerializedName("list") var list: List<T>?=null,
    @SerializedName(value = "cursor",
        alternate = ["next_cb"]) var cursor: String?=null,

    @SerializedName("more") var more: Int = 0,
    @SerializedName(value = "offset",
        alternate = ["t"]) var offset: Long = 0,
    @SerializedName("total") var total: Int = 0,
    @SerializedName("is_hot") private var isHot: Boolean = false
) {

}
