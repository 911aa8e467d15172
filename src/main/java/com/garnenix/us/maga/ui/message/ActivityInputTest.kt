/*
 * A test screen that inflates a layout with an edit text, a trigger icon and a panel. It then
 * attaches them to the keyboard utilities so that the panel and the soft keyboard share the panel
 * root.
 */
package com.garnenix.us.maga.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityInputTestBinding
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

import unnamed.KeyboardUtils

class ActivityInputTest : BaseMagaActivity() {

    private lateinit var binding: ActivityInputTestBinding

    private fun initActivity() {
        // Both attach calls use the panel root, so this must run only after the binding exists.
        KeyboardUtils.attach(this, binding.panelRoot).onGlobalLayout()
        KPSwitchConflictUtil.attach(
            binding.panelRoot, binding.editText, KPSwitchConflictUtil.SubPanelAndTrigger(binding.panel1, binding.icEmoji)
        )
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, ActivityInputTest::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initActivity reads binding, so it has to run after inflate assigns it; any earlier call
        // would throw on the uninitialized lateinit.
        initActivity()
    }
}
