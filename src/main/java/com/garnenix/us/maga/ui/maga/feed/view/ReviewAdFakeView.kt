/*
 * Shows an up and a down icon, each with a count, for an `AdSlotController`. The controller is
 * used as a vote toggle: `slotHeight` holds the current choice (1 up, -1 down, 0 none),
 * `layoutType` the up count and `slotWidth` the down count. Icon taps change these fields on the
 * shared controller directly. `refreshCount` and `refreshType` then redraw the counts and the icon
 * selection from it.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutReviewAdFakeViewBinding
import unnamed.AdSlotController

class ReviewAdFakeView : ConstraintLayout {
    private val binding: LayoutReviewAdFakeViewBinding
    private var adData: AdSlotController? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Runs for every constructor, so the layout is inflated and the listeners are set however the
     * view is created.
     */
    init {
        binding = LayoutReviewAdFakeViewBinding.inflate(LayoutInflater.from(context), this)
        val mClick = OnClickListener {
            when (it.id) {
                R.id.icon_down -> onClickDown()
                R.id.icon_up -> onClickUp()
            }
        }
        binding.iconUp.setOnClickListener(mClick)
        binding.iconDown.setOnClickListener(mClick)
    }

    /**
     * Down toggles the choice. From -1 it clears to 0 and lowers the down count. From 0 it selects
     * down. From 1 it moves the choice from up to down. For example, slotHeight 1, layoutType 5
     * and slotWidth 2 become -1, 4 and 3. Any other slotHeight changes nothing, but the view still
     * refreshes.
     */
    private fun onClickDown() {
        val data = adData ?: return
        when (data.slotHeight) {
            -1 -> {
                data.slotHeight = 0
                data.slotWidth -= 1
            }

            0 -> {
                data.slotHeight = -1
                data.slotWidth += 1
            }

            1 -> {
                data.slotHeight = -1
                data.layoutType -= 1
                data.slotWidth += 1
            }
        }
        refreshCount()
        refreshType()
    }

    /**
     * Up works the same way in reverse. Selecting up from -1 also lowers the down count, and
     * tapping up again from 1 clears it to 0 and lowers the up count.
     */
    private fun onClickUp() {
        val data = adData ?: return
        when (data.slotHeight) {
            -1 -> {
                data.slotHeight = 1
                data.layoutType += 1
                data.slotWidth -= 1
            }

            0 -> {
                data.slotHeight = 1
                data.layoutType += 1
            }

            1 -> {
                data.slotHeight = 0
                data.layoutType -= 1
            }
        }
        refreshCount()
        refreshType()
    }

    private fun refreshCount() {
        val data = adData ?: return
        // A count of zero or less is made invisible rather than gone, so the layout keeps its
        // space.
        if (data.layoutType <= 0) {
            binding.countUp.visibility = View.INVISIBLE
        } else {
            binding.countUp.visibility = View.VISIBLE
            binding.countUp.text = data.layoutType.toString()
        }
        if (data.slotWidth <= 0) {
            binding.countDown.visibility = View.INVISIBLE
        } else {
            binding.countDown.visibility = View.VISIBLE
            binding.countDown.text = data.slotWidth.toString()
        }
    }

    private fun refreshType() {
        val data = adData ?: return

        // Each icon's selected state shows which choice is active; at 0 neither icon is selected.
        val downSelected = data.slotHeight == -1
        binding.iconDown.isSelected = downSelected
        val upSelected = data.slotHeight == 1
        binding.iconUp.isSelected = upSelected
    }

    /**
     * The controller is kept by reference and changed in place by later taps. Passing null stops
     * tap handling, and the counts and icons keep their last display.
     */
    fun setFakeShow(adData: AdSlotController?) {
        this.adData = adData
        refreshCount()
        refreshType()
    }
}
