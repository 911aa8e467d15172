/*
 * A settings row that inflates its item binding into itself, fills the icon, title, description
 * and arrow from XML attributes when built, and then lets callers change the description, the
 * arrow beside it and a red dot. Touches are throttled: each ACTION_DOWN goes through
 * isClickAllowed, and a gesture that starts within 500 ms of the previous one is swallowed.
 */
package com.garnenix.us.maga.ui.widget.item

import android.app.ContextProvider
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ItemSettingBinding

import com.garnenix.us.maga.dipToPx

class SettingItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Set on every ACTION_DOWN, even a rejected one, so rapid tapping keeps the row blocked.
     */
    private var lastClickTime: Long = 0
    private val clickInterval: Long = 500

    var binding: ItemSettingBinding? =
        ItemSettingBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItem)
        // The indices are positions in R.styleable.SettingItem. A result of 0 means no icon was
        // given, and the icon is then hidden below.
        val iconId = typedArray.getResourceId(1, 0)
        val title = typedArray.getString(2)
        val desc = typedArray.getString(0)

        // The arrow shows by default when the attribute is absent.
        val enableArrow = typedArray.getBoolean(3, true)

        typedArray.recycle()
        binding?.apply {
            if (iconId != 0) {
                icon.setImageResource(iconId)
            } else {
                icon.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(title)) {
                titleContent.text = title
            }

            if (!TextUtils.isEmpty(desc)) {
                this.desc.text = desc
            }

            if (!enableArrow) {
                // INVISIBLE rather than GONE keeps the space the arrow takes.
                rightArrow.visibility = View.INVISIBLE
            }
        }
    }

    // Rejects touches that arrive within clickInterval of the previous one
    private fun isClickAllowed(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: downs at 1000, 1400 and 1800 ms. The second is 400 ms after the first and is
        // rejected, and the time stored becomes 1400, so the third is rejected as well.
        val isAllowed = (currentTime - lastClickTime) >= clickInterval
        lastClickTime = currentTime
        return isAllowed
    }

    fun updateDesc(enableArrow: Boolean, address: String?) {
        binding?.desc?.apply {
            val padding: Int
            if (enableArrow) {
                text = address
                val arrow = R.drawable.ic_arrow
                val left = 0
                val top = 0
                val right = arrow
                val bottom = 0
                setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
                // The 5 dp gap only separates the arrow from non-empty text.
                padding = dipToPx(if (TextUtils.isEmpty(address)) 0f else 5f)
            } else {
                text = address
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                padding = 0
            }

            // This is set in both branches, so a padding left over from an earlier call with the
            // arrow is reset.
            compoundDrawablePadding = padding
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (!isClickAllowed()) {
                // Consuming the down keeps children and click listeners from seeing the gesture at
                // all.
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    val descView get() =  binding?.desc

    fun setDesc(text: String?) {
        binding?.desc?.text = text
    }

    fun setTitle(text: String?) {
        binding?.titleContent?.text = text
    }

    /**
     * The row's red dot (its right icon) and the text beside it, e.g. the newest version on the
     * updates row.
     */
    fun setRedDot(show: Boolean, text: String?) {
        binding?.rightIcon?.apply {
            setImageResource(R.drawable.main_tab_red_dot)
            visibility = if (show) android.view.View.VISIBLE else android.view.View.GONE
        }
        // This replaces the description text even when the dot is being hidden.
        binding?.desc?.text = text
    }


}
