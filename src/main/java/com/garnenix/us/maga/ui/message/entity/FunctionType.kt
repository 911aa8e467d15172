/*
 * Lists two message-screen entries, each with a title, an info line and a drawable; both entries
 * share the same info text.
 */
package com.garnenix.us.maga.ui.message.entity

import androidx.annotation.DrawableRes
import com.garnenix.us.maga.R

enum class FunctionType(val title: String, val info: String, @DrawableRes val resId: Int) {

    ITEM_LIKE("Likes", "Meet problem? Tell us !", R.drawable.ic_msg_like),
    ITEM_FOLLOWERS("Followers", "Meet problem? Tell us !", R.drawable.ic_msg_followers);
}
