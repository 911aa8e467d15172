/*
 * A plain Exception subtype that adds no fields or behaviour; every one of its constructors passes
 * its arguments unchanged to the matching Exception constructor.
 */
package com.garnenix.us.maga.api

import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The four-argument constructor carries RequiresApi N because Android only offers that Exception
 * constructor from API level 24, so lint flags callers built for older levels.
 */
class EmptyContentException: Exception {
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
