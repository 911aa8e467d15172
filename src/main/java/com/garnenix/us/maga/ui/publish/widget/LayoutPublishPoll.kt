/*
 * Shows a read-only preview of a poll, with its title and one PollItemView per option, or hides
 * itself when there are no options. Taps are reported through one IntCallback as codes: 0 for the
 * delete button and 1 for the options container.
 */
package com.garnenix.us.maga.ui.publish.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutPublishPollBinding
import com.garnenix.us.maga.ui.publish.text.PollData
import unnamed.IntCallback
import unnamed.PollItemView

class LayoutPublishPoll : LinearLayout {

    private var listener: IntCallback? = null

    private lateinit var binding: LayoutPublishPollBinding

    constructor(context: Context) : super(context) {
        binding = LayoutPublishPollBinding.bind(View.inflate(context, R.layout.layout_publish_poll, this))
        binding.delete.setOnClickListener(this::onDeleteClick)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutPublishPollBinding.bind(View.inflate(context, R.layout.layout_publish_poll, this))
        binding.delete.setOnClickListener(this::onDeleteClick)
    }

    private fun onDeleteClick(v: View) {
        // Code 0 stands for delete and 1 for a container tap; the callback gets no other way to
        // tell them apart.
        listener?.onValueChanged(0)
    }

    private fun onContainerClick(view: View) {
        listener?.onValueChanged(1)
    }

    fun setListener(listener: IntCallback?) {
        this.listener = listener
    }

    fun setPollData(pollData: PollData) {
        // A null or empty option list only hides the view; the previous title and item views stay
        // in place.
        if (pollData.itemList.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        binding.title.text = pollData.title
        // The old item views are cleared so repeated calls rebuild the list instead of stacking
        // entries.
        binding.container.removeAllViews()
        pollData.itemList?.forEach {
            binding.container.addView(PollItemView(context).apply { setItemView(it) })
        }
        // Container taps report nothing until a poll with options has been set.
        binding.container.setOnClickListener(this::onContainerClick)
    }
}
