package com.garnenix.us.maga.upload

/**
 * 资源已损坏 error
 */

open class ResourceDamageException(it: Throwable) : UploadException(it)
