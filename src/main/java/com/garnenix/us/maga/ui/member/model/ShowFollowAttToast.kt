/*
 * Passes the attention_followed string resource to logText, called after a follow.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logText

fun showFollowAttToast() {
    getStringRes(R.string.attention_followed).logText()
}
