/*
 * Debug screen for the ad A/B settings held in AbTestManager: a master switch, testEnabled, plus a
 * feed type and a detail type, each set to 0, 1 or 2. One shared click listener writes the chosen
 * value into AbTestManager. The check icons are then redrawn from AbTestManager's current state
 * rather than from the clicked view, so the screen always shows the stored values, including on
 * first open.
 */
package com.garnenix.us.maga.ui.debug.ad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityCacheAdBinding
import unnamed.AbTestManager

class ActivityCacheAd : BaseMagaActivity() {

    private lateinit var binding: ActivityCacheAdBinding

    /**
     * Each group shows only the icon that matches its current value; for example, feedType 2 shows
     * only feedBannerIcon. A value other than 0, 1 or 2 hides all three icons of that group.
     */
    private fun checkShow() {
        binding.feedBothIcon.visibility = if (AbTestManager.feedType == 0) View.VISIBLE else View.GONE
        binding.feedNativeIcon.visibility = if (AbTestManager.feedType == 1) View.VISIBLE else View.GONE
        binding.feedBannerIcon.visibility = if (AbTestManager.feedType == 2) View.VISIBLE else View.GONE
        binding.detailBothIcon.visibility = if (AbTestManager.detailType == 0) View.VISIBLE else View.GONE
        binding.detailNativeIcon.visibility = if (AbTestManager.detailType == 1) View.VISIBLE else View.GONE
        binding.detailBannerIcon.visibility = if (AbTestManager.detailType == 2) View.VISIBLE else View.GONE
    }

    /**
     * Icons are drawn from the stored values before any click, so the screen opens showing the
     * current choices.
     */
    private fun initActivity() {
        initClick()
        checkShow()
        refreshTest()
    }

    private fun initClick() {
        val click = View.OnClickListener {
            when (it.id) {
                R.id.title_main -> {
                    // Flips the master switch and returns early, because only its own icon
                    // changes, so checkShow is skipped.
                    AbTestManager.testEnabled = !AbTestManager.testEnabled
                    refreshTest()
                    return@OnClickListener
                }
                // Both groups use the same mapping (1 for native, 2 for banner, 0 for both), which
                // must agree with the icon rules in checkShow.
                R.id.feed_native -> AbTestManager.feedType = 1
                R.id.feed_banner -> AbTestManager.feedType = 2
                R.id.feed_both -> AbTestManager.feedType = 0
                R.id.detail_native -> AbTestManager.detailType = 1
                R.id.detail_banner -> AbTestManager.detailType = 2
                R.id.detail_both -> AbTestManager.detailType = 0
            }
            // Runs after every click except the title, including an id that matched nothing, and
            // repaints both groups.
            checkShow()
        }
        binding.titleMain.setOnClickListener(click)
        binding.feedBoth.setOnClickListener(click)
        binding.feedNative.setOnClickListener(click)
        binding.feedBanner.setOnClickListener(click)
        binding.detailBoth.setOnClickListener(click)
        binding.detailNative.setOnClickListener(click)
        binding.detailBanner.setOnClickListener(click)
    }

    private fun refreshTest() {
        binding.titleMainIcon.visibility = if (AbTestManager.testEnabled) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCacheAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActivity()
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            val intent = Intent(context, ActivityCacheAd::class.java)
            context.startActivity(intent)
        }
    }
}
