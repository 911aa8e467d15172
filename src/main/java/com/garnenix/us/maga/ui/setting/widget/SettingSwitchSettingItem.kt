/*
 * A relative layout row with an icon, a title and a switch, set up from SwitchSettingItem XML
 * attributes when it is constructed; callers reach the switch through switcher.
 */
package com.garnenix.us.maga.ui.setting.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.SwitchCompat

import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ItemSwitchSettingBinding

class SettingSwitchSettingItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding =
        ItemSwitchSettingBinding.inflate(LayoutInflater.from(context), this, true)

    val switcher: SwitchCompat get() = binding.switcher

    init {
        val typeAttr = context.obtainStyledAttributes(attrs, R.styleable.SwitchSettingItem)
        // Attributes are read by position, 0 as the icon resource and 1 as the title, so they
        // depend on the order of the SwitchSettingItem styleable; a missing icon yields 0.
        val icon = typeAttr.getResourceId(0, 0)
        val title = typeAttr.getString(1)
        typeAttr.recycle()

        with(binding) {
            if (icon != 0) {
                this.icon.setImageResource(icon)
            } else {
                this.icon.visibility = View.GONE
            }
            // An empty or missing title leaves the layout's own text in place.
            if (!TextUtils.isEmpty(title)) {
                this.title.text = title
            }
        }
    }

}
