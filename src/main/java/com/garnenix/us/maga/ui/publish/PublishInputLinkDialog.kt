/*
 * Bottom-anchored dialog that asks for a link and hands the result to an InputLinkCallback when it
 * closes. The companion builds a fresh dialog per call, and showDialog stores the callback and
 * shows the window with its content hidden. A main-thread coroutine then raises the keyboard and
 * reveals the content. Create copies the input into link before dismissing while back leaves it
 * untouched, so the dismiss listener reports the typed text or null.
 */
package com.garnenix.us.maga.ui.publish

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutPublishInputLinkBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.InputLinkCallback
import unnamed.KeyboardUtils
import unnamed.LogUtil

class PublishInputLinkDialog(ctx: Context) :
    AlertDialog(ctx, R.style.dialog_common) {

    /**
     * Stays null unless create is tapped; an empty input gives an empty string, not null.
     */
    private var link: String? = null
    private var callback: InputLinkCallback? = null

    private val binding: LayoutPublishInputLinkBinding =
        LayoutPublishInputLinkBinding.bind(View.inflate(context, com.garnenix.us.maga.R.layout.layout_publish_input_link, null))

    private val ioScope = CoroutineScope(Dispatchers.IO)

    init {
        initDialog()
        initView()
    }

    /**
     * Dismiss failures are logged rather than thrown to the click handler.
     */
    private fun hideDialog() {
        try {
            dismiss()
        } catch (e: Exception) {
            LogUtil.error(e)
        }
    }

    private fun initDialog() {
        // Dimmed full-width sheet at the bottom with no decor padding or background, so the
        // layout's own background shows.
        window?.let {
            it.setDimAmount(0.6f)
            it.setGravity(Gravity.BOTTOM)
            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.background = ColorDrawable(Color.TRANSPARENT)
            val layoutParams = it.attributes
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes = layoutParams
            }

        }
        // Fires on every dismissal, whichever button closed the dialog, and passes the link value
        // current at that moment.
        setOnDismissListener {
            callback?.onInput(link)
            ioScope.cancel()
        }
        setView(binding.root)
    }

    private fun initView() {
        // A configured parsing description, when present, replaces the layout's hint.
        if (!TextUtils.isEmpty(MagaConfig.parsingDesc)) {
            binding.input.hint = MagaConfig.parsingDesc
        }
        val listener = View.OnClickListener {
            when (it.id) {
                com.garnenix.us.maga.R.id.back -> {
                    hideDialog()
                }

                com.garnenix.us.maga.R.id.create -> {
                    link = binding.input.text.toString()
                    hideDialog()
                }
            }
        }
        binding.back.setOnClickListener(listener)
        binding.create.setOnClickListener(listener)
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val textString = binding.input.text.toString()
                // Marks create as active only while the input holds text; clicks on it are still
                // handled when the input is empty.
                binding.create.isSelected = !TextUtils.isEmpty(textString)
            }
        })
    }

    private fun showDialog(callback: InputLinkCallback) {
        this.callback = callback
        // Hidden until showKeyboard reveals it, so the content does not appear before the keyboard
        // is requested.
        binding.rootLayout.visibility = View.INVISIBLE
        try {
            show()
            showKeyboard()
        } catch (e: Exception) {
            LogUtil.error(e)
        }
    }

    private fun showKeyboard() {
        // Waits 120 ms after show before requesting the keyboard, then another 120 ms before
        // making the content visible, about 240 ms in all.
        MainScope().launch {
            delay(120)
            KeyboardUtils.showKeyboard(binding.input)
            delay(120)
            binding.rootLayout.visibility = View.VISIBLE
        }
    }

    override fun dismiss() {
        // The keyboard is hidden before the window goes away; a failure there is logged and does
        // not stop the dismissal.
        try {
            KeyboardUtils.hideKeyboard(binding.input)
        } catch (e: Exception) {
            LogUtil.error(e)
        }
        super.dismiss()
    }

    companion object {
        @JvmStatic
        fun showDialog(context: Context, callback: InputLinkCallback) {
            PublishInputLinkDialog(context).showDialog(callback)
        }

    }


}
