/*
 * Shows an AdMob banner or native ad inside a feed item. On bind or attach it reuses an ad already
 * stored on the slot (currentAd, bannerEntry, nativeEntry), or pulls one synchronously from
 * AdMobCacheManager. It tries banner before native and collapses the container when neither
 * exists. The onAttach flag gates impression reporting. The slot's isRendered and isPrefetched
 * flags make stock reporting, pool refill and impression reporting happen once per slot rather
 * than once per bind.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import com.garnenix.us.maga.databinding.LayoutAdmobHolderBinding
import com.solvevio.advertisement.admob.pool.AdMobCacheManager
import unnamed.AdBannerResult
import unnamed.AdCacheKey
import unnamed.AdCacheResult
import unnamed.FeedAdEventTracker
import unnamed.AdExposureTracker
import unnamed.AdLayoutFactory
import unnamed.AdParamsUtil
import unnamed.AdSlotHolder
import unnamed.ToastUtil

class AdMobPostHolder(view: View) : AdsBasePostHolder(view) {

    private val binding: LayoutAdmobHolderBinding = LayoutAdmobHolderBinding.bind(view)

    /**
     * True from onViewAttachedToWindow until onViewDetachedFromWindow; impressions are reported
     * only while it is set.
     */
    private var onAttach = false

    override fun onUpdateData(data: AdSlotHolder): Boolean {
        return false
    }

    /**
     * Asks the cache manager to top up both pools; throughout this class type 1 is the banner and
     * type 0 the native ad. If createRequest returns null, that pool is skipped.
     */
    private fun checkFillAdPool() {
        adPost?.let { post ->
            // 检查 Banner 缓存
            post.createRequest(1)?.let { key ->
                AdMobCacheManager.checkFillPool(1, key)
            }
            // 检查 Native 原生广告缓存
            post.createRequest(0)?.let { key ->
                AdMobCacheManager.checkFillPool(0, key)
            }
        }
    }

    private fun noAdToFill() {
        binding.adParent.removeAllViews()
        binding.adParent.visibility = View.GONE
    }

    /**
     * On a successful report the slot is removed from the adapter, otherwise a toast is shown.
     * Nothing happens when no slot is bound.
     */
    private fun onAdMoreClick(view: View) {
        adPost ?: let { return }
        postAction.showPostReportDialog(context, adPost!!, view) { isSuccess ->
            if (isSuccess) {
                adapter.itemRemoved(adPost!!)
            } else {
                ToastUtil.show("error")
            }
        }
    }

    /**
     * Priority is an already loaded banner, then an already loaded native ad, then a synchronous
     * cache lookup. With no slot bound, the container is collapsed.
     */
    private fun tryFillAdToParent() {
        val post = adPost
        if (post != null) {
            binding.adParent.visibility = View.VISIBLE
            when {
                post.bannerEntry?.adView != null -> tryFillBannerAd(post.bannerEntry!!)
                post.nativeEntry?.nativeAd != null -> tryFillNativeAd(post.nativeEntry!!)
                else -> trySyncFill()
            }
        } else {
            noAdToFill()
        }
    }

    /**
     * Wraps the banner in the post layout and routes its more button to onAdMoreClick. It then
     * replaces whatever was shown and stores the entry as currentAd, so a later bind restores it
     * through tryRecoverAdShow.
     */
    private fun tryFillBannerAd(entry: AdBannerResult) {
        val bannerView = AdLayoutFactory.createPostBannerView(itemView, entry.adView) { v ->
            onAdMoreClick(v)
        }
        binding.adParent.visibility = View.VISIBLE
        binding.adParent.removeAllViews()
        binding.adParent.addView(bannerView)
        adPost?.currentAd = entry
        tryReportImpression()
    }

    /**
     * Native counterpart of tryFillBannerAd, with the same replace, record and report steps.
     */
    private fun tryFillNativeAd(entry: AdCacheResult) {
        val nativeAdView = AdLayoutFactory.createPostNativeView(itemView, entry.nativeAd) { v ->
            onAdMoreClick(v)
        }
        binding.adParent.visibility = View.VISIBLE
        binding.adParent.removeAllViews()
        binding.adParent.addView(nativeAdView)
        adPost?.currentAd = entry
        tryReportImpression()
    }

    /**
     * Restoring picks the fill by the runtime type of the stored ad. Any other value, null
     * included, falls back to the normal fill order.
     */
    private fun tryRecoverAdShow(data: Any?) {
        when (data) {
            is AdBannerResult -> tryFillBannerAd(data)
            is AdCacheResult -> tryFillNativeAd(data)
            else -> tryFillAdToParent()
        }
    }

    /**
     * Reports at most once per slot. It needs a non-empty entryKey, isPrefetched still false and
     * the view attached. Example: a fill while detached skips the report, and
     * onViewAttachedToWindow retries it because isPrefetched is still false.
     */
    private fun tryReportImpression() {
        val post = adPost ?: return
        val key = post.entryKey
        if (!key.isNullOrEmpty() && !post.isPrefetched && onAttach) {
            // The flag is set before the tracker call, so later fills of the same slot do not
            // report again.
            post.isPrefetched = true
            val eventParams = AdParamsUtil.buildParams(post)
            FeedAdEventTracker.reportAdImpression(
                key,
                post.getOrAssignId(),
                post.entryType,
                eventParams
            )
        }
    }

    private fun trySyncFill() {
        when {
            trySyncFillBanner() -> return // 同步获取某种广告类型
            trySyncFillNative() -> return
            else -> noAdToFill()
        }
    }

    /**
     * A cache hit is kept on the slot as bannerEntry, so later fills reuse it without another
     * lookup. The result is false for a missing slot, a null key or a cached object of another
     * type.
     */
    private fun trySyncFillBanner(): Boolean {
        adPost?.createRequest(1)?.let { key ->
            (AdMobCacheManager.getCachedAd(1, key) as? AdBannerResult)?.also {
                adPost?.bannerEntry = it
                tryFillBannerAd(it)
                return true
            }
        }
        return false
    }

    /**
     * Same as trySyncFillBanner but for type 0, storing the hit as nativeEntry.
     */
    private fun trySyncFillNative(): Boolean {
        adPost?.createRequest(0)?.let { key ->
            (AdMobCacheManager.getCachedAd(0, key) as? AdCacheResult)?.also {
                adPost?.nativeEntry = it
                tryFillNativeAd(it)
                return true
            }
        }
        return false
    }

    override fun onExposure(percent: Int, visible: Boolean) {
        super.onExposure(percent, visible)
        // At 20 percent or more visible, with a tagged slot, exposure goes to AdExposureTracker on
        // every such callback; this code does not dedupe the calls.
        if (percent >= 20) {
            if (adPost != null && adPost?.tag != null) {
                AdExposureTracker.track(adPost!!)
            }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Must be set before tryReportImpression below, which checks it.
        onAttach = true
        val post = adPost
        if (post != null) {
            // Only the first attachment of this slot reports stock and refills the pools;
            // isRendered stops repeats on reattach.
            if (!post.isRendered) { // 重新上报存货
                FeedAdEventTracker.reportAdStock(
                    post.getOrAssignId(),
                    null
                )
                checkFillAdPool() // 重新填充对应的广告缓存池
                post.isRendered = true
            }
            if (!post.isPrefetched) {
                tryReportImpression()
            }
            val key = post.entryKey
            // If an ad is already shown, the cache manager is told it was exposed; otherwise the
            // fill happens now.
            if (!key.isNullOrEmpty() && post.currentAd != null) {
                val cacheKey = AdCacheKey(key, post.getOrAssignId(), 0)
                AdMobCacheManager.onAdExposed(cacheKey, post.entryId, post.entryType)
            } else {
                tryFillAdToParent()
            }
        }
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        onAttach = false
    }

    override fun onBindData(data: AdSlotHolder) {
        super.onBindData(data)
        AdExposureTracker.bind(data)
        // Bind redraws only when something is already loaded. With nothing loaded, filling waits
        // for onViewAttachedToWindow.
        when {
            adPost?.currentAd != null -> tryRecoverAdShow(adPost?.currentAd)
            adPost?.bannerEntry?.adView != null || adPost?.nativeEntry?.nativeAd != null -> tryFillAdToParent()
        }
    }
}
