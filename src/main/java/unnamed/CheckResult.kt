package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The answer of /user/check_emoticon_key: value 1 when the collection still matches the check_key
 * that was sent, 0 when the local copy is stale.
 */
class CheckResult(
    @SerializedName("value") var value: Long = 0,
    @SerializedName("check_key") var checkKey: String? = null
)
