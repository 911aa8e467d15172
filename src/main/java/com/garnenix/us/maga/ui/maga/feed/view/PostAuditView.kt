/*
 * Shows four audit choices for a post, keeps at most one highlighted, and reports each new choice
 * as a TimestampedCount of post id and status on the default EventBus. The binding is inflated in
 * a property initializer, which runs before either constructor body, so bindViews can fill
 * optionViews and setOptionListeners can attach one listener that dispatches on the view id.
 * applyAuditStatus records the post id and maps a status to an option, and selectOption restyles
 * the views and posts the event. Setting the selection from code therefore posts an event as well.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutPostAuditViewBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getDrawableCompat
import org.greenrobot.eventbus.EventBus
import unnamed.TimestampedCount

class PostAuditView : LinearLayout {
    var binding: LayoutPostAuditViewBinding? = LayoutPostAuditViewBinding.bind(
        inflate(
            context,
            R.layout.layout_post_audit_view,
            this
        )
    )

    /**
     * Indexed by option: 0 normal, 1 self, 2 invisible, 3 recommend.
     */
    val optionViews: Array<TextView?> = arrayOfNulls<TextView>(4)
    /**
     * -1 means nothing is selected yet, so there is no previous option whose style needs
     * resetting.
     */
    var selectedOption: Int = -1
    var postId: Long = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
        setOptionListeners()
    }

    constructor(context: Context) : super(context) {
        bindViews()
        setOptionListeners()
    }

    fun bindViews() {
        optionViews[0] = binding?.auditOpeNormal
        optionViews[1] = binding?.auditOpeSelf
        optionViews[2] = binding?.auditOpeInvisible
        optionViews[3] = binding?.auditOpeRecommend
    }

    fun setOptionListeners() {
        val listener = OnClickListener {
            when (it.id) {
                R.id.audit_ope_normal -> selectOption(0)
                R.id.audit_ope_self -> selectOption(1)
                R.id.audit_ope_invisible -> selectOption(2)
                R.id.audit_ope_recommend -> selectOption(3)
                else -> {}
            }
        }
        optionViews.forEach{
            it?.setOnClickListener(listener)
        }
    }

    fun applyAuditStatus(postId: Long, auditStatus: Int) {
        this.postId = postId
        // Status maps to option as 2 to 3, 1 to 0, -3 to 2 and -2 to 1; any other status keeps the
        // current selection and posts nothing.
        when (auditStatus) {
            2 -> {
                selectOption(3)
            }

            1 -> {
                selectOption(0)
            }

            -3 -> {
                selectOption(2)
            }

            -2 -> {
                selectOption(1)
            }
        }
    }

    fun selectOption(index: Int) {
        // Selecting the current option again does nothing and posts no event; the index must be 0
        // to 3, or the array access throws.
        if (selectedOption == index) return
        if (selectedOption != -1) {
            optionViews[selectedOption]?.background = getDrawableCompat(R.drawable.bg_ff2fe3_100)
            optionViews[selectedOption]?.setTextColor(getColorCompat(R.color.CT_1))
        }
        selectedOption = index
         optionViews[selectedOption]?.background = getDrawableCompat(R.drawable.bg_white_stroke_r100)
         optionViews[selectedOption]?.setTextColor(getColorCompat(R.color.CO_H3))
        // This is the inverse of the mapping in applyAuditStatus; for example, index 2 posts -3,
        // and the else branch is reached only for indexes outside 0 to 3.
        val auditStatus = when(index) {
            0 -> {
                1
            }
            1 -> {
                -2
            }
            2 -> -3
            3 -> 2
            else ->  1

        }
        EventBus.getDefault().post(TimestampedCount(postId, auditStatus))
    }

    companion object
}
