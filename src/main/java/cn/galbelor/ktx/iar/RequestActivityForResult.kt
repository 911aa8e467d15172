/*
 * Request that starts an activity through a fragment's startActivityForResult, passing an optional
 * options bundle. writeToParcel writes the intent and then the bundle. The private constructor
 * reads them back in the same order, and CREATOR calls that constructor to rebuild the request.
 */
package cn.galbelor.ktx.iar

class RequestActivityForResult(
    val intent: android.content.Intent,
    val bundle: android.os.Bundle?
) : Request {

    /**
     * The intent must read back non-null or the !! throws, while the bundle may be null.
     */
    private constructor(parcel: android.os.Parcel) : this(
        parcel.readParcelable(android.content.Intent::class.java.classLoader)!!,
        parcel.readParcelable<android.os.Bundle>(android.os.Bundle::class.java.classLoader)
    )

    override fun startForResult(fragment: androidx.fragment.app.Fragment, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode, bundle)
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeParcelable(intent, flags)
        parcel.writeParcelable(bundle, flags)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<RequestActivityForResult> =
            object : android.os.Parcelable.Creator<RequestActivityForResult> {
                override fun createFromParcel(parcel: android.os.Parcel): RequestActivityForResult {
                    return RequestActivityForResult(parcel)
                }

                override fun newArray(size: Int): Array<RequestActivityForResult?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
