/*
 * Upload failure caused by a network error, wrapping the original cause.
 */
package com.garnenix.us.maga.upload

open class NetworkException(it: Throwable) : UploadException(it)
