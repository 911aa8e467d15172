/*
 * Models a review or reply as Gson decodes it through SerializedName keys. Helper methods turn raw
 * codes into checks for like state, status, ownership and media type. Reviews nest through
 * subReviews, and an image is paired with its video through a map keyed by the image's id as a
 * string. For Parcelable, writeToParcel writes the constructor fields in a fixed order with a 0/1
 * presence flag before each nullable value, and ReviewCreator reads them back in the same order.
 * The fields declared in the class body are never written to the parcel.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.maga.account.ForbidDimension
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.garnenix.us.maga.ui.auth.AuthManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.Epaulet

/**
 * Equality and hashing use only reviewId. Two instances with the same id therefore count as one
 * review even when their other fields differ.
 */
class Review(
        @SerializedName("pid")
        var pid: Long = 0L,
        @SerializedName("id")
        var reviewId: Long = 0L,

        @SerializedName("prid")
        var parentId: Long = 0L,
        @SerializedName("psid")
        var parentSid: Long = 0L,
        @SerializedName("mid")
        var memberId: Long = 0L,
        @SerializedName("ct")
        var createTime: Long = 0L,
        @SerializedName("member")
        private var member: Member? = null,
        @SerializedName("likes")
        var likes: Long = 0L,
        @SerializedName("up") var up: Long = 0L,
        @SerializedName("down") var down: Long = 0L,

        @SerializedName("sname") var senderName: String? = null,
        @SerializedName("smid") var senderMemberId: Long? = null,
        @SerializedName("sid") var senderId: Long? = null,

        @SerializedName("review")
        var reviewText: String? = null,
        @SerializedName(value = "sub_review", alternate = ["subreview"])
        var subReviews: List<Review>? = null,
        @SerializedName("media_list")
        private var mediaList: List<Image>? = null,
        @SerializedName("videos") private var videos: Map<String, Video>? = null,
        @SerializedName("imgs") var images: List<Image>? = null,
        @SerializedName("svideos") var senderVideos: Map<String, Video>? = null,
        @SerializedName("simgs") var senderImages: List<Image>? = null,
        @SerializedName("liked")
        var liked: Int = 0,
        @SerializedName(value = "sub_review_cnt", alternate = ["subreviewcnt"]) var subReviewCount: Int = 0,
        //分页，先后的cb
        @SerializedName("previous_next_cb") private val previousNextCb: String? = null,
        @SerializedName("more_next_cb") private val moreNextCb: String? = null,

        @SerializedName("mname") var memberName: String? = null,
        @SerializedName("avatar") private var avatar: Long = 0L,
        @SerializedName("avatar_urls") var avatarUrls: ImgUrlStruct? = null,
        @SerializedName("more")
        private var more: Long? = 0L,
        @SerializedName("next_cb")
        private var nextCb: String? = null,
        @SerializedName("forbid_interaction")
        var forbidInteraction: Int? = 0,
        @SerializedName("status") var status: Int = 0,
        @SerializedName("rec_godrev_status") var recGodRevStatus: Int = 0,
        @SerializedName("modify") private var modify: Boolean = false,
): Parcelable, Epaulet {
    // This field and the other body fields below are filled only from JSON. writeToParcel leaves
    // them out, so a copy rebuilt by ReviewCreator holds their defaults.
    @SerializedName("gender") private var gender: Int = 0

    @SerializedName("atted") private var attended: Int = 0

    @SerializedName("sreview") var sReview: String? = null

    @SerializedName("del_flag") private var delFlag: Int = 0

    // Decoded from the epaulet key. Whether it is present decides hasEpaulet, and its pendantUrl
    // feeds getEpauletText.
    @SerializedName("epaulet") private var forbidDimension: ForbidDimension? = null

    // Raw flag read by isGod(), where only the value 1 counts as true.
    @SerializedName("isgod") var isGod: Int = 0

    //展开收起使用
    @Expose(deserialize = false, serialize = false) var expanded: Boolean = false

    // Reads the expanded flag. That flag is not parcelled, so a rebuilt copy always starts with
    // false.
    fun isExpanded() = expanded

    // Returns null when images is null or empty. Otherwise it looks up the first image's id string
    // in videos and assigns the result to that Image object, changing the shared list element. The
    // video is set to null when the map or the key is missing.
    fun getFirstImage(): Image? {
        return images?.let {
            if (it.isEmpty()) return null
            val image = it[0]
            val video = videos?.get(image.id.toString())
            image.video = video
            image
        }
    }

    // Only -1 counts as not liked, while isLiked needs a value above 0. So liked = 0 is neither.
    val isNotLiked: Boolean
        get() = liked == -1

    // && binds tighter than ||. Restricted (-2) and deleted (-1) always restrict, but audit (2)
    // restricts only other users' reviews: status 2 with memberId equal to currentUserId gives
    // false.
    fun isStatusRestricted() = status == STATUS_RESTRICTED
            || status == STATUS_DELETED
            || status == STATUS_AUDIT && memberId != UserProfileManager.currentUserId

    //表示回复是否加载完毕
    @Expose(deserialize = false, serialize = false) var subLoaded = false

    // Reports subLoaded, which is not parcelled, so a rebuilt copy starts with false.
    fun isSubLoaded() = subLoaded

    //是否禁止互动, 0 没禁，1禁了
    fun isInteractionForbidden() = forbidInteraction == 1

    fun isGod() = isGod == 1

    fun isLiked() = liked > 0

    // A guest login never owns a review, whatever memberId holds. Otherwise memberId is compared
    // with AuthManager's member id, whereas isStatusRestricted compares it with
    // UserProfileManager.currentUserId.
    fun isOwnReview(): Boolean {
        if (AuthManager.isGuestLogin()) {
            return false
        }
        return memberId == AuthManager.getMemberId()
    }

    // Starts at -1 and is not parcelled, so a rebuilt review is back at -1.
    @Expose(deserialize = false, serialize = false) var loadIndex: Int = -1

    // Only a positive parentId marks a reply. The default 0 and any negative value count as having
    // no parent.
    fun hasParentReview(): Boolean {
        return parentId > 0
    }

    override fun hasEpaulet(): Boolean {
        return this.forbidDimension != null
    }

    // Falls back to an empty string when there is no dimension or its pendantUrl is null.
    override fun getEpauletText(): String {
        return this.forbidDimension?.pendantUrl ?: ""
    }

    // Returns null if avatarUrls, its aspectLow or its firstUrl is missing. The numeric avatar
    // field plays no part here.
    fun getAvatarUrl(): String? {
        return avatarUrls?.aspectLow?.firstUrl
    }

    fun isModify(): Boolean {
        return modify
    }

    // Compares only reviewId, so two reviews left at the default id 0 are equal. hashCode uses the
    // same key to stay consistent with this.
    override fun equals(other: Any?): Boolean {
        return other != null && other is Review && other.reviewId == reviewId
    }

    override fun hashCode(): Int {
        return reviewId.hashCode()
    }

    // Looks only at images. Null or empty gives 2, and more than one image gives 15 whatever the
    // first one is. For a single image, a video whose id string is a key in videos gives 11.
    // Otherwise isGifMp4 gives 14, isGif gives 13 and anything else gives 12, the same for video
    // and non-video images. Example: one video image with id 7 and videos holding the key "7"
    // gives 11; without that key it falls through to 14, 13 or 12.
    fun getMediaType(): Int {
        val imageList = images
        if (!imageList.isNullOrEmpty()) {
            val image = imageList[0]
            if (imageList.size > 1) {
                return 15
            }
            return if (image.isVideo()) {
                val hasVideo = videos
                    ?.containsKey(image.id.toString()) == true
                when {
                    hasVideo -> 11
                    image.isGifMp4() -> 14
                    image.isGif() -> 13
                    else -> 12
                }
            } else {
                if (image.isGifMp4()) {
                    14
                } else if (image.isGif()) {
                    13
                } else {
                    12
                }
            }
        }

        return 2
    }

    override fun describeContents() = 0

    // Writes fields in the exact order ReviewCreator reads them, so any field added, removed or
    // moved here must change there too, or every later read shifts. A nullable value is preceded
    // by 1 when present and 0 when null.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(pid)
        out.writeLong(reviewId)
        out.writeLong(parentId)
        out.writeLong(parentSid)
        out.writeLong(memberId)
        out.writeLong(createTime)
        if (member == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            member!!.writeToParcel(out, flags)
        }
        out.writeLong(likes)
        out.writeLong(up)
        out.writeLong(down)
        out.writeString(senderName)
        if (senderMemberId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(senderMemberId!!)
        }
        if (senderId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(senderId!!)
        }
        out.writeString(reviewText)
        // Each list is written as the presence flag, then its size, then each item. Sub-reviews
        // recurse through this same method, so a whole reply tree goes into the parcel.
        if (subReviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(subReviews!!.size)
            subReviews!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (mediaList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(mediaList!!.size)
            mediaList!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // Each map is written as the flag, then its size, then each key string followed by its
        // Video, so the reader can rebuild the entries in iteration order.
        if (videos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videos!!.size)
            videos!!.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images!!.size)
            images!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (senderVideos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(senderVideos!!.size)
            senderVideos!!.forEach {
                out.writeString(it.key)
                it.value.writeToParcel(out, flags)
            }
        }
        if (senderImages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(senderImages!!.size)
            senderImages!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(liked)
        out.writeInt(subReviewCount)
        out.writeString(previousNextCb)
        out.writeString(moreNextCb)
        out.writeString(memberName)
        out.writeLong(avatar)
        if (avatarUrls == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            avatarUrls!!.writeToParcel(out, flags)
        }
        if (more == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(more!!)
        }
        out.writeString(nextCb)
        // forbidInteraction is nullable, so it gets a presence flag, and a null comes back as null
        // rather than 0.
        if (forbidInteraction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(forbidInteraction!!)
        }
        out.writeInt(status)
        out.writeInt(recGodRevStatus)
        // The Boolean is stored as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(if (modify) 1 else 0)
    }

    // Kotlin evaluates named arguments in the order they are written in the call. The argument
    // list in createFromParcel therefore fixes the read sequence, which must mirror writeToParcel.
    class ReviewCreator : Parcelable.Creator<Review> {

        override fun createFromParcel(parcel: Parcel): Review {
            return Review(
                    pid = parcel.readLong(),
                    reviewId = parcel.readLong(),
                    parentId = parcel.readLong(),
                    parentSid = parcel.readLong(),
                    memberId = parcel.readLong(),
                    createTime = parcel.readLong(),
                    member = parcel.readInt().takeIf { it != 0 }
                            ?.let { Member.CREATOR.createFromParcel(parcel) },
                    likes = parcel.readLong(),
                    up = parcel.readLong(),
                    down = parcel.readLong(),
                    senderName = parcel.readString(),
                    senderMemberId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                    senderId = parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                    reviewText = parcel.readString(),
                    subReviews = parcel.readInt().takeIf { it != 0 }?.let {
                        // Reads the count written after the flag, then builds each sub-review
                        // through CREATOR in turn, recursing into nested replies.
                        val size = parcel.readInt()
                        MutableList(size) {
                            CREATOR.createFromParcel(parcel)
                        }
                    },
                    mediaList = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        MutableList(size) {
                            Image.CREATOR.createFromParcel(parcel)
                        }
                    },
                    videos = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        // LinkedHashMap keeps entries in the order they are read. The key string
                        // is read before its Video, matching writeToParcel.
                        LinkedHashMap<String, Video>(size).also { map ->
                            repeat(size) {
                                map.put(parcel.readString()!!, Video.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    images = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        MutableList(size) {
                            Image.CREATOR.createFromParcel(parcel)
                        }
                    },
                    senderVideos = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        LinkedHashMap<String, Video>(size).also { map ->
                            repeat(size) {
                                map.put(parcel.readString()!!, Video.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    senderImages = parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        MutableList(size) {
                            Image.CREATOR.createFromParcel(parcel)
                        }
                    },
                    liked = parcel.readInt(),
                    subReviewCount = parcel.readInt(),
                    previousNextCb = parcel.readString(),
                    moreNextCb = parcel.readString(),
                    memberName = parcel.readString(),
                    avatar = parcel.readLong(),
                    avatarUrls = parcel.readInt().takeIf { it != 0 }?.let {
                        ImgUrlStruct.CREATOR.createFromParcel(parcel)
                    },
                    more = parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
                    nextCb = parcel.readString(),
                    forbidInteraction = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    status = parcel.readInt(),
                    recGodRevStatus = parcel.readInt(),
                    modify = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    // Status codes compared in isStatusRestricted.
    companion object {

        const val STATUS_AUDIT = 2
        const val STATUS_RESTRICTED = -2
        const val STATUS_DELETED = -1

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = ReviewCreator()
    }
}
