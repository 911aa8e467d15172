package com.garnenix.us.maga.ui.tabs.msg

import android.os.Bundle
import android.view.View
import com.garnenix.us.maga.app.BaseMagaXFragment
import org.greenrobot.eventbus.EventBus

/**
 * A page of the message tab (FragmentChat, FragmentNotify): on the EventBus while its view stands,
 * and read again on each resume.
 */
abstract class MsgPageFragment : BaseMagaXFragment() {

    protected abstract fun refresh()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
