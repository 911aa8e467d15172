/*
 * Loads the unfollowing string resource and hands it to logText.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logText

fun showAttMemberCancelToast() {
    getStringRes(R.string.unfollowing).logText()
}
