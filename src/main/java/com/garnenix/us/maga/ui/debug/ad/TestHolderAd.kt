/*
 * View holder that shows one banner ad per AdBannerConfig. The first time a config is bound,
 * bindAd builds and loads an AdView and stores it in the config. Later binds of the same config,
 * such as after recycling, move that stored view into this holder's container instead of
 * requesting a new ad. Ad lifecycle callbacks are only logged.
 */
package com.garnenix.us.maga.ui.debug.ad

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutTestHolderAdBinding
import unnamed.AdBannerConfig

class TestHolderAd(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = LayoutTestHolderAdBinding.bind(itemView)

    private fun onLog(message: String) {
        Log.d("", message)
    }

    /**
     * A view can have only one parent, so the stored AdView is first detached from the container
     * that last showed it, such as another holder's adContainer, before it is added here.
     */
    private fun recoverViewShow(view: AdView) {
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeAllViews()
        }
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER })
    }

    private fun tryLoadAndShow(slotId: String, config: AdBannerConfig) {
        // The new view is kept on the config so it outlives this holder: recoverViewShow reuses it
        // and the adapter destroys it.
        config.adView = AdView(itemView.context)
        // Size comes from the config while the unit id comes from the adapter, so every row loads
        // the same unit at its own config's size.
        config.adView!!.adSize = config.createAdSize(itemView.context)
        config.adView!!.adUnitId = slotId
        config.adView!!.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                onLog("onAdClicked")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                onLog("onAdClosed")
            }

            override fun onAdFailedToLoad(errorInfo: LoadAdError) {
                super.onAdFailedToLoad(errorInfo)
                onLog("onAdFailedToLoad -> errorInfo : $errorInfo")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                onLog("onAdImpression")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                onLog("onAdLoaded")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                onLog("onAdOpened")
            }

            override fun onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked()
                onLog("onAdSwipeGestureClicked")
            }
        }

        // The request starts before the view is attached; the view is added right away below and
        // shows the ad once it loads.
        config.adView!!.loadAd(AdRequest.Builder().build())

        // Clears whatever ad this recycled holder showed before.
        binding.adContainer.removeAllViews()
        binding.adContainer.addView(
            config.adView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER })
    }

    fun bindAd(slotId: String, data: AdBannerConfig) {
        binding.info.text = data.type
        // A null adView means this config has never been bound, so a fresh ad is requested;
        // otherwise its existing view is moved here.
        if (data.adView == null) {
            tryLoadAndShow(slotId, data)
        } else {
            recoverViewShow(data.adView!!)
        }

    }

    companion object {
        const val LAYOUT: Int = R.layout.layout_test_holder_ad
    }
}
