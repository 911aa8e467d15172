/*
 * Shows a bottom sheet with remove, delete and cancel actions for a chat session. All three
 * buttons share one listener. It posts a session entry event on the default event bus, with code 1
 * for remove and 2 for delete, then dismisses the sheet, so cancel only dismisses it. An exception
 * while showing the sheet is logged, not thrown.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutSessionOperateDialogBinding
import com.garnenix.us.maga.ui.dialog.BottomSheet
import org.greenrobot.eventbus.EventBus

object SessionDialogs {
  fun show(context: Context, session: MessageChatSession) {
    val binding = LayoutSessionOperateDialogBinding.bind(
      LayoutInflater.from(context)
        .inflateView(R.layout.layout_session_operate_dialog)
    )

    val dialog = BottomSheet.createDialog(context, binding.root)
    val listener = View.OnClickListener {
      handleAction(session, dialog, it)
    }

    binding.remove.setOnClickListener(listener)
    binding.delete.setOnClickListener(listener)
    binding.cancel.setOnClickListener(listener)

    try {
      dialog.show()
    } catch (e: Exception) {
      LogUtil.logException(e)
    }
  }

  private fun handleAction(session: MessageChatSession, dialog: BottomSheetDialog, v: View) {
    when (v.id) {
      R.id.delete -> {
        EventBus.getDefault().post(SessionEntry(2, session))
      }

      R.id.remove -> {
        EventBus.getDefault().post(SessionEntry(1, session))
      }
    }
    dialog.dismiss()
  }
}
