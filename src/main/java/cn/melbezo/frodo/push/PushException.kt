/*
 * Exception for push failures, built from a cause and an optional message.
 */
package cn.melbezo.frodo.push

import androidx.annotation.Keep

@Keep
class PushException : Exception {
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
