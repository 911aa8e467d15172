/*
 * Handles the buttons of the draft-delete confirmation dialog: the positive button deletes the
 * holder's draft, cancels and drops its entry in DraftManager.drafts, removes the row from the
 * adapter and clears its stored publish state, while the negative button only dismisses the
 * dialog.
 */
package com.garnenix.us.maga.ui.widget.draft.holder

import android.content.DialogInterface
import com.garnenix.us.maga.draft.DraftManager
import unnamed.DialogCallback
import unnamed.Logger
import unnamed.PublishStateStore

class DeleteDialogListener(private val holder: DraftViewHolder) : DialogCallback {
    override fun onNegative(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onPositive(dialog: DialogInterface) {
        Logger.log("DraftViewHolder", "publish---user click deleteHolder draftId is【${holder.draft.id}】")
        DraftManager.deleteDraft(holder.draft)
        DraftManager.drafts[holder.draft.id]?.cancel()
        DraftManager.drafts.remove(holder.draft.id)
        dialog.dismiss()
        holder.adapter.itemRemoved(holder.draft)
        PublishStateStore.clear(holder.draft.id)
    }

    override fun onCancel(dialog: DialogInterface) {
    }
}
