/*
 * Upload failure for a resource format problem, wrapping its cause.
 */
package com.garnenix.us.maga.upload

open class ResourceFormatException(it: Throwable) : UploadException(it)
