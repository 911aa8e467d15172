package unnamed

/**
 * Both fields may be null.
 */
data class UserAuditWhiteInfo(
  @SerializedName("have") var have: Boolean? = false,
  @SerializedName("url") var url: String? = null,
)
