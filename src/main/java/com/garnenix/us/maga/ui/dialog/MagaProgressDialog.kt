/*
 * Modal progress dialog whose layout is set in the constructor and which cannot be closed by
 * tapping outside. Any exception thrown while dismissing is logged through LogUtil instead of
 * reaching the caller.
 */
package com.garnenix.us.maga.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.garnenix.us.maga.R
import unnamed.LogUtil
import unnamed.inflateView

class MagaProgressDialog constructor(context: Context) : AppCompatDialog(context) {

    init {
        init(context)
    }

    @SuppressLint("InflateParams")
    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        setContentView(inflater.inflateView(R.layout.layout_progress_dialog))
        // Back press can still cancel, since only outside touches are disabled.
        setCanceledOnTouchOutside(false)
    }

    override fun cancel() {
        super.cancel()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

}
