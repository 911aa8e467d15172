/*
 * Draws one entry of a topic category menu and marks it selected or unselected. Selection is read
 * from the adapter's shared extension map under the key "RV_TRACKER", which holds a set of
 * selected ids.
 */
package com.garnenix.us.maga.ui.post.topic

import android.graphics.Typeface
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ItemTopicClassifyBinding
import unnamed.TopicClassify

class TopicClassifyHolder(view: View) : FlowHolder<TopicClassify>(view) {
    private val binding = ItemTopicClassifyBinding.bind(view)

    override fun onBindData(data: TopicClassify) {
        // If the key is missing or holds anything other than a HashSet, set is null and the entry
        // is drawn as unselected.
        val set = adapter.mExtend.get("RV_TRACKER") as? HashSet<*>
        val isSelected = set?.contains(data.id) == true
        binding.menuText.text = data.name
        // Both branches set the background, text colour, typeface and indicator, so a recycled
        // view never keeps the other state's styling.
        if (isSelected) {
            binding.root.setBackgroundResource(R.drawable.menu_background)
            binding.menuText.setTextColor(getColor(R.color.text_main))
            binding.menuText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            binding.menuIndicator.visibility = View.VISIBLE
        } else {
            binding.root.background = null
            binding.menuText.setTextColor(getColor(R.color.text_desc))
            binding.menuText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            binding.menuIndicator.visibility = View.GONE
        }
    }

    override fun onUpdateData(data: TopicClassify): Boolean  = false
}
