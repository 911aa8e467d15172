/*
 * Base type for the upload failures; subclasses wrap a cause or carry a plain message.
 */
package com.garnenix.us.maga.upload

/**
 * 上传通用异常
 */
open class UploadException : Exception {
    constructor(it: Throwable) : super(it)
    constructor(message: String) : super(message)
}
