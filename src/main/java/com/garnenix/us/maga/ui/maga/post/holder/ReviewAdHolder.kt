/*
 * Shows an ad slot in the review list, filled with a banner or a native ad once the slot
 * controller reports a load result. Each bind either collapses the row or resets it and registers
 * a new SlotLoadCallback. The holder keeps only the latest callback, so results reaching callbacks
 * from earlier binds are ignored. The report action on either ad opens a dialog, and a submit sets
 * isEnabled and rebinds, which collapses the row. Attach and detach switch the controller's active
 * state.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import android.view.ViewGroup

import cn.melbezo.android.adapter.FlowHolder

import com.google.android.gms.ads.AdView
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.LayoutReviewAdHolderBinding
import com.garnenix.us.maga.ui.maga.feed.viewmodel.AdPostAction

import unnamed.AdLayoutFactory
import unnamed.AdLoadCallback
import unnamed.AdSlotController
import unnamed.ToastUtil

class ReviewAdHolder(view: View) : FlowHolder<AdSlotController>(view) {
    private val binding = LayoutReviewAdHolderBinding.bind(itemView)
    internal var adData: AdSlotController? = null
    /**
     * This field is the token for the current bind, and callbacks compare themselves to it by
     * identity.
     */
    private var loadCallback: SlotLoadCallback? = null

    private fun hideFunView() {
        binding.adContainer.removeAllViews()
        binding.adContainer.visibility = View.GONE
        binding.divideMain.visibility = View.GONE
    }

    private fun showFunView() {
        binding.adContainer.visibility = View.VISIBLE
        binding.divideMain.visibility = View.VISIBLE
    }

    internal fun hideLayoutShow() {
        hideFunView()
        // Zero height collapses the whole row, not just the ad container, and only the other
        // branch of onBindData restores WRAP_CONTENT.
        binding.rootLayout.layoutParams.height = 0
    }

    override fun onBindData(data: AdSlotController) {
        adData = data
        loadCallback = null
        // A slot with isEnabled set, as after a submitted report, stays collapsed and gets no
        // listener.
        if (data.isEnabled) {
            hideLayoutShow()
        } else {
            binding.rootLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            hideFunView()
            val callback = SlotLoadCallback(data, this)
            loadCallback = callback
            // Listeners from earlier binds are not removed here, and the identity check in
            // SlotLoadCallback discards their results.
            data.addLoadListener(callback)
        }
    }

    // Shows the banner when one was loaded, otherwise falls back to the native ad.
    class SlotLoadCallback(private val adData: AdSlotController, private val holder: ReviewAdHolder) : AdLoadCallback {

        override fun onFailed() {
            // A callback replaced by a later bind does nothing.
            if (holder.loadCallback !== this) return
            holder.hideLayoutShow()
        }

        override fun onSuccess() {
            if (holder.loadCallback !== this) return
            // A loaded AdView takes precedence over the native ad.
            if (adData.adView != null) {
                holder.tryAddAdView(adData.entityAdSlotId!!, adData.adView!!)
            } else {
                holder.tryFillNativeAd()
            }
        }
    }

    override fun onUpdateData(data: AdSlotController): Boolean {
        return false
    }

    internal fun tryAddAdView(slotId: String, adView: AdView) {
        if (UiUtils.isActivityAlive(context)) {
            try {
                binding.adContainer.removeAllViews()
                // The lambda opens the report dialog with the factory's argument. On submit it
                // sets isEnabled and rebinds, so the row collapses; otherwise it shows a toast.
                binding.adContainer.addView(AdLayoutFactory.createReviewBannerView(itemView, adView) {
                    adData ?: return@createReviewBannerView
                    AdPostAction(itemView.context).showAdReportDialog(itemView.context, adData!!, it) { isSubmit ->
                        if (isSubmit) {
                            adData!!.isEnabled = true
                            onBindData(adData!!)
                        } else {
                            ToastUtil.show("error")
                        }
                    }
                })
                showFunView()
                adData?.setNativeSlotId(slotId)
            } catch (ignore: Exception) {
                tryFillNativeAd()
            }
        } else {
            hideLayoutShow()
        }
    }

    internal fun tryFillNativeAd() {
        // This needs both a native ad and a live activity; otherwise the row is collapsed.
        if (adData?.nativeAd != null && UiUtils.isActivityAlive(context)) {
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(AdLayoutFactory.createReviewNativeView(itemView, adData!!.nativeAd!!) {
                adData ?: return@createReviewNativeView
                AdPostAction(itemView.context).showAdReportDialog(itemView.context, adData!!, it) { isSubmit ->
                    if (isSubmit) {
                        adData!!.isEnabled = true
                        onBindData(adData!!)
                    } else {
                        ToastUtil.show("error")
                    }
                }
            })
            showFunView()
            adData?.setBannerSlotId(adData?.entityPlacementId!!)
        } else {
            hideLayoutShow()
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Marks the slot active while the row is attached; detaching clears it.
        adData?.setActive(true)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        adData?.setActive(false)
    }
}
