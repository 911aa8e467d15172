/*
 * Represents a choice with a nullable id and a description, plus a selected flag that is a
 * constructor parameter and not a Gson-named property, marked ExcludeField. It is parcelled as an
 * id presence flag, the id if present, desc, then selected as 1 or 0, and CREATOR reads the values
 * back in that same order.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import unnamed.ExcludeField

class Option(
    @SerializedName("id") val id: Int?,
    @SerializedName("desc") val desc: String?,
    selected: Boolean = false
) : Parcelable {
    @ExcludeField
    var selected: Boolean = selected

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                // Kotlin evaluates the arguments left to right, which keeps these reads in the
                // order writeToParcel wrote them.
                return Option(
                    parcel.let {
                        if (it.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }
                    },
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(desc)
            // Stored as an int. The reader treats any nonzero value as true.
            writeInt(if (selected) 1 else 0)
        }
    }
}
