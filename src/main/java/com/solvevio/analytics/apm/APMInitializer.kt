/*
 * Registers with androidx.startup as an initializer that depends on nothing and whose create step
 * only returns true.
 */
package com.solvevio.analytics.apm

import android.content.Context
import androidx.startup.Initializer
import java.util.Collections

class APMInitializer : Initializer<Boolean> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return Collections.emptyList()
    }

    override fun create(context: Context): Boolean {
        return true
    }
}
