package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.SlidePopWindowReportTipsBinding
import com.garnenix.us.maga.getStringRes

/**
 * Small menu below an anchor with two rows: report, and block (unblock when already blocked).
 */
class BlockDialog(
    context: Context,
    isBlocked: Boolean,
    private val onReport: () -> Unit,
    private val onBlock: () -> Unit,
) {
    private val binding = SlidePopWindowReportTipsBinding.inflate(LayoutInflater.from(context))
    private val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    init {
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.isOutsideTouchable = true
        binding.blockTxt.text = getStringRes(if (isBlocked) R.string.remove_block else R.string.make_block)
        binding.report.setOnClickListener {
            popup.dismiss()
            onReport()
        }
        binding.addBlock.setOnClickListener {
            popup.dismiss()
            onBlock()
        }
    }

    fun show(anchor: View) {
        popup.showAsDropDown(anchor)
    }
}
