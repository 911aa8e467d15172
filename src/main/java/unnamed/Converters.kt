/*
 * Room type converters that store entity objects as JSON strings in columns and rebuild them when
 * read. Each entity has a paired to/from method. Most pairs go through JsonUtil, but Post in both
 * directions and the Review write path use a single Gson instance taken from JsonUtil and kept in
 * the companion.
 */
package unnamed

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.solvevio.json.JsonUtil
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.message.entity.MessageSession

class Converters {
    companion object {
        /**
         * Fetched once when the companion is initialised and shared by every Converters instance.
         */
        private val gson: Gson = JsonUtil.getGson()
    }

    @TypeConverter
    fun toMessageSession(value: String): MessageSession =
        JsonUtil.fromJson(value, MessageSession::class.java)

    @TypeConverter
    fun fromMessageSession(member: MessageSession): String {
        return JsonUtil.toJson(member)
    }

    @TypeConverter
    fun toPost(value: String): Post? = gson.fromJson(value, Post::class.java)

    @TypeConverter
    fun toDraftPost(value: String): DraftPost =
        JsonUtil.fromJson(value, DraftPost::class.java)

    @TypeConverter
    fun fromDraftPost(draftPost: DraftPost): String {
        return JsonUtil.toJson(draftPost)
    }

    @TypeConverter
    fun toMember(value: String): Member = JsonUtil.fromJson(value, Member::class.java)

    @TypeConverter
    fun fromMember(member: Member): String {
        return JsonUtil.toJson(member)
    }

    @TypeConverter
    fun toReview(value: String): Review? = JsonUtil.fromJson(value, Review::class.java)

    @TypeConverter
    fun fromReview(review: Review?): String = gson.toJson(review)

    @TypeConverter
    fun fromPost(post: Post?): String = gson.toJson(post)

    @TypeConverter
    fun toTopic(value: String): Topic = JsonUtil.fromJson(value, Topic::class.java)

    @TypeConverter
    fun fromTopic(draftPost: Topic): String = JsonUtil.toJson(draftPost)
}
