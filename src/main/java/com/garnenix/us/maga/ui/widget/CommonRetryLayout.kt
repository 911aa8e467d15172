/*
 * Shows an error block stacked vertically and centred horizontally, with a title, a retry hint and
 * a clickable retry area, all inflated through a binding. Each setter ignores null, so callers can
 * pass optional values without clearing what is already shown.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.databinding.LayoutCommonRetryBinding

class CommonRetryLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutCommonRetryBinding

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        binding = LayoutCommonRetryBinding.inflate(LayoutInflater.from(context), this)

    }

    /**
     * Only the retry container takes the click, not the whole layout, and passing null keeps any
     * listener set earlier.
     */
    fun setOnRetryListener(onClickListener: View.OnClickListener?) {
        if (onClickListener != null) {
            binding.retryContainer.setOnClickListener(onClickListener)
        }
    }

    fun setRetryHint(string: String?) {
        if (string != null) {
            binding.retryHint.setText(string)
        }
    }

    fun setTitle(string: String?) {
        if (string != null) {
            binding.errorTitle.setText(string)
        }
    }
}
