/*
 * Looks up the key in the activity's intent extras and returns the value only when it is a String,
 * or else the default.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity

class ExtraStringProvider2(private val activity: Activity, private val key: String, private val defaultValue: Any?): () -> Any? {
    override fun invoke(): Any? {
        val extras = activity.intent?.extras
        val value = extras?.get(key)
        return if (value !is String) defaultValue else value
    }

}
