/*
 * Renders a follow button in one of three states chosen by the BUTTON_ constants: follow,
 * following, and following with an extra icon shown for follow-back. Both following states mark
 * the view selected. After each change the button is disabled while selected unless
 * enableCancelFollow is true. setMemberFollowBack swaps the root background on its own, separate
 * from the state.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ViewFollowButtonBinding
import com.garnenix.us.maga.getStringRes

const val BUTTON_FOLLOW = 0
const val BUTTON_FOLLOWING = 1
const val BUTTON_FOLLOW_BACK = 2

class FollowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: ViewFollowButtonBinding =
        ViewFollowButtonBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is read only inside setFollowState, so a change takes effect at the next call.
     */
    var enableCancelFollow = true

    fun setFollowState(status: Int) {
        // A value outside 0..2 changes no text or icon, but isEnabled is still recomputed from the
        // current selected flag.
        when (status) {
            BUTTON_FOLLOW -> {
                this@FollowButton.isSelected = false
                binding.text.text = getStringRes(R.string.maga_follow)
                binding.icon.visibility = View.GONE
            }
            BUTTON_FOLLOWING -> {
                this@FollowButton.isSelected = true
                binding.text.text =
                    getStringRes(R.string.maga_following)
                binding.icon.visibility = View.GONE
            }
            BUTTON_FOLLOW_BACK -> {
                this@FollowButton.isSelected = true
                binding.text.text =
                    getStringRes(R.string.maga_following)
                binding.icon.visibility = View.VISIBLE
            }
        }
        // For example, BUTTON_FOLLOWING with enableCancelFollow false leaves the button selected,
        // so it becomes disabled. BUTTON_FOLLOW clears the selected flag and therefore always
        // enables it.
        isEnabled = !isSelected || enableCancelFollow
    }

    fun setMemberFollowBack() {
        binding.rootLayout.background = ResourcesCompat.getDrawable(
            resources, R.drawable.maga_shape_follow_mutual_bg, null
        )
    }

}
