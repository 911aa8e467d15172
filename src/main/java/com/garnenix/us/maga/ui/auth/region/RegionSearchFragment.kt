package com.garnenix.us.maga.ui.auth.region

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.databinding.FragmentSearchPrefectureBinding
import com.garnenix.us.maga.databinding.ItemRegionBinding
import unnamed.RegionAdapter
import unnamed.RegionItem

/**
 * The search overlay of RegionSelectorActivity: the regions whose names contain the typed text. A
 * tap goes to the same item listener as a tap in the full list.
 */
class RegionSearchFragment : Fragment() {

    private var binding: FragmentSearchPrefectureBinding? = null
    private var all: List<RegionItem> = emptyList()
    private var query: String = ""
    private val results = ArrayList<RegionItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentSearchPrefectureBinding.inflate(inflater, container, false)
        binding = b
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = ResultAdapter()
        filter()
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun bindData(list: List<RegionItem>) {
        all = list
        filter()
    }

    fun bindQueryText(text: String) {
        query = text.trim()
        filter()
    }

    private fun filter() {
        results.clear()
        if (query.isNotEmpty()) {
            all.filterTo(results) { it.name.orEmpty().contains(query, ignoreCase = true) }
        }
        val b = binding ?: return
        b.recycler.adapter?.notifyDataSetChanged()
        b.tvNoResult.visibility = if (query.isNotEmpty() && results.isEmpty()) View.VISIBLE else View.GONE
    }

    private inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ItemRegionBinding.inflate(layoutInflater, parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = ItemRegionBinding.bind(holder.itemView)
            row.name.text = results[position].name
            holder.itemView.setOnClickListener {
                val item = results.getOrNull(holder.bindingAdapterPosition) ?: return@setOnClickListener
                val listAdapter = (activity as? RegionSelectorActivity)?.mIndexLayout?.recyclerView?.adapter as? RegionAdapter
                listAdapter?.itemClickListener?.onItemClick(it, -1, holder.bindingAdapterPosition, item)
            }
        }
    }
}
