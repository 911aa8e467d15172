package unnamed

/**
 * A page of hot pictures (stickers): the pictures, the cursor of the next page and how many are
 * left (0 on the last page).
 */
class HotImgPage(
    @JsonField("list") var list: MutableList<CollectImgData>? = null,
    @JsonField(value = "next_cb", alternate = ["cursor"]) var cursor: String? = null,
    @JsonField("total") var total: Int = 0
)
