/*
 * Carries the parts of an incoming share intent (type, action, URIs, files, text, source) as a
 * Parcelable, with a Gson name on each property. The companion holds process-wide share state, and
 * the splash screen reads pendingData and pendingShareCount to decide whether to close early.
 * writeToParcel and ParcelCreator must keep the same field order, because the parcel stores values
 * without names.
 */
package com.garnenix.us.maga.ui.share.publish

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.File
import java.util.ArrayList

data class ShareIntentData(
        @SerializedName("type") var intentType : String? = null,
        @SerializedName("action_Mode") var actionMode : String? = null,
        @SerializedName("uris") var uris : List<Uri>? = null,
        @SerializedName("files") var files : List<File>? = null,
        @SerializedName("text") var text : String? = null,
        @SerializedName("from") var from : String? = null
) : Parcelable {
    companion object{
        @JvmField
        var pendingData : ShareIntentData? = null
        @JvmField
        var pendingShareCount : Int = 0
        @JvmField
        var isShareProcessed = false
        @JvmField
        var isShareLaunch = false

        /**
         * Android looks up this static CREATOR field when it rebuilds instances from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShareIntentData> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(intentType)
        writeString(actionMode)
        // Each list is written as a presence flag, then its size, then its items, so null and
        // empty stay distinct. Two URIs write 1, 2, uri, uri; an empty list writes 1, 0; null
        // writes only 0.
        if(uris == null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(uris!!.size)
            uris!!.forEach {
                writeParcelable(it, flags)
            }
        }
        if(files == null){
            writeInt(0)
        }else{
            writeInt(1)
            writeInt(files!!.size)
            files!!.forEach {
                // Files are written as Serializable and cast back to File when read.
                writeSerializable(it)
            }
        }

        writeString(text)
        writeString(from)
    }

    override fun toString(): String {
        return "ShareIntentData(intentType=$intentType, actionMode=$actionMode, uris=$uris, files=$files, text=$text, from=$from)"
    }


    class ParcelCreator : Parcelable.Creator<ShareIntentData> {
        override fun createFromParcel(parcel: Parcel): ShareIntentData {
            val intentType = parcel.readString()
            val actionMode = parcel.readString()
            var uris : ArrayList<Uri>? = null
            if(parcel.readInt() != 0){
                val size = parcel.readInt()
                uris = arrayListOf()
                for(index in 0 until size){
                    // The class's own loader is passed so the Uri parcelables can be created.
                    uris.add(parcel.readParcelable(ShareIntentData::class.java.classLoader))
                }
            }

            var files : ArrayList<File>? = null
            if(parcel.readInt() != 0){
                val size = parcel.readInt()
                files = arrayListOf()
                for(index in 0 until size){
                    files.add(parcel.readSerializable() as File)
                }
            }

            val text = parcel.readString()
            val from = parcel.readString()

            return ShareIntentData(intentType, actionMode, uris, files, text, from)
        }

        override fun newArray(size: Int): Array<ShareIntentData?> {
            return arrayOfNulls(size)
        }
    }
}
