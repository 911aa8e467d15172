/*
 * A constraint-layout row with a title, an info text and a switch, filled by initShow. Clicks on
 * the switch run the given callback. The caller keeps the switch in sync, reading it through
 * isChecked and setting it with refreshSwitch.
 */
package com.garnenix.us.maga.ui.setting.widget

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutSettingSwitchItemProBinding

class SettingSwitchItemPro : ConstraintLayout {
    /**
     * Initialized after the super call of whichever constructor does the work, so the layout is
     * inflated into this view once per instance.
     */
    private var binding: LayoutSettingSwitchItemProBinding? =
        LayoutSettingSwitchItemProBinding.bind(inflate(context, R.layout.layout_setting_switch_item_pro, this))

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    fun initShow(title: String, info: String, onClickListener: () -> Unit) {
        binding?.title?.text = title
        binding?.info?.text = info
        binding?.switchBtn?.setOnClickListener {
            onClickListener.invoke()
        }

    }

    val isChecked: Boolean get() = binding?.switchBtn?.isChecked ?: false

    fun refreshSwitch(isCheck: Boolean) {
        binding?.switchBtn?.isChecked = isCheck
    }
}
