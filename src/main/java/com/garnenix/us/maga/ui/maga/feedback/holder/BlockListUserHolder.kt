/*
 * Binds one blocked Member row by loading its avatar and nickname, then sends taps on the delete
 * view to an OnUnblockListener stored in the adapter's mExtend map under "extent_listener",
 * passing the row position and member id.
 */
package com.garnenix.us.maga.ui.maga.feedback.holder

import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.databinding.ItemBlockListBinding

import unnamed.ImageLoader
import unnamed.OnUnblockListener

class BlockListUserHolder(view: View) : FlowHolder<Member>(view) {

    val binding = ItemBlockListBinding.bind(view)

    override fun onBindData(data: Member) {
        ImageLoader.loadAvatar(binding.avatar, data)
        binding.name.setNick(data)

        binding.delete.setOnClickListener {
            (adapter.mExtend["extent_listener"] as? OnUnblockListener)?.apply {
                // adapterPosition is read when the tap happens, not at bind time, so it reflects
                // the row's current place.
                onUnblock(adapterPosition, data.id)
            }
        }
    }

    override fun onUpdateData(data: Member): Boolean {
        return false
    }
}
