/*
 * Parcelable request that launches itself from a fragment under a given request code.
 */
package cn.galbelor.ktx.iar

interface Request : android.os.Parcelable {
    @Throws(Exception::class)
    fun startForResult(fragment: androidx.fragment.app.Fragment, requestCode: Int)
}
