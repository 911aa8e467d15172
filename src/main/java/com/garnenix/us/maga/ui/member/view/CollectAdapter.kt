/*
 * Backs a RecyclerView of collect entries, each row showing a name and a post count. initList
 * fills the list, appendList pages in more rows and addNewCollect inserts a newly created entry,
 * and each change is followed by the matching insert notification. A row click looks up the entity
 * at the holder's current position and passes it to the listener set through bindListener.
 */
package com.garnenix.us.maga.ui.member.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutItemCollectBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import unnamed.CountFormatter
import unnamed.TextFormatter

class CollectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list = ArrayList<CollectEntity>()
    private var clickListener: OnItemClickListener? = null

    fun addNewCollect(entity: CollectEntity) {
        // Inserts at index 1 once the list has items, so the current first entry keeps the top
        // slot: [A, B] plus C gives [A, C, B], while an empty list gets C at 0.
        val index = if (list.isEmpty()) { 0 } else { 1 }
        list.add(index, entity)
        notifyItemInserted(index)
    }

    fun appendList(entityList: List<CollectEntity>) {
        if (entityList.isEmpty()) {
            return
        }
        // The start position is read before addAll so that the notified range covers only the new
        // rows: 3 existing rows plus 2 new ones notifies (3, 2).
        val pos = itemCount
        list.addAll(entityList)
        notifyItemRangeInserted(pos, entityList.size)
    }

    fun bindListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun initList(entityList: List<CollectEntity>) {
        // An empty input returns before clear, so the current rows stay in place.
        if (entityList.isEmpty()) {
            return
        }
        list.clear()
        list.addAll(entityList)
        notifyItemRangeInserted(0, itemCount)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val underHolder = holder as CollectViewHolder
        val entity = list[position]
        underHolder.bindEntity(entity)
        underHolder.itemView.setOnClickListener {
            // The position is read when the click happens, not when the row is bound. Rows shifted
            // by later inserts therefore report the entity now under them, and NO_POSITION is
            // skipped.
            val pos = underHolder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                clickListener?.onItemClick(list[pos])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutItemCollectBinding.bind(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.layout_item_collect, parent, false)
        )
        return CollectViewHolder(binding)
    }

    interface OnItemClickListener {

        fun onItemClick(entity: CollectEntity)
    }

    class CollectViewHolder(val binding: LayoutItemCollectBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindEntity(entity: CollectEntity) {
            // A negative count hides the count line. Zero shows "0", and a positive count goes
            // through CountFormatter; both are followed by the post label.
            if (entity.count < 0) {
                binding.des.visibility = View.GONE
            } else {
                binding.des.visibility = View.VISIBLE
                val count = if (entity.count <= 0) { "0" } else { CountFormatter.format(entity.count) }
                binding.des.text = "$count ${getStringRes(R.string.post)}"
            }
            binding.name.text = if (TextUtils.isEmpty(entity.name)) {
                ""
            } else {
                TextFormatter.format(entity.name!!)
            }
        }

    }

}
