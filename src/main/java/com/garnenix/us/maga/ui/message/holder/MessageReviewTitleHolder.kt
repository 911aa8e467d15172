/*
 * Backs a title row: onBindData does nothing with the data, and onUpdateData always returns false.
 */
package com.garnenix.us.maga.ui.message.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.MessageReviewTitle

class MessageReviewTitleHolder(view: View) : BaseMagaViewHolder<MessageReviewTitle>(view) {

    override fun onBindData(data: MessageReviewTitle) {

    }

    override fun onUpdateData(data: MessageReviewTitle): Boolean {
        return false
    }
}
