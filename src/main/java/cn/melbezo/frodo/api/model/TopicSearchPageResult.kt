/*
 * Models one page of topic search results, filled by Gson from JSON and passed between Android
 * components through a Parcel. writeToParcel and CREATOR.createFromParcel must write and read the
 * same values in the same order. Each nullable collection is prefixed by a presence flag.
 */
package cn.melbezo.frodo.api.model

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.Topic
import java.util.ArrayList
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

/**
 * Gson takes "cursor" from either "cursor" or "next_cb", and "offset" from either "offset" or "t";
 * offset and total are private but still travel through the parcel.
 */
class TopicSearchPageResult(
    @field:SerializedName("list") val topics: List<Topic>? = null,
    @field:SerializedName("select_topics_result") val selectTopicsResult: Map<String, Topic>? = null,
    @field:SerializedName(value = "cursor", alternate = ["next_cb"]) val cursor: String? = null,
    @field:SerializedName("more") val more: Int = 0,
    @field:SerializedName(value = "offset", alternate = ["t"]) private val offset: Long = 0,
    @field:SerializedName("total") private val total: Int = 0,
    @field:SerializedName("is_hot") val isHot: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 先写入是否存在的标记，再写入数量和各元素
        if (topics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topics.size)
            for (topic in topics) {
                topic.writeToParcel(parcel, flags)
            }
        }
        if (selectTopicsResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectTopicsResult.size)
            // Entries are written in the map's iteration order; the reader puts them into a
            // LinkedHashMap, which keeps that order.
            for ((key, value) in selectTopicsResult) {
                parcel.writeString(key)
                value.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(cursor)
        parcel.writeInt(more)
        parcel.writeLong(offset)
        parcel.writeInt(total)
        // The Boolean travels as an int: 1 for true, 0 for false.
        parcel.writeInt(if (isHot) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopicSearchPageResult> {
        override fun createFromParcel(parcel: Parcel): TopicSearchPageResult {
            // Example: a parcel holding 1, 2, topicA, topicB yields a two-element list; a leading
            // 0 yields null and no size is read.
            val topics: ArrayList<Topic>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Topic>(size)
                repeat(size) {
                    list.add(Topic.CREATOR.createFromParcel(parcel))
                }
                list
            }
            var selectTopicsResult: LinkedHashMap<String, Topic>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val map = LinkedHashMap<String, Topic>(size)
                repeat(size) {
                    // Each key is read before its Topic, matching the write order.
                    map[parcel.readString()!!] = Topic.CREATOR.createFromParcel(parcel)
                }
                selectTopicsResult = map
            }
            val cursor = parcel.readString()
            val more = parcel.readInt()
            val offset = parcel.readLong()
            val total = parcel.readInt()
            val isHot = parcel.readInt() != 0
            return TopicSearchPageResult(topics, selectTopicsResult, cursor, more, offset, total, isHot)
        }

        override fun newArray(size: Int): Array<TopicSearchPageResult?> {
            return arrayOfNulls(size)
        }
    }
}
