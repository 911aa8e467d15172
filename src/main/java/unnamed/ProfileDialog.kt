package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutUserReportTopPopWindowBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType

/**
 * The "more" menu of a profile: block (or unblock) the user, or report them. Reporting first asks
 * what is reported (posts, profile, comments or messages), then the reason; the custom reason
 * (id 11) asks for text. The report goes to the listener as (reason id, text, what).
 */
class ProfileDialog(
    context: Context,
    isBlocked: Boolean,
    private val onBlock: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onReport: (Int, String?, ReportType) -> Unit,
) {
    private val binding = LayoutUserReportTopPopWindowBinding.inflate(LayoutInflater.from(context))
    private val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    private val menu = listOf(binding.block, binding.report)
    private val targets = mapOf(
        binding.post to ReportType.Post,
        binding.profile to ReportType.User,
        binding.comment to ReportType.Review,
        binding.message to ReportType.Chat,
    )
    private val reasonPage = listOf(binding.reasonTitle, binding.reasonBack, binding.reasonContainer)
    private val inputPage = listOf(binding.inputTitle, binding.inputBack, binding.inputEdit, binding.inputCount, binding.inputConfirm)

    init {
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.isOutsideTouchable = true
        popup.setOnDismissListener { onDismiss() }
        binding.block.text = getStringRes(if (isBlocked) R.string.remove_block else R.string.make_block)
        binding.block.setOnClickListener {
            popup.dismiss()
            onBlock()
        }
        binding.report.setOnClickListener { showPage(targets.keys.toList()) }
        targets.forEach { (view, type) -> view.setOnClickListener { showReasons(type) } }
        binding.reasonBack.setOnClickListener { showPage(targets.keys.toList()) }
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.inputCount.text = String.format("%d/200", s?.length ?: 0)
            }
        })
        showPage(menu)
    }

    private fun showPage(shown: List<View>) {
        (menu + targets.keys + reasonPage + inputPage).forEach {
            it.visibility = if (it in shown) View.VISIBLE else View.GONE
        }
    }

    private fun showReasons(type: ReportType) {
        binding.reasonContainer.removeAllViews()
        ReportManager.getReportReasons(type)?.forEach { reason ->
            val row = TextView(binding.root.context)
            row.text = reason.label
            row.setPadding(0, 24, 0, 24)
            row.setOnClickListener {
                if (reason.id == CUSTOM_REASON) {
                    showInput(reason.id, type)
                } else {
                    popup.dismiss()
                    onReport(reason.id, null, type)
                }
            }
            binding.reasonContainer.addView(row)
        }
        showPage(reasonPage)
    }

    private fun showInput(reasonId: Int, type: ReportType) {
        binding.inputBack.setOnClickListener { showReasons(type) }
        binding.inputConfirm.setOnClickListener {
            popup.dismiss()
            onReport(reasonId, binding.inputEdit.text?.toString(), type)
        }
        showPage(inputPage)
    }

    fun show(anchor: View) {
        popup.showAsDropDown(anchor)
    }

    companion object {
        private const val CUSTOM_REASON = 11
    }
}
