/*
 * Reads an intent extra by key and returns it only when it is a Topic; any other value, or no
 * extra, yields the given default.
 */
package com.garnenix.us.maga.ui.publish

import android.app.Activity

import com.garnenix.us.maga.api.entity.Topic

class ExtraOrDefault(private val activity: Activity, private val key: String, private val defaultValue: Any?) :
    () -> Any? {

    override fun invoke(): Any? {
        val extra = activity.intent?.extras?.get(key)
        return if (extra is Topic) extra else defaultValue
    }

}
