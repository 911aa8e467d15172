/*
 * Wraps a LoginResult in an exception and copies its data intent, request code, result code and
 * inlineActivityResult into public properties when it is constructed.
 */
package cn.galbelor.ktx.iar

import android.content.Intent
import unnamed.LoginResult

class InlineActivityResultException(private val IARResult: LoginResult) : Exception() {
    val data: Intent? = IARResult.data
    val requestCode: Int = IARResult.requestCode
    val resultCode: Int = IARResult.resultCode
    val inlineActivityResult: InlineActivityResult = IARResult.inlineActivityResult
}
