package com.garnenix.us.maga.upload

/**
 * 资源未找到异常
 */
open class ResourceNotFoundException(it: Throwable) : UploadException(it)
