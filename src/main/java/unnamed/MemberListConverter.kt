package unnamed

import androidx.room.TypeConverter
import com.garnenix.us.maga.api.entity.Member
import com.solvevio.json.JsonUtil

class MemberListConverter {
    @TypeConverter
    fun toJson(list: List<Member>): String {
        return JsonUtil.toJSONString(list)
    }

    /**
     * Room uses this pair to store a member list in a single JSON string column.
     */
    @TypeConverter
    fun fromJson(json: String?): List<Member> {
        return JsonUtil.parseArray(json, Member::class.java)
    }
}
