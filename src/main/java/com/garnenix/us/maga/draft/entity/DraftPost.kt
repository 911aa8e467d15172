/*
 * Holds a post draft (title, media, content blocks, topic, ids, poll and free-form strings) that
 * Gson serializes by the SerializedName keys and Android passes between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel share one positional wire format and must
 * change together. Lists are written as a count followed by the items. Each nullable object or
 * Long is preceded by an int flag, 0 for null and 1 for present. Reading fields in a different
 * order from the one they were written in silently shifts every later field.
 */
package com.garnenix.us.maga.draft.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.PostContent
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.publish.text.PollData
import com.garnenix.us.maga.upload.LocalMedia
import com.google.gson.annotations.SerializedName

/**
 * localId defaults to the current time in milliseconds when a draft is constructed, but a parcel
 * restore replaces it with the stored value or null.
 */
class DraftPost(
    @SerializedName("draftId")
    var draftId: Long = 0,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("medias")
    var medias: ArrayList<LocalMedia> = arrayListOf(),
    @SerializedName("content")
    val content: ArrayList<PostContent> = arrayListOf(),
    @SerializedName("topic")
    var topic: Topic? = null,
    @SerializedName("draft_type")
    var draftType: Int = 0,
    @SerializedName("pid")
    var pid: Long = 0,
    @SerializedName("rid")
    var rid: Long = 0,
    @SerializedName("local_id")
    var localId: Long? = System.currentTimeMillis(),
    @SerializedName("data")
    var data: String? = null,
    @SerializedName("from")
    var from: String? = null,
    @SerializedName("extra")
    var extra: String? = null, //扩展字段
    @SerializedName("poll")
    var poll: PollData? = null,
): Parcelable {
    /**
     * True only for draftType 1 or 2, while isDefaultType covers 0, so any other value matches
     * neither check.
     */
    fun isOneOrTwoType(): Boolean {
        return this.draftType == 1 || this.draftType == 2
    }

    fun isDefaultType(): Boolean {
        return this.draftType == 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraftPost> = object : Parcelable.Creator<DraftPost> {
            override fun createFromParcel(parcel: Parcel): DraftPost {
                // Arguments are positional in constructor order, mirroring writeToParcel. For
                // example, a draft with no topic wrote a 0 flag after the content list, so the
                // reader skips Topic.CREATOR and continues with draftType.
                return DraftPost(
                    parcel.readLong(),
                    parcel.readString(),
                    ArrayList<LocalMedia>().apply {
                        // LocalMedia items were written without a class header, so they must be
                        // read through LocalMedia.CREATOR rather than readParcelable.
                        repeat(parcel.readInt()) {
                            add(LocalMedia.CREATOR.createFromParcel(parcel))
                        }
                    },

                    ArrayList<PostContent?>().apply {
                        repeat(parcel.readInt()) {
                            // writeParcelable stores each item's class name, so readParcelable
                            // needs a class loader to resolve it. It can yield null, which is why
                            // the list is built as nullable and then cast.
                            add(parcel.readParcelable<PostContent>(DraftPost::class.java.classLoader))
                        }
                    } as ArrayList<PostContent>,
                    if (parcel.readInt() == 0)
                        null
                    else
                        Topic.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0)
                        null
                    else
                        PollData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DraftPost?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The order of the writes below is the wire format that createFromParcel reads back.
            writeLong(draftId)
            writeString(title)
            writeInt(medias.size)
            medias.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(content.size)
            content.forEach {
                writeParcelable(it, flags)
            }
            // Inside apply, this is the Parcel, so the property is reached through the qualified
            // this. Copying it into a local val also allows the smart cast that a mutable property
            // would not allow.
            val topic = this@DraftPost.topic
            if (topic == null) {
                writeInt(0)
            } else {
                writeInt(1)
                topic.writeToParcel(dest, flags)
            }
            writeInt(draftType)
            writeLong(pid)
            writeLong(rid)
            val localId = this@DraftPost.localId
            if (localId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A null localId writes only the 0 flag, so the reader consumes no long and passes
                // null.
                writeLong(localId)
            }
            // writeString accepts null, so these three strings need no flag.
            writeString(data)
            writeString(from)
            writeString(extra)
            val poll = this@DraftPost.poll
            if (poll == null) {
                writeInt(0)
            } else {
                writeInt(1)
                poll.writeToParcel(dest, flags)
            }
        }
    }
}
