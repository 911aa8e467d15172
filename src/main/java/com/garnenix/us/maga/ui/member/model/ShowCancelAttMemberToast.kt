/*
 * Passes the unfollowing string resource to logText, like showAttMemberCancelToast.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logText

fun showCancelAttMemberToast() {
    getStringRes(R.string.unfollowing).logText()
}
