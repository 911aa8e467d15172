/*
 * Models a post that Gson reads from JSON and that moves between Android components through a
 * Parcel. Derived getters read the media fields to classify the post, decide whether it can be
 * downloaded, and pick out topic, cover-image and first-review ids. getImages and firstImage also
 * copy post-level values into each Image before returning it. writeToParcel and CREATOR must keep
 * exactly the same field order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.UserProfileManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.IndexRange

open class Post(
    @field:SerializedName("id", alternate = ["_id"]) var postId: Long = 0L,
    @field:SerializedName("mid") var memberId: Long = 0L,
    @field:SerializedName("ct") var createTime: Long = 0L,
    @field:SerializedName("liked") var likedState: Int = 0,
    @field:SerializedName("reviews") var reviewCount: Long = 0L,
    @field:SerializedName("likes") var likeCount: Long = 0L,
    @field:SerializedName("up") var upCount: Long = 0L,
    @field:SerializedName("down") var downCount: Long = 0L,
    @field:SerializedName("share") var shareCount: Long = 0L,
    @field:SerializedName("title") var title: String? = null,
    @field:SerializedName("member") var member: Member? = null,
    @field:SerializedName("topic") var topic: Topic? = null,
    @field:SerializedName("content") var content: String? = null,
    @field:SerializedName("imgs") private var images: List<Image>? = null,
    @field:SerializedName("videos") var videos: Map<String, Video>? = null,
    @field:SerializedName("god_reviews") var godReviews: List<Review>? = null,
    @field:SerializedName("vote") var vote: Vote? = null,
    @field:SerializedName("type") val type: Int = 0,
    @field:SerializedName("status") val status: Int = 0,
    @field:SerializedName("webpage") val webpage: PostActivityAction? = null,
    @field:SerializedName("choice_status") val choiceStatus: Int = 0,
    @field:SerializedName("collect_id") var collectId: Long = 0L,
    @field:Expose(deserialize = false, serialize = false) var favorited: Boolean = false,
    @field:Expose(deserialize = false, serialize = false) var downloadAllowed: Boolean = false,
    @field:SerializedName("index_page_name") var indexPageName: String? = ""
) : Parcelable, IndexRange {

    // start is fixed at 0 and end follows sortIndex, so the IndexRange this post reports runs from
    // 0 to its sortIndex.
    override val start: Int
        get() = 0

    // sortIndex is not in the JSON mapping or the Parcel, so a Post rebuilt by CREATOR starts at
    // 0; both rank and end read it.
    var sortIndex = 0

    override val end: Int
        get() = sortIndex

    // Two posts are equal when their runtime classes match exactly and their postIds match, so a
    // subclass instance never equals a plain Post that has the same postId.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Post
        return postId == other.postId
    }

    override fun hashCode(): Int {
        return postId.hashCode()
    }

    val reviewCountValue: Long
        get() = reviewCount

    fun getId(): Long {
        return postId
    }

    val topicId: Long
        get() = if (topic != null) {
            topic!!.topicId
        } else 0

    val topicName: String?
        get() = if (topic != null) {
            topic!!.name
        } else null

    // Walks the list and stamps each Image with this post's memberId, download flag, postId and
    // topicId. It fills a missing video from the videos map, keyed by the image id as a string, so
    // image id 42 looks up "42" and an existing video is kept. The list is changed in place and
    // the same object is returned; null stays null.
    fun getImages(): List<Image>? {
        if (images != null) {
            for (image in images!!) {
                if (image.video == null) {
                    image.video = videos?.get(image.id.toString())
                }
                image.postMid = memberId
                image.postCanDownload = isDownloadable()
                image.pid = postId
                image.tid = topicId
            }
        }
        return images
    }

    // Stamps only the first image, the same way getImages does, except that its video is always
    // replaced by the map lookup. It becomes null when the map or the key is absent.
    val firstImage: Image?
        get() {
            val image = images?.firstOrNull()
            if (image != null) {
                image.video = videos?.get(image.id.toString())
                image.postMid = memberId
                image.postCanDownload = isDownloadable()
                image.pid = postId
                image.tid = topicId
            }
            return image
        }

    // A likedState of -1 counts as disliked, 0 as neither, and any other value as liked, so
    // isLiked and isDisliked are never both true.
    fun isDisliked() = likedState == -1

    fun isLiked() = likedState != 0 && likedState != -1

    val hasSingleGifMp4: Boolean
        get() = images != null && images!!.size == 1 && images?.get(0)?.isGifMp4() == true

    // && binds tighter than ||, so status -4 or -3 always hides the post, while -2 hides it only
    // when memberId is not the current user's id.
    val isHidden: Boolean
        get() = status == -4 || status == -3 || status == -2 && isOwnPost == false

    val isOwnPost: Boolean
        get() = memberId == UserProfileManager.currentUserId

    val isTypeOne: Boolean
        get() = type == 1

    // True when the videos map has any entry, or when the post is a single image that isGifMp4; a
    // null map counts as size 0.
    fun hasMedia(): Boolean {
        return (videos?.size ?: 0) > 0 || hasSingleGifMp4
    }

    val activityAction: PostActivityAction?
        get() = webpage

    // Comes from the nested member rather than from memberId, and is 0 when member is null.
    val authorId: Long
        get() = member?.id ?: 0

    val coverImageId: Long
        get() = if (images != null && images!!.size > 0) {
            val firstImage = images!![0]
            firstImage.id
        } else {
            0
        }

    // 11: single video, 12: other single image, 13: gif, 14: gif played as mp4, 2: anything else
    fun getMediaType(): Int {
        // Only a post with exactly one image gets a specific type; a null, empty or multi-image
        // list falls through to 2.
        if (images != null && images!!.size == 1) {
            val firstImage = images!![0]
            // A video image counts as 11 only when videos holds an entry under its id string.
            // Without one, it goes on to the gif checks and ends as 14, 13 or 12 like any other
            // image.
            if (firstImage.isVideo() && videos != null && videos!!.containsKey(firstImage.id.toString())) {
                return 11
            }
            return if (firstImage.isGifMp4()) {
                14
            } else if (firstImage.isGif()) {
                13
            } else {
                12
            }
        }
        return 2
    }

    // Single-image types are downloadable outright. For type 2, a non-empty images list or videos
    // map is enough, so a post with null images and an empty videos map returns false.
    fun isDownloadable(): Boolean {
        return when (getMediaType()) {
            12,
            11,
            13,
            14,
            15 -> true
            2 -> images?.isEmpty() == false || videos?.isEmpty() == false
            else -> false
        }
    }

    // Returns 0 when godReviews is null or empty, or when its first element is null; otherwise
    // returns that review's reviewId.
    val firstReviewId: Long
        get() {
            return if (godReviews.isNullOrEmpty()) {
                0
            } else {
                val first = godReviews?.get(0)
                if (first != null) {
                    first.reviewId
                } else {
                    0
                }
            }
        }

    val rank: Int
        get() = sortIndex

    override fun describeContents() = 0

    // The order here is the wire format: CREATOR reads the same values in the same sequence, so
    // adding, removing or moving a field means changing both sides together.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(postId)
        out.writeLong(memberId)
        out.writeLong(createTime)
        out.writeInt(likedState)
        out.writeLong(reviewCount)
        out.writeLong(likeCount)
        out.writeLong(upCount)
        out.writeLong(downCount)
        out.writeLong(shareCount)
        out.writeString(title)
        // Each nullable nested object is preceded by 1 when present and 0 when null, and only the
        // present case writes a body. CREATOR reads that int first to learn whether a body
        // follows.
        if (member == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            member?.writeToParcel(out, flags)
        }
        if (topic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            topic?.writeToParcel(out, flags)
        }
        out.writeString(content)
        // Lists write presence, then size, then each element: a null list writes just 0, while a
        // two-image list writes 1, 2 and two image bodies.
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images!!.size)
            for (image in images!!) {
                image.writeToParcel(out, flags)
            }
        }
        if (videos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videos!!.size)
            // Each entry is written as its key string followed by the Video body; CREATOR rebuilds
            // them into a LinkedHashMap, which keeps this iteration order.
            for (e in videos!!) {
                out.writeString(e.key)
                e.value.writeToParcel(out, flags)
            }
        }
        if (godReviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(godReviews!!.size)
            for (godReview in godReviews!!) {
                godReview.writeToParcel(out, flags)
            }
        }
        if (vote == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vote?.writeToParcel(out, flags)
        }
        out.writeInt(type)
        out.writeInt(status)
        if (webpage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            webpage?.writeToParcel(out, flags)
        }

        out.writeInt(choiceStatus)
        out.writeLong(collectId)
        out.writeInt(if (favorited) 1 else 0)
        out.writeInt(if (downloadAllowed) 1 else 0)
        out.writeString(indexPageName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Post> = object : Parcelable.Creator<Post> {
            override fun createFromParcel(parcel: Parcel): Post {
                val postId = parcel.readLong()
                val memberId = parcel.readLong()
                val createTime = parcel.readLong()
                val likedState = parcel.readInt()
                val reviewCount = parcel.readLong()
                val likeCount = parcel.readLong()
                val upCount = parcel.readLong()
                val downCount = parcel.readLong()
                val shareCount = parcel.readLong()
                val title = parcel.readString()

                // Reads the presence int written by writeToParcel; 0 means null, and nothing more
                // is consumed for this field.
                val member = if (parcel.readInt() == 0) {
                    null
                } else {
                    Member.CREATOR.createFromParcel(parcel)
                }

                val topic = if (parcel.readInt() == 0) {
                    null
                } else {
                    Topic.CREATOR.createFromParcel(parcel)
                }

                val content = parcel.readString()

                val images = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val images = ArrayList<Image>(size)
                    for (i in 0 until size) {
                        images.add(Image.CREATOR.createFromParcel(parcel))
                    }
                    images
                }

                val videos = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val videos = LinkedHashMap<String, Video>(size)
                    for (i in 0 until size) {
                        videos[parcel.readString()!!] = Video.CREATOR.createFromParcel(parcel)
                    }
                    videos
                }

                val reviews = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val reviews = ArrayList<Review>(size)
                    for (i in 0 until size) {
                        reviews.add(Review.CREATOR.createFromParcel(parcel))
                    }
                    reviews
                }

                val vote = if (parcel.readInt() == 0) {
                    null
                } else {
                    Vote.CREATOR.createFromParcel(parcel)
                }
                val type = parcel.readInt()
                val status = parcel.readInt()

                val webpage = if (parcel.readInt() == 0) {
                    null
                } else {
                    PostActivityAction.CREATOR.createFromParcel(parcel)
                }
                val choiceStatus = parcel.readInt()
                val collectId = parcel.readLong()
                val favorited = parcel.readInt() != 0
                val canDownload = parcel.readInt() != 0
                val indexPageName = parcel.readString()
                // Arguments are positional and follow the constructor's parameter order. Swapping
                // two values of the same type, such as likeCount and upCount, would still compile
                // but would exchange them.
                return Post(
                    postId,
                    memberId,
                    createTime,
                    likedState,
                    reviewCount,
                    likeCount,
                    upCount,
                    downCount,
                    shareCount,
                    title,
                    member,
                    topic,
                    content,
                    images,
                    videos,
                    reviews,
                    vote,
                    type,
                    status,
                    webpage,
                    choiceStatus,
                    collectId,
                    favorited,
                    canDownload,
                    indexPageName
                )
            }

            override fun newArray(size: Int): Array<Post?> {
                return arrayOfNulls(size)
            }
        }
    }

}
