/*
 * RecyclerView adapter that keeps a list of AdBannerConfig rows and binds each one to a
 * TestHolderAd using a single fixed slot id. The configs also hold each row's AdView, so a row
 * scrolled back into view reuses its ad and onDestroyAd can destroy every view created so far.
 */
package com.garnenix.us.maga.ui.debug.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.AdBannerConfig

class TestAdapter(private val slotId: String) : RecyclerView.Adapter<TestHolderAd>() {
    private val list = ArrayList<AdBannerConfig>()

    override fun getItemCount(): Int = list.size

    fun initListShow(list: ArrayList<AdBannerConfig>) {
        // Size is read before clearing because itemCount reads the list; with 3 old rows, rows 0
        // to 2 are announced as removed before the new rows are announced as inserted.
        val size = itemCount
        this.list.clear()
        notifyItemRangeRemoved(0, size)
        this.list.addAll(list)
        notifyItemRangeInserted(0, list.size)
    }

    fun onDestroyAd() {
        // Configs whose row was never bound still have a null adView and are skipped.
        list.forEach {
            it.adView?.destroy()
        }
    }

    override fun onBindViewHolder(holder: TestHolderAd, position: Int) {
        holder.bindAd(slotId, list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestHolderAd =
        TestHolderAd(LayoutInflater.from(parent.context).inflate(TestHolderAd.LAYOUT, parent, false))
}
