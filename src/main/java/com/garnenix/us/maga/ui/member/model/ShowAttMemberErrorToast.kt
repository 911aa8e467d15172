/*
 * Loads the attention_followed string resource and passes it to logText.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logText

fun showAttMemberErrorToast() {
    getStringRes(R.string.attention_followed).logText()
}
