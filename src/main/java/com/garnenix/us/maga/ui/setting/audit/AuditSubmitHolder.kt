/*
 * Shows a list row with a submit button. A click posts an AuditSubmitEvent on the default
 * EventBus, and neither data hook reads the bound AuditSubmitData.
 */
package com.garnenix.us.maga.ui.setting.audit

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.LayoutAuditSubmitHolderBinding
import org.greenrobot.eventbus.EventBus
import unnamed.AuditSubmitData
import unnamed.AuditSubmitEvent

class AuditSubmitHolder(view: View): BaseMagaViewHolder<AuditSubmitData>(view) {

    private val binding = LayoutAuditSubmitHolderBinding.bind(view)

    init {
        binding.auditSubmit.setOnClickListener {
            EventBus.getDefault().post(AuditSubmitEvent())
        }
    }

    override fun onUpdateData(data: AuditSubmitData): Boolean {
        return false
    }

    override fun onBindData(data: AuditSubmitData) {
    }


}
