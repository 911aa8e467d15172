/*
 * Binds one collection entry to a list row and opens ActivityMyCollectPost with it when the row is
 * tapped. The click listener is set once in init, while onBindData stores the entity it sends, so
 * a tap always carries whatever entry was bound last to this recycled row.
 */
package com.garnenix.us.maga.ui.member.holder

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.LayoutItemCollectBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.ActivityMyCollectPost
import com.garnenix.us.maga.ui.member.entity.CollectEntity

import unnamed.CountFormatter
import unnamed.TextFormatter

class CollectItemHolder(view: View): BaseMagaViewHolder<CollectEntity>(view) {
    private val binding = LayoutItemCollectBinding.bind(view)

    private var entity: CollectEntity? = null

    init {
        binding.root.setOnClickListener {
            val context = it.context
            val intent = Intent(context, ActivityMyCollectPost::class.java)
            intent.putExtra("key_collect_data", entity)
            // Without an Activity context, starting an activity needs FLAG_ACTIVITY_NEW_TASK.
            if (UiUtils.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, null)
            } else {
                context.startActivity(intent)
            }
        }
    }

    override fun onBindData(data: CollectEntity) {
        this.entity = data
        // A negative count hides the description. Zero shows "0", and positive counts go through
        // CountFormatter, so a count of 0 reads "0 " followed by the count_collection text.
        if (data.count < 0) {
            binding.des.visibility = View.GONE
        }else {
            binding.des.visibility = View.VISIBLE
            val count = if (data.count > 0) CountFormatter.format(data.count) else "0"
            var des = "$count ${getStringRes(R.string.count_collection)}"
            binding.des.text = des
        }

        // Null or empty names show as blank, so TextFormatter only ever gets a non-empty name.
        binding.name.text = if (TextUtils.isEmpty(data.name)) "" else TextFormatter.format(data.name!!)
    }

    override fun onUpdateData(data: CollectEntity): Boolean {
        return false
    }
}
