/*
 * Reports an ad exposure while a list scrolls. On each scroll step that moves more than 10 pixels
 * vertically, it checks the last visible row of a LinearLayoutManager list. If that row is an
 * AdMobPostHolder whose ad post is not yet marked, it tells AdMobDelegate once and then marks the
 * post.
 */
package com.garnenix.us.maga.ui.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnenix.us.maga.ui.maga.feed.holder.AdMobPostHolder
import com.solvevio.advertisement.admob.AdMobDelegate

import kotlin.math.abs

/**
 * 列表滚动时为最后一个可见的广告上报曝光
 */
class AutoAdExposeDispatcher : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Small or zero vertical moves are ignored, e.g. dy of 8 or -10 returns here, while dy of
        // 11 goes on.
        if (abs(dy) <= 10) return

        val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        val viewHolder = recyclerView.findViewHolderForAdapterPosition(lastVisibleItem)
        if (viewHolder is AdMobPostHolder) {
            if (viewHolder.adPost != null) {
                // 每个广告只上报一次曝光
                if (viewHolder.adPost?.isPrefetched != true) {
                    AdMobDelegate.onAdExposed(
                        viewHolder.adPost!!.entryId,
                        viewHolder.adPost!!.entryKey
                    )
                    viewHolder.adPost!!.isPrefetched = true
                }
            }
        }
    }

    fun onListRefresh() {
        AdMobDelegate.onRestLastCacheAdList()
    }
}
