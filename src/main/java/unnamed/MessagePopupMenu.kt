package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.garnenix.us.maga.databinding.LayoutChatMsgReportPopBinding

/**
 * The long-press menu of a chat message, shown under the message: copy (action 1, text only),
 * report (2) and delete (3). A choice closes the menu and goes to onAction.
 */
class MessagePopupMenu(private val context: Context, private val onAction: (Int) -> Unit) {

    fun show(anchor: View, isImage: Boolean) {
        val binding = LayoutChatMsgReportPopBinding.inflate(LayoutInflater.from(context))
        val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        binding.copy.visibility = if (isImage) View.GONE else View.VISIBLE
        listOf(binding.copy to 1, binding.report to 2, binding.delete to 3).forEach { (view, action) ->
            view.setOnClickListener {
                popup.dismiss()
                onAction(action)
            }
        }
        popup.showAsDropDown(anchor)
    }
}
