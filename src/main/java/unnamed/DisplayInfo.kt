/*
 * Holds display, profile and type strings, mapped by Gson; each field may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class DisplayInfo(
    @SerializedName("display")
    val display: String? = null,
    @SerializedName("profile")
    val profile: String? = null,
    @SerializedName("type")
    val type: String? = null,
)
