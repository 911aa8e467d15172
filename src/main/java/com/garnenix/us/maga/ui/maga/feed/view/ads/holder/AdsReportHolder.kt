/*
 * Shows one Option as a report-reason row, with its desc as the label and its selected flag as the
 * checkbox state.
 */
package com.garnenix.us.maga.ui.maga.feed.view.ads.holder

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.api.entity.Option
import com.garnenix.us.maga.databinding.LayoutAdReportItemBinding

class AdsReportHolder(view: View): FlowHolder<Option>(view) {

    private val binding = LayoutAdReportItemBinding.bind(view)


    //模板方法
    override fun onBindData(data: Option) {
        binding.tvName.text = data.desc
        binding.ivCheckbox.isSelected = data.selected
    }

    /**
     * 仅在选中状态变化时更新勾选框
     */
    override fun onUpdateData(data: Option): Boolean {
        // Writes isSelected only when it differs from the option, and never refreshes the label.
        if (data.selected != binding.ivCheckbox.isSelected) {
            binding.ivCheckbox.isSelected = data.selected
        }
        return true
    }
}
