/*
 * Holds a member profile response parsed by Gson, mapping JSON keys to profile info, counts, post
 * and topic lists, and block and privacy settings. Every constructor parameter has a default, so
 * Kotlin emits a no-argument constructor, and keys missing from the JSON keep 0 or null.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Topic

data class MemberResult(
    @SerializedName("member_info")
    val member: Member? = null,

    @SerializedName("gotlikes")
    var likeNum: Int = 0,

    @SerializedName("gotrecs")
    var recNum: Int = 0,

    @SerializedName("postlist")
    var postListInfo: PostListInfo? = null,

    @SerializedName("topattedlist")
    var topicList: List<Topic>? = null,

    @SerializedName("block")
    var block: Int = 0, //0 ->不屏蔽，1 ->屏蔽

    @SerializedName("like_private")
    private var likePrivacyStatus: Int = 0, //点赞自己隐私设置 0->公开 1->不公开

    /**
     * 点赞动态数
     */
    @SerializedName("liked_num")
    var likedCount: Long = 0,

    /**
     * 动态数
     */
    @SerializedName("posts_num")
    var postCount: Long = 0,

    /**
     * 评论数
     */
    @SerializedName("reviews_num")
    var commentCount: Long = 0,

    // 获取 Humor 相关的信息
    @SerializedName("humor")
    var humorStruct: HumorStruct? = null,
) {
    /**
     * Only the exact value 1 counts as private; 0 and any other code give false.
     */
    val isLikePrivate:Boolean
        get() {
            return likePrivacyStatus == 1
        }
}
