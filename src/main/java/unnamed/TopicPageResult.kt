/*
 * Paged topic list response that also carries a category id read from the JSON key cate_id.
 */
package unnamed

import com.garnenix.us.maga.api.entity.Topic
import com.google.gson.annotations.SerializedName

class TopicPageResult(
    @SerializedName("cate_id") private var classifyId: Long = 0,
) : PagedResponse<Topic>() {

    /**
     * Runs the primary constructor with classifyId 0, then fills the inherited paging fields and
     * the id one by one.
     */
    constructor(
        list: List<Topic>? = null,
        cursor: String? = null,
        more: Int = 0,
        offset: Long = 0,
        total: Int = 0,
        classifyId: Long = 0
    ) : this() {
        this.list = list
        this.cursor = cursor
        this.more = more
        this.offset = offset
        this.total = total
        this.classifyId = classifyId
    }

    /**
     * Equality, hashing and text use classifyId only, so pages with different lists but the same
     * id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicPageResult) return false

        return classifyId == other.classifyId

    }

    override fun hashCode(): Int {
        return classifyId.hashCode()
    }

    override fun toString(): String {
        return "TopicPageResult(classifyId=$classifyId)"
    }

}
