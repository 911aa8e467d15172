/*
 * Holds the content of a popup, filled from JSON through the Gson field names and passed between
 * Android components as a Parcelable. alertType chooses one of three kinds (0 normal, 1 system, 2
 * award), which the two isShow methods test, and isValid decides whether the text is complete
 * enough to show. writeToParcel and CREATOR must stay in step. Each nullable number and the member
 * list is preceded by a 0/1 presence flag, so any field added or moved on one side has to change
 * the other side too.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NotifyOpenPop(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("desc")
    var desc: String? = "",
    @SerializedName("button")
    var buttonText: String? = "",
    @SerializedName("alert_type")
    var alertType: Int? = ALERT_TYPE_NORMAL,
    @SerializedName("countdown")
    var countDownSeconds: Long? = 0,
    @SerializedName("reward_url")
    var awardUrl: String? = "",
    @SerializedName("list")
    var awardMemberList: List<PushAwardMember?>? = null,
    @SerializedName("open_type")
    var openType: Int = -1
) : Parcelable {
    /**
     * True only for code 2; a null alertType matches neither this nor the system check.
     */
    fun isShowPushAwardAlert(): Boolean {
        return alertType == ALERT_TYPE_AWARD
    }

    fun isShowSystemPermissionAlert(): Boolean {
        return alertType == ALERT_TYPE_SYSTEM
    }

    /**
     * Only the three text fields are checked, and an empty string fails just like null. The
     * countdown, URL, list and openType can hold any value.
     */
    fun isValid(): Boolean {
        return !title.isNullOrEmpty() && !desc.isNullOrEmpty() && !buttonText.isNullOrEmpty()
    }

    companion object {
        private const val ALERT_TYPE_NORMAL = 0
        private const val ALERT_TYPE_SYSTEM = 1
        private const val ALERT_TYPE_AWARD = 2
        /**
         * Gives callers the award code while the raw constants stay private.
         */
        val awardAlertType: Int
            get() = ALERT_TYPE_AWARD
        @JvmField val CREATOR: Creator<NotifyOpenPop> = object : Creator<NotifyOpenPop> {
            override fun createFromParcel(source: Parcel): NotifyOpenPop {
                val title = source.readString()
                val desc = source.readString()
                val buttonText = source.readString()
                // Reads the presence flag first. A 0 means alertType was null and no value
                // follows, so the second readInt is skipped.
                val alertType = if (source.readInt() == 0) null else source.readInt()
                val countDownSeconds = if (source.readInt() == 0) null else source.readLong()
                val awardUrl = source.readString()
                val awardMemberList = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    val list = ArrayList<PushAwardMember?>(size)
                    for (i in 0 until size) {
                        // Each element carries its own 0/1 flag, so null entries survive the round
                        // trip. For example, [a, null] is written as 1, 2, 1, a's fields, 0.
                        list.add(if (source.readInt() == 0) null else PushAwardMember.CREATOR.createFromParcel(source))
                    }
                    list
                }
                // openType is non-nullable and written without a flag, so it is read directly,
                // including the default -1.
                val openType = source.readInt()
                return NotifyOpenPop(
                    title,
                    desc,
                    buttonText,
                    alertType,
                    countDownSeconds,
                    awardUrl,
                    awardMemberList,
                    openType
                )
            }

            override fun newArray(size: Int): Array<NotifyOpenPop?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(buttonText)
        if (alertType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(alertType!!)
        }
        if (countDownSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(countDownSeconds!!)
        }
        dest.writeString(awardUrl)
        if (awardMemberList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes before the items so the reader can size the list and know how many
            // flagged entries to consume.
            dest.writeInt(awardMemberList!!.size)
            for (item in awardMemberList!!) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeInt(openType)
    }
}
