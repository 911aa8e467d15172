package unnamed

import androidx.room.TypeConverter
import com.garnenix.us.maga.api.entity.Member
import com.solvevio.json.JsonUtil

class MemberListConverter {
    @TypeConverter
    fun toJson(list: List<Member>): String {
        return JsonUtil.toJson(list)
    }

    /**
     * Room uses this pair to store a member list in a single JSON string column.
     */
    @TypeConverter
    fun fromJson(json: String?): List<Member> {
        return JsonUtil.fromJsonList(json, Member::class.java)
    }
}
