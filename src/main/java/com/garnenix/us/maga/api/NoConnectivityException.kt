/*
 * An internal IOException subtype with no state of its own; each of its four constructors passes
 * its arguments unchanged to the matching IOException constructor.
 */
package com.garnenix.us.maga.api

import java.io.IOException

internal class NoConnectivityException : IOException {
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
}
