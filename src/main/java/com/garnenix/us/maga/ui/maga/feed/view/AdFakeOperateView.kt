/*
 * Drives a vote-style up/down control over an AdSlotHolder: nativeIndex holds the vote state (1
 * up, 0 none, -1 down) and bannerIndex holds the net count shown in likeCount. Taps on click_up
 * and click_down go through one shared listener to onClickUp or onClickDown. These change the
 * holder in place, so the new state stays on it, and then redraw the text and the selection.
 * setOperateShow must be called first; until then every click and refresh returns without effect.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutAdFakeOperateViewBinding
import unnamed.AdSlotHolder

class AdFakeOperateView : ConstraintLayout {
    private val binding: LayoutAdFakeOperateViewBinding
    private var adPost: AdSlotHolder? = null


    /**
     * One listener serves both buttons and picks the action from the clicked view's id.
     */
    private val listener = View.OnClickListener {
        when (it.id) {
            R.id.click_up -> {
                onClickUp()
            }

            R.id.click_down -> {
                onClickDown()
            }
        }
    }

    private fun onClickDown() {
        val ad = adPost ?: return

        // Going from up (1) to down lowers the count by 2, because the up vote is removed and a
        // down vote is added; for example, bannerIndex 10 becomes 8. Pressing down again while
        // down clears the vote and adds 1 back. Any nativeIndex other than 1, 0 or -1 changes
        // nothing but still redraws.
        when (ad.nativeIndex) {
            0 -> {
                ad.nativeIndex = -1
                ad.bannerIndex -= 1
            }

            1 -> {
                ad.nativeIndex = -1
                ad.bannerIndex -= 2
            }

            -1 -> {
                ad.nativeIndex = 0
                ad.bannerIndex += 1
            }
        }
        refreshDataShow()
        refreshSelected()
    }

    private fun onClickUp() {
        val ad = adPost ?: return

        // This mirrors onClickDown: going from down (-1) to up adds 2, so 8 becomes 10, and
        // pressing up again while up returns to no vote with 1 taken off.
        when (ad.nativeIndex) {
            0 -> {
                ad.nativeIndex = 1
                ad.bannerIndex += 1
            }

            1 -> {
                ad.nativeIndex = 0
                ad.bannerIndex -= 1
            }

            -1 -> {
                ad.nativeIndex = 1
                ad.bannerIndex += 2
            }
        }
        refreshDataShow()
        refreshSelected()
    }

    private fun refreshDataShow() {
        val ad = adPost ?: return
        binding.shareCount.text = ad.retryCount.toString()
        binding.reviewCount.text = ad.displayCount.toString()
        binding.likeCount.text = ad.bannerIndex.toString()
    }

    private fun refreshSelected() {
        val ad = adPost ?: return
        // likeCount and iconUp are selected only for an up vote, iconDown only for a down vote,
        // and none of them at 0.
        binding.likeCount.isSelected = ad.nativeIndex == 1
        binding.iconDown.isSelected = ad.nativeIndex == -1
        binding.iconUp.isSelected = ad.nativeIndex == 1
    }

    constructor(context: Context) : super(context) {
        binding = LayoutAdFakeOperateViewBinding.inflate(LayoutInflater.from(context), this)
        binding.clickUp.setOnClickListener(listener)
        binding.clickDown.setOnClickListener(listener)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = LayoutAdFakeOperateViewBinding.inflate(LayoutInflater.from(context), this)
        binding.clickUp.setOnClickListener(listener)
        binding.clickDown.setOnClickListener(listener)
    }

    fun setOperateShow(adPost: AdSlotHolder) {
        this.adPost = adPost
        refreshDataShow()
        refreshSelected()
    }
}
