/*
 * Leaves the Intent as it is; the launch carries no extras.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

object TabMeSecurityIntent : Function1<Intent, Unit> {
    override fun invoke(value: Intent) {}
}
