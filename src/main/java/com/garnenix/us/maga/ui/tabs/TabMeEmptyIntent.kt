/*
 * Leaves the Intent unchanged, for launches that need no extras.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

object TabMeEmptyIntent : Function1<Intent, Unit> {
    override fun invoke(value: Intent) {}
}
