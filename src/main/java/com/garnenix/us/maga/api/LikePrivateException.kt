package com.garnenix.us.maga.api

import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Carries the same constructors as Exception. The four-argument one is restricted to API 24 and
 * up, so older devices need the other forms.
 */
class LikePrivateException: Exception {
    /**
     * Default Constructor
     */
    constructor() : super()

    /**
     * Custom Constructor
     */
    constructor(message: String?) : super(message)

    /**
     * Custom Constructor
     */
    constructor(message: String?, cause: Throwable?) : super(message, cause)

    /**
     * Custom Constructor
     */
    constructor(cause: Throwable?) : super(cause)

    /**
     * Custom Constructor
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    constructor(
        message: String?,
        cause: Throwable?,
        enableSuppression: Boolean,
        writableStackTrace: Boolean
    ) : super(message, cause, enableSuppression, writableStackTrace)
}
