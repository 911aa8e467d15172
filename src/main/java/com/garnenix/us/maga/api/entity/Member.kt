/*
 * Holds a user's profile as parsed by Gson and lets it travel as a Parcelable. Each field except
 * flag names its JSON key through SerializedName. writeToParcel and createFromParcel handle the
 * fields by position in one shared order. Each nullable nested object is preceded by an int
 * marker, 0 for null and 1 for present. Booleans travel as 1 or 0 ints, and the badge list also
 * carries its size. The Epaulet methods answer from the epaulet field.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.garnenix.us.maga.api.entity.maga.account.ForbidDimension
import com.garnenix.us.maga.api.entity.maga.media.ImgUrlStruct
import com.garnenix.us.maga.api.entity.maga.member.Medal
import com.garnenix.us.maga.api.entity.maga.member.MoverInfo
import com.garnenix.us.maga.api.entity.maga.member.Tiara
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.Epaulet

/**
 * createFromParcel fills the constructor by position in this parameter order, so a new field must
 * go in the same place here, in writeToParcel and in createFromParcel. The id accepts "id", "mid"
 * or "_id" from JSON.
 */
class Member(
    @SerializedName(value = "id", alternate = ["mid", "_id"]) var id: Long = 0L,
    @SerializedName("avatar_urls") var avatarUrls: ImgUrlStruct? = null,                  //Icon 列表
    @SerializedName("cover_urls") var coverUrls: ImgUrlStruct? = null,                   //背景图列表
    @SerializedName("epaulet") var epaulet: ForbidDimension? = null,                      //肩章
    @SerializedName("name") var name: String? = null,
    @SerializedName("sign") var sign: String? = null,
    @SerializedName("home_page") var homePage: String? = null,      //主页
    @SerializedName("source") var source: String? = null,
    @SerializedName("avatar") var avatar: Long = 0L,    //头像
    @SerializedName("cover") var cover: Long = 0L,    //背景图
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("atts") var atts: Long = 0L,       //关注数
    @SerializedName("atted") var atted: Int = 0,     // 加关注情况
    @SerializedName("fans") var fans: Long = 0L,       //粉丝数
    @SerializedName("likes") var likes: Long = 0L,        //点赞数
    @SerializedName("isbind") var isbind: Int = 0,
    @SerializedName("isreg") var isreg: Int = 0,    //注册
    @SerializedName("gender") var gender: Int = 0,
    @SerializedName("ct") var createTime: Long = 0L,     //创建时间
    @SerializedName("googleid") var googleId: String? = null,
    @SerializedName("facebookid") var facebookId: String? = null,
    @SerializedName("up") var up: Long = 0L,
    @SerializedName("birth") var birth: Long = 0L,                        //出生时间
    @SerializedName("birth_from_age") var birthFromAge: Long = 0L,
    @SerializedName("age") var age: Int = 0,
    @SerializedName("recs") var recs: Long = 0L,
    @SerializedName("gender_modify_enable") var genderModifyEnable: Boolean = false,
    @SerializedName("birth_modify_enable") var birthModifyEnable: Boolean = false,     //是否可以修改生日
    @SerializedName("mover_info") var moverInfo: MoverInfo? = null,
    @SerializedName("badge_list") var badgeList: List<Medal>? = null,
    @SerializedName("pw") var password: String? = null,
    @SerializedName("assets") var assets: Tiara? = null,
    @SerializedName("cocoid") var cocoId: String? = null,
    @Expose(serialize = false, deserialize = false) var flag: Int = 0,
    @SerializedName("account_login_number") var accountLoginNumber: String? = null,
    @SerializedName("official") var official: Int = 0,     //是否是官方号
    @SerializedName("ext") var ext: String? = null,        //拓展字段
    @SerializedName("block") var block: Int = 0
) : Parcelable, Epaulet {

    companion object CREATOR : Parcelable.Creator<Member> {
        /**
         * Reads values in exactly the order writeToParcel wrote them, and at the same widths.
         * Reading an Int where a Long was written, or skipping one value, shifts every later
         * field. A marker of 0 yields null and consumes no nested data.
         */
        override fun createFromParcel(parcel: Parcel): Member {
            return Member(
                parcel.readLong(),
                parcel.readInt().let { if (it == 0) null else ImgUrlStruct.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else ImgUrlStruct.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else ForbidDimension.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else MoverInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let {
                    // After a marker of 1, the next int is the count, read once when the range is
                    // built, followed by that many Medal records. A list written as 1, 0 comes
                    // back empty rather than null.
                    if (it == 0) null else ArrayList<Medal>().let { list ->
                        for (i in 0 until parcel.readInt()) {
                            list.add(Medal.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else Tiara.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<Member?> {
            return arrayOfNulls(size)
        }

    }

    // An atted value of 1 or 2 counts as followed; 0 and all other values do not.
    fun isFollowed(): Boolean {
        return atted == 1 || atted == 2
    }

    // Only a block value of exactly 1 reports blocked.
    fun isBlocked(): Boolean {
        return block == 1
    }

    override fun hasEpaulet(): Boolean {
        return epaulet != null
    }

    // A null epaulet gives null, which is not equal to 1, so the result is false rather than an
    // exception.
    override fun hasEpauletLevelOne(): Boolean {
        return epaulet?.type == 1
    }

    // Returns an empty string when there is no epaulet or when its pendantUrl is null.
    override fun getPendantUrl(): String {
        return epaulet?.pendantUrl ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    // This is the mirror of createFromParcel: any reorder or type change here must be made there
    // too, or the reads drift out of step with what was written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Each nested object is written as int 1 followed by the object's own parcel data, or as
        // int 0 alone. The !! is reached only after the null check.
        if (avatarUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            avatarUrls!!.writeToParcel(parcel, flags)
        }
        if (coverUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coverUrls!!.writeToParcel(parcel, flags)
        }
        if (epaulet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            epaulet!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(sign)
        parcel.writeString(homePage)
        parcel.writeString(source)
        parcel.writeLong(avatar)
        parcel.writeLong(cover)
        parcel.writeString(phone)
        parcel.writeLong(atts)
        // atted is written as an Int to match the readInt that fills it, while fans and likes
        // around it are Longs.
        parcel.writeInt(atted)
        parcel.writeLong(fans)
        parcel.writeLong(likes)
        parcel.writeInt(isbind)
        parcel.writeInt(isreg)
        parcel.writeInt(gender)
        parcel.writeLong(createTime)
        parcel.writeString(googleId)
        parcel.writeString(facebookId)
        parcel.writeLong(up)
        parcel.writeLong(birth)
        parcel.writeLong(birthFromAge)
        parcel.writeInt(age)
        parcel.writeLong(recs)
        // Booleans are stored as 1 or 0 and read back with a nonzero check.
        parcel.writeInt(if (genderModifyEnable) 1 else 0)
        parcel.writeInt(if (birthModifyEnable) 1 else 0)
        if (moverInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            moverInfo!!.writeToParcel(parcel, flags)
        }
        // The badge list is written as a marker, then its size, then each Medal in order; two
        // medals write 1, 2, medal, medal.
        badgeList.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { medal ->
                    medal.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(password)
        if (assets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            assets!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(cocoId)
        // flag is left out of JSON by Expose but still travels through the parcel.
        parcel.writeInt(flag)
        parcel.writeString(accountLoginNumber)
        parcel.writeInt(official)
        parcel.writeString(ext)
        // block is the final value and matches the last read in createFromParcel.
        parcel.writeInt(block)
    }
}
