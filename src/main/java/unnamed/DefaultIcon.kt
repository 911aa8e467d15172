package unnamed

import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.google.gson.annotations.SerializedName

/**
 * One of the default avatars that /member/avatar_list offers.
 */
class DefaultIcon(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("urls") var urlStruct: ImgUrlStruct? = null
)
