package unnamed

import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.api.entity.Post
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * One page of the home feed (/index/recommend): its rows, posts and ad slots, and the notification
 * pop-up to show, if any.
 */
class AppSettingsConfig(
    @SerializedName("list") @JsonAdapter(FeedRows::class) var list: List<FeedItem>? = null,
    @SerializedName("push_pop") var openPop: NotifyOpenPop? = null
) {
    /**
     * Rows with c_type 20 are ad slots (as in the comment lists), every other row is a post.
     */
    class FeedRows : JsonDeserializer<List<FeedItem>> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<FeedItem> {
            return json.asJsonArray.map { row ->
                val cType = row.asJsonObject.get("c_type")
                if (cType != null && cType.isJsonPrimitive && cType.asInt == AD_ROW) {
                    context.deserialize<AdSlotHolder>(row, AdSlotHolder::class.java)
                } else {
                    context.deserialize<Post>(row, Post::class.java)
                }
            }
        }
    }

    companion object {
        const val AD_ROW = 20
    }
}
