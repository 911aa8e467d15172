/*
 * A toolbar that inflates its binding, then applies the optional XML attributes: title, back icon,
 * "more" icon and back-button visibility. The back button closes the hosting Activity, and setters
 * let callers change the title, back label and "more" icon afterwards.
 */
package com.garnenix.us.maga.ui.widget.toolbar

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes

import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.CommonNavBarBinding
import com.garnenix.us.maga.hideKeyboard

class CommonNavBar @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var binding: CommonNavBarBinding

    init {
        binding = CommonNavBarBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            // Styleable indices read here: 3 is the title, 0 the back icon, 1 the "more" icon and
            // 2 whether to show back.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonNavBar)
            // An empty or missing title leaves the layout's own text in place.
            typedArray.getString(3).run {
                if (!TextUtils.isEmpty(this)) {
                    binding.title.text = this
                }
            }
            val drawable = typedArray.getDrawable(0)
            drawable?.let {
                binding.back.setImageDrawable(it)
            }
            val morePic = typedArray.getDrawable(1)
            // The "more" button only becomes visible when an icon is supplied.
            morePic?.let {
                binding.more.visibility = View.VISIBLE
                binding.more.setImageDrawable(it)
            }
            // Back stays visible unless the attribute is explicitly false.
            val showBack = typedArray.getBoolean(2, true)
            if (showBack) {
                binding.back.visibility = View.VISIBLE
            } else {
                binding.back.visibility = View.GONE
            }
            // The TypedArray must be recycled after its values are read.
            typedArray.recycle()
        }

        binding.back.setOnClickListener {
            // Back does nothing unless the view sits directly in an Activity; the keyboard is
            // hidden before the back press.
            if (context is Activity) {
                context.hideKeyboard()
                context.onBackPressed()
            }
        }
    }

    /**
     * A null title is ignored, unlike setBackTitle, where null clears the label.
     */
    fun setTitle(title: String?) {
        title?.let {
            binding.title.text = it
        }
    }

    fun setBackTitle(title: String?) {
        binding.backTitle.text = title
    }

    /**
     * Shows the "more" button as well, since it may still be hidden.
     */
    fun setMoreRes(@DrawableRes res: Int) {
        binding.more.visibility = View.VISIBLE
        binding.more.setImageResource(res)
    }

    fun setOnMoreClickListener(listener: OnClickListener?) {
        binding.more.setOnClickListener(listener)
    }

}
