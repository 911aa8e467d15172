/*
 * Gson-mapped entry with an optional image and url, null when absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class HomeTopEntryConfig(
    @SerializedName("img")
    val img:String?=null,
    @SerializedName("url")
    val url:String?=null
)
