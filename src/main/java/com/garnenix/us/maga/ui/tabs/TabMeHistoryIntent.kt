/*
 * Fills an Intent with page mode 4 and the current user's id, read at call time.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

import com.garnenix.us.maga.UserProfileManager

object TabMeHistoryIntent : Function1<Intent, Unit> {
    override fun invoke(value: Intent) {
        value.putExtra("PageMode", 4)
        value.putExtra("__intent_data", UserProfileManager.currentUserId)
    }
}
