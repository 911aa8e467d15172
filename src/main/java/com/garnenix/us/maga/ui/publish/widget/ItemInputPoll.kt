/*
 * Edits one poll option: a single-line input capped at 25 characters, a counter that appears only
 * while the input has focus, and a delete button. Text changes and delete taps are forwarded to an
 * optional ItemPollListener; the view never removes itself or stores the text. Focus changes and
 * setDeleteVisible each record a flag and then recompute the spacer, so the spacer shows only
 * while the input is focused and the delete button is hidden.
 */
package com.garnenix.us.maga.ui.publish.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutItemInputPollBinding
import com.garnenix.us.maga.getStringRes
import unnamed.ItemPollListener

class ItemInputPoll : LinearLayout {

    private lateinit var binding: LayoutItemInputPollBinding
    /**
     * Together with deleteVisible, this is the only input to updatePaddingVisibility; each flag is
     * written before that method runs.
     */
    private var focused = false
    private var deleteVisible = false
    private var pollListener: ItemPollListener? = null

    constructor(context: Context) : super(context) {
        // The layout is inflated into this view and bound first, so setupListeners finds the child
        // views.
        binding = LayoutItemInputPollBinding.bind(View.inflate(context, R.layout.layout_item_input_poll, this))
        setupListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = LayoutItemInputPollBinding.bind(View.inflate(context, R.layout.layout_item_input_poll, this))
        setupListeners()
    }

    private fun onDeleteClick(v: View) {
        pollListener?.onDelete()
    }

    private fun onInputFocusChange(v: View, focus: Boolean) {
        binding.num.visibility = if (focus) View.VISIBLE else View.GONE
        focused = focus
        updatePaddingVisibility()
    }

    fun setupListeners() {
        binding.delete.setOnClickListener(this::onDeleteClick)

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val editable = binding.input.text.toString()
                // Options are limited to 25 characters; longer text is cut and set again
                if (!TextUtils.isEmpty(editable) && editable.length > 25) {
                    val trimmedString = editable.substring(0, 25)
                    // setText re-enters afterTextChanged with the cut text, which then takes the
                    // else branch. Pasting 30 characters therefore reports only the first 25 and
                    // shows "25/25".
                    binding.input.setText(trimmedString)
                } else {
                    if (TextUtils.isEmpty(editable)) {
                        binding.num.text = getStringRes(R.string.op_begin_poll_publish_hint)
                    } else {
                        binding.num.text = "${editable.length}/25"
                    }
                    // The cursor jumps to the end after every change, including edits made
                    // mid-text.
                    binding.input.setSelection(editable.length)
                    // The listener gets every non-trimmed change, including an empty string when
                    // the text is cleared.
                    pollListener?.onInputChanged(editable)
                }
            }
        })

        binding.input.setOnFocusChangeListener(this::onInputFocusChange)
    }

    fun setInputHint(hint: Int) {
        binding.input.setHint(hint)
    }

    fun updatePaddingVisibility() {
        if (focused && !deleteVisible) {
            binding.padding.visibility = View.VISIBLE
        } else {
            binding.padding.visibility = View.GONE
        }
    }

    fun setDeleteVisible(visible: Boolean) {
        binding.delete.visibility = if (visible) View.VISIBLE else View.GONE
        deleteVisible = visible
        updatePaddingVisibility()
    }

    fun setInputText(value: String) {
        binding.input.setText(value)
    }

    fun setPollListener(listener: ItemPollListener?) {
        pollListener = listener
    }
}
