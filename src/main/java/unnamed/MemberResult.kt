package unnamed

import com.google.gson.annotations.SerializedName as ec3
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Topic

/**
 * Fields missing from the response keep their defaults: counts 0, objects null.
 */
data class MemberResult(
    @ec3("member_info")
    val member: Member? = null,

    @ec3("gotlikes")
    var likeNum: Int = 0,

    @ec3("gotrecs")
    var recNum: Int = 0,

    @ec3("postlist")
    var postListInfo: PostListInfo? = null,

    @ec3("topattedlist")
    var topicList: List<Topic>? = null,

    @ec3("block")
    var block: Int = 0, //0 ->不屏蔽，1 ->屏蔽

    @ec3("like_private")
    private var likePrivacyStatus: Int = 0, //点赞自己隐私设置 0->公开 1->不公开

    /**
     * 点赞动态数
     */
    @ec3("liked_num")
    var likedCount: Long = 0,

    /**
     * 动态数
     */
    @ec3("posts_num")
    var postCount: Long = 0,

    /**
     * 评论数
     */
    @ec3("reviews_num")
    var commentCount: Long = 0,

    // 获取 Humor 相关的信息
    @ec3("humor")
    var humorStruct: HumorStruct? = null,
) {
    /**
     * True only for like_private value 1. Both 0 and any other value count as public.
     */
    val isLikePrivate:Boolean
        get() {
            return likePrivacyStatus == 1
        }
}
