package com.garnenix.us.maga.upload

/**
 * 服务器返回错误
 */
open class ServerException(it: Throwable) : UploadException(it)
