package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.databinding.ItemIndexRegionBinding
import com.garnenix.us.maga.databinding.ItemRegionBinding
import com.garnenix.us.maga.ui.auth.region.widget.IndexCallbacks
import com.garnenix.us.maga.ui.auth.region.widget.IndexLayout

/**
 * The region list of an IndexLayout: its header rows, then the regions under their first letters.
 */
class RegionAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var layout: IndexLayout? = null
    private var entries: List<IndexEntry<RegionItem>> = emptyList()
    var itemClickListener: IndexCallbacks.ItemClickListener<RegionItem>? = null
        private set

    fun setItemClickListener(listener: IndexCallbacks.ItemClickListener<RegionItem>?) {
        itemClickListener = listener
    }

    /**
     * Groups the regions under the first letter of their names ("#" for any other first
     * character), in the IndexLayout's compare mode, shows them and hands the rows to callback.
     */
    fun loadData(list: List<RegionItem>, callback: IndexCallbacks.DataCallback<RegionItem>?) {
        val sorted = when (layout?.compareMode ?: IndexLayout.MODE_SORT_BY_INDEX) {
            IndexLayout.MODE_KEEP_ORDER -> list
            IndexLayout.MODE_SORT_BY_NAME -> list.sortedBy { it.name.orEmpty().lowercase() }
            else -> list.sortedBy { indexOf(it) }
        }
        val rows = ArrayList<IndexEntry<RegionItem>>()
        sorted.groupBy { indexOf(it) }.forEach { (index, items) ->
            rows.add(IndexEntry(index, null))
            items.forEach { rows.add(IndexEntry(index, it)) }
        }
        entries = rows
        notifyDataSetChanged()
        callback?.onDataLoaded(rows)
    }

    private fun indexOf(item: RegionItem): String {
        val first = item.name?.trim()?.firstOrNull()
        return if (first != null && first.isLetter()) first.uppercaseChar().toString() else "#"
    }

    private fun headers(): List<*> = layout?.headerCallbacks?.headerItems().orEmpty()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        layout = recyclerView.parent as? IndexLayout
    }

    override fun getItemCount(): Int = headers().size + entries.size

    override fun getItemViewType(position: Int): Int {
        val headerCount = headers().size
        return when {
            position < headerCount -> TYPE_HEADER
            entries[position - headerCount].isIndex -> TYPE_INDEX
            else -> TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_INDEX) {
            ItemIndexRegionBinding.inflate(inflater, parent, false).root
        } else {
            ItemRegionBinding.inflate(inflater, parent, false).root
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerCount = headers().size
        if (getItemViewType(position) == TYPE_INDEX) {
            ItemIndexRegionBinding.bind(holder.itemView).index.text = entries[position - headerCount].index
            return
        }
        val row = ItemRegionBinding.bind(holder.itemView)
        if (position < headerCount) {
            row.name.text = headers()[position].toString()
            row.divider.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                layout?.headerCallbacks?.onHeaderClick(it, holder.bindingAdapterPosition)
            }
            return
        }
        val entry = entries[position - headerCount]
        row.name.text = entry.item?.name
        // The last region of a letter has no divider under it.
        val next = entries.getOrNull(position - headerCount + 1)
        row.divider.visibility = if (next == null || next.isIndex) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition - headers().size
            val clicked = entries.getOrNull(at) ?: return@setOnClickListener
            itemClickListener?.onItemClick(it, entries.take(at).count { e -> e.isIndex } - 1, at, clicked.item)
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_INDEX = 1
        const val TYPE_ITEM = 2
    }
}
