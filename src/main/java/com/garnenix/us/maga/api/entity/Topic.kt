/*
 * Holds one topic as mapped from JSON keys by Gson's @SerializedName and lets it be written into
 * an Android Parcel. writeToParcel flattens all properties into a fixed sequence, and
 * TopicCreator, exposed as CREATOR, reads that sequence back and passes the values to the
 * constructor in order. Nullable objects and lists travel behind a 0 or 1 marker, lists add a
 * count, and nested values write and read their own fields inline. isAttedByMe and isCreator are
 * computed on each read, not stored or parcelled.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * reflection-based parsers can use; all properties are var and can be changed after parsing.
 */
class Topic(
    @SerializedName("id") var topicId: Long = 0,

    @SerializedName("cid") var categoryId: Long = 0,

    @SerializedName("topic") var name: String = "",

    @SerializedName("cover") var coverId: Long = 0,

    @SerializedName("cover_img") var coverImage: Image? = null,

    @SerializedName("brief") var brief: String? = null,

    @SerializedName("mid") var memberId: Long = 0,

    @SerializedName("atts") var attentionCount: Long = 0,

    @SerializedName("atted") var attedFlag: Int = 0,

    @SerializedName("atts_title") var attentionTitle: String? = null,

    @SerializedName("ct") var createTime: Long = 0,

    @SerializedName("source") var source: String? = null,

    @SerializedName("status") var status: Long = 0,

    @SerializedName("searchable") var searchable: Long = 0,

    @SerializedName("spartid") var superPartId: Long = 0,

    @SerializedName("partid") var partId: Long = 0,

    @SerializedName("guide") var guide: String? = null,

    @SerializedName("_posts") var postCount: Long = 0,

    /**
     * 话题是否首页展示
     */
    @SerializedName("list_show") var listShow: String? = null,

    @SerializedName("newcnt") var newCount: Int = 0,

    /**
     * 附加说明
     */
    @SerializedName("addition") var addition: String? = null,

    @SerializedName("posts") var posts: String? = null,

    @SerializedName("hot") var hot: Int = 0,

    /**
     * 是否发布过帖子
     */
    @SerializedName("has_posted") var hasPosted: Int = 0,

    /**
     * 置顶帖子
     */
    @SerializedName("top_posts") var topPosts: ArrayList<Post>? = null,

    /**
     * 封面地址集合
     */
    @SerializedName("cover_urls") var coverUrls: ImgUrlStruct? = null,

    /**
     * 话题标签图
     */
    @SerializedName("tag_urls") var tagUrls: ImgUrlStruct? = null,

    /**
     * 管理员ID集合
     */
    @SerializedName("admins") var admins: List<Long>? = null,

    @SerializedName("badge_list") var badgeList: List<BadgeContent>? = null,

    @Expose(serialize = false, deserialize = false) var flagged: Boolean = false,

    @Expose(serialize = false, deserialize = false) var topped: Boolean = false,

    @Expose(serialize = false, deserialize = false) var owner: Member? = null

) : Parcelable {
    // Android finds a Parcelable's creator through a static field named CREATOR; @JvmField makes
    // this a plain static field instead of a getter on the companion.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Topic> = TopicCreator()
    }

    // True only when attedFlag is exactly 1; 0, 2 or any other value gives false.
    val isAttedByMe: Boolean
        get() {
            return attedFlag == 1
        }

    /**
     * The signed-in user created this topic.
     */
    val isCreator: Boolean
        get() = memberId != 0L && memberId == com.garnenix.us.maga.UserProfileManager.currentUserId

    override fun describeContents(): Int {
        return 0
    }

    // The exact order of writes is the parcel format: TopicCreator.createFromParcel reads the same
    // values in the same sequence, so inserting, removing or reordering a write without the
    // matching read shifts every later value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.topicId)
        dest.writeLong(this.categoryId)
        dest.writeString(this.name)
        dest.writeLong(this.coverId)
        // Nullable nested objects get a marker int first: 0 alone for null, or 1 followed by the
        // object's own fields with no length, so the reader must use the matching CREATOR to
        // consume exactly those fields.
        if (coverImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coverImage!!.writeToParcel(dest, flags)
        }
        dest.writeString(this.brief)
        dest.writeLong(this.memberId)
        dest.writeLong(this.attentionCount)
        dest.writeInt(this.attedFlag)
        dest.writeString(this.attentionTitle)
        dest.writeLong(this.createTime)
        dest.writeString(this.source)
        dest.writeLong(this.status)
        dest.writeLong(this.searchable)
        dest.writeLong(this.superPartId)
        dest.writeLong(this.partId)
        dest.writeString(this.guide)
        dest.writeLong(this.postCount)
        dest.writeString(this.listShow)
        dest.writeInt(this.newCount)
        dest.writeString(this.addition)
        dest.writeString(this.posts)
        dest.writeInt(this.hot)
        dest.writeInt(this.hasPosted)
        // A list writes its marker, then its size, then each post through writeParcelable, which
        // also stores the class name; two posts give 1, 2, post, post, an empty list gives 1, 0
        // and a null list gives just 0.
        if (this.topPosts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.topPosts!!.size)
            for (e in this.topPosts!!) {
                dest.writeParcelable(e, flags)
            }
        }
        if (this.coverUrls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.coverUrls!!.writeToParcel(dest, flags)
        }
        if (this.tagUrls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.tagUrls!!.writeToParcel(dest, flags)
        }
        // Admin ids follow their count as raw longs, with no per-element marker.
        if (this.admins == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.admins!!.size)
            for (e in this.admins!!) {
                dest.writeLong(e)
            }
        }
        // Badges are written straight through writeToParcel with no per-element marker or class
        // name, so each element must be non-null and is rebuilt only as BadgeContent.
        if (this.badgeList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.badgeList!!.size)
            for (e in this.badgeList!!) {
                e.writeToParcel(dest, flags)
            }
        }
        // flagged, topped and owner carry @Expose with both directions off, yet they are still
        // parcelled; the booleans become 1 or 0.
        dest.writeInt(if (this.flagged) 1 else 0)
        dest.writeInt(if (this.topped) 1 else 0)
        if (this.owner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.owner!!.writeToParcel(dest, flags)
        }

    }

    // Rebuilds a Topic by reading values in exactly the order writeToParcel wrote them, holding
    // each in a local until the final constructor call.
    class TopicCreator : Parcelable.Creator<Topic> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Topic {
            val topicId = parcel.readLong()
            val categoryId = parcel.readLong()
            // name is non-null in the class, so the string read here is asserted non-null.
            val title: String = parcel.readString()!!
            val coverId = parcel.readLong()
            var coverImage: Image? = null
            // A non-zero marker means an Image follows and Image.CREATOR consumes its fields; zero
            // leaves coverImage null and reads nothing more.
            if (parcel.readInt() != 0) {
                coverImage = Image.CREATOR.createFromParcel(parcel)
            }

            val brief: String? = parcel.readString()
            val memberId = parcel.readLong()
            val attentionCount = parcel.readLong()
            val attedFlag = parcel.readInt()
            val attentionTitle: String?
            attentionTitle = parcel.readString()
            val createTime = parcel.readLong()
            val source: String?
            source = parcel.readString()
            val status = parcel.readLong()
            val searchable = parcel.readLong()
            val superPartId = parcel.readLong()
            val partId = parcel.readLong()
            val guide: String?
            guide = parcel.readString()
            val postCount = parcel.readLong()
            val listShow: String?
            listShow = parcel.readString()
            val newCount = parcel.readInt()
            val addition: String?
            addition = parcel.readString()
            val posts: String?
            posts = parcel.readString()
            val hot = parcel.readInt()
            val hasPosted = parcel.readInt()
            // elements are taken as read, null ones included
            var topPosts: ArrayList<Post?>? = null
            if (parcel.readInt() != 0) {
                val sizeTopPosts = parcel.readInt()
                topPosts = ArrayList(sizeTopPosts)
                for (i in 0 until sizeTopPosts) {
                    // Topic's class loader resolves the Post class name stored by writeParcelable.
                    val e = parcel.readParcelable<Post>(Topic::class.java.classLoader)
                    topPosts.add(e)
                }
            }
            var coverUrls: ImgUrlStruct? = null
            if (parcel.readInt() != 0) {
                coverUrls = ImgUrlStruct.CREATOR.createFromParcel(parcel)
            }

            var tagUrls: ImgUrlStruct? = null
            if (parcel.readInt() != 0) {
                tagUrls = ImgUrlStruct.CREATOR.createFromParcel(parcel)
            }

            var admins: ArrayList<Long>? = null
            if (parcel.readInt() != 0) {
                val sizeAdmins = parcel.readInt()
                admins = ArrayList(sizeAdmins)
                for (i in 0 until sizeAdmins) {
                    val e = parcel.readLong()
                    admins.add(e)
                }
            }
            var badgeList: ArrayList<BadgeContent>? = null
            if (parcel.readInt() != 0) {
                val sizeBadges = parcel.readInt()
                badgeList = ArrayList(sizeBadges)
                for (i in 0 until sizeBadges) {
                    val e = BadgeContent.CREATOR.createFromParcel(parcel)
                    badgeList.add(e)
                }
            }
            // Both booleans arrive as ints and are converted at the constructor call, where any
            // non-zero value means true.
            val tempFlagged = parcel.readInt()
            val tempTopped = parcel.readInt()
            var owner: Member? = null
            if (parcel.readInt() != 0) {
                owner = Member.CREATOR.createFromParcel(parcel)
            }

            // Arguments are positional and must follow the constructor's parameter order; the
            // unchecked cast lets the ArrayList<Post?> pass as ArrayList<Post>? without checking
            // its elements.
            return Topic(
                topicId, categoryId, title, coverId, coverImage, brief,
                memberId, attentionCount, attedFlag, attentionTitle,
                createTime, source, status, searchable, superPartId, partId,
                guide, postCount, listShow, newCount, addition, posts, hot, hasPosted,
                topPosts as ArrayList<Post>?, coverUrls, tagUrls, admins, badgeList,
                tempFlagged != 0, tempTopped != 0, owner
            )
        }

        /**
         * Hands back size null slots, as Parcelable.Creator requires for array reads.
         */
        override fun newArray(size: Int): Array<Topic?> {
            return arrayOfNulls(size)
        }
    }
}
