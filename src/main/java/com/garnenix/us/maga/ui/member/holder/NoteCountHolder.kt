/*
 * Shows a post count. The untyped item is cast to Number and converted to Int, then written into
 * the label before a fixed suffix. Updates are never applied in place.
 */
package com.garnenix.us.maga.ui.member.holder

import android.annotation.SuppressLint
import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ItemNoteCountBinding

class NoteCountHolder(view: View) : BaseMagaViewHolder<Any>(view) {

    private var binding: ItemNoteCountBinding = ItemNoteCountBinding.bind(view)

    override fun onBindData(data: Any) {
        // Any item that is not a Number throws ClassCastException here, and a Long or Double is
        // truncated by toInt.
        onBindData(
            count = (data as Number).toInt()
        )
    }

    override fun onUpdateData(data: Any): Boolean {
        return onUpdateData(
            count = (data as Number).toInt()
        )
    }

    @SuppressLint("SetTextI18n")
    fun onBindData(count: Int) {
        binding.noteCount.text = "$count 个帖子"
    }

    fun onUpdateData(count: Int): Boolean {
        return false
    }
}
