/*
 * Upload failure tied to the token, built from either a cause or a message.
 */
package com.garnenix.us.maga.upload

open class OssTokenException : UploadException {
    constructor(it: Throwable) : super(it)
    constructor(message: String) : super(message)
}
