package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.api.entity.Option
import com.garnenix.us.maga.databinding.PopAdCommonBinding

/**
 * The reasons of an ad complaint: the user ticks one reason and sends it.
 */
class ComplaintReasonsDialog private constructor(context: Context, private val binding: PopAdCommonBinding) :
    AnchoredDialog(context, binding.root) {

    private constructor(context: Context) : this(context, PopAdCommonBinding.inflate(LayoutInflater.from(context)))

    interface OnOptionsSubmitEventListener {
        fun onSubmit(option: Option)
    }

    private var options: List<Option> = emptyList()
    private var listener: OnOptionsSubmitEventListener? = null

    init {
        binding.customReportContainer.visibility = View.GONE
        binding.container.layoutManager = LinearLayoutManager(context)
        binding.container.adapter = ReasonAdapter()
        binding.reportBack.setOnClickListener { dismiss() }
        binding.sendReport.setOnClickListener {
            // Nothing is sent until a reason is ticked.
            val option = options.firstOrNull { it.selected } ?: return@setOnClickListener
            dismiss()
            listener?.onSubmit(option)
        }
    }

    class Builder(context: Context) {
        private val dialog = ComplaintReasonsDialog(context)

        fun setOptions(options: List<Option>): Builder {
            dialog.options = options
            dialog.binding.container.adapter?.notifyDataSetChanged()
            return this
        }

        fun setOnOptionsSubmitListener(listener: OnOptionsSubmitEventListener): Builder {
            dialog.listener = listener
            return this
        }

        fun build(): ComplaintReasonsDialog = dialog
    }

    private inner class ReasonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context)
            tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tv.setPadding(0, 24, 0, 24)
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val option = options[position]
            val tv = holder.itemView as TextView
            tv.text = option.desc
            tv.isSelected = option.selected
            tv.setOnClickListener {
                // One reason at a time.
                options.forEach { it.selected = it === option }
                binding.sendReport.isSelected = true
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = options.size
    }
}
