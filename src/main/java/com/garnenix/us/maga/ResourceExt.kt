package com.garnenix.us.maga

/**
 * Property form of getSimpleClassName(), used as a log tag.
 */
val Any.simpleClassName: String
    get() = getSimpleClassName()
