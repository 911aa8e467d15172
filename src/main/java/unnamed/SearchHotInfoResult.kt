/*
 * Gson-mapped holder for the JSON list key, starting as an empty ArrayList.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * 热度搜索信息bean
 */
public data class SearchHotInfoResult(
        @field:SerializedName("list")
        var list: List<SearchHotInfo>? = ArrayList()

) {
    public fun hasList(): Boolean {
        val list = this.list
        // A null list and an empty list both give false.
        return !(list == null || list.isEmpty());
    }

}
