package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A page of hot pictures (stickers): the pictures, the cursor of the next page and how many are
 * left (0 on the last page).
 */
class HotImgPage(
    @SerializedName("list") var list: MutableList<CollectImgData>? = null,
    @SerializedName(value = "next_cb", alternate = ["cursor"]) var cursor: String? = null,
    @SerializedName("total") var total: Int = 0
)
