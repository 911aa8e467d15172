/*
 * Shows the string stored under NOTIFY_LOAD_IMAGE_LOG in the common preferences on a simple screen
 * with a titled toolbar, and open() is the entry point that starts it.
 */
package com.garnenix.us.maga.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityDebugInfoBinding

class ActivityDebugInfo : BaseMagaActivity() {
    private lateinit var binding: ActivityDebugInfoBinding

    private fun initActivity() {
        binding.toolbar.setTitle("DebugInfo")
        // A missing key yields an empty string, so the text view is simply blank.
        val value = UiUtils.getPreferences(MagaSharedPreferences.Common).getString("NOTIFY_LOAD_IMAGE_LOG", "")
        binding.text.setText(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This runs after inflation because initActivity reads the lateinit binding, which would
        // throw if it were still unset.
        initActivity()
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, ActivityDebugInfo::class.java))
        }

    }
}
