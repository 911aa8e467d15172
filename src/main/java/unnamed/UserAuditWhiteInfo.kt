/*
 * Gson-mapped flag and URL, both nullable, defaulting to false and null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UserAuditWhiteInfo(
  @SerializedName("have") var have: Boolean? = false,
  @SerializedName("url") var url: String? = null,
)
