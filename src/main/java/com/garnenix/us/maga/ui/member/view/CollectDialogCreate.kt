/*
 * Shows a full-width dialog at the bottom of the screen where the user types a collect name,
 * either to create a new collect or to rename an existing one. The companion functions build a
 * fresh instance on each call and pick the mode: collectId stays NONE_COLLECT_ID for create and
 * holds the target id for rename. Pressing create sends the text through MyCollectOperator, and on
 * success the resulting entity is kept and the dialog dismissed. Every dismissal cancels ioScope
 * and hands the kept entity, or null, to the CollectCallback.
 */
package com.garnenix.us.maga.ui.member.view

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
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutCollectDialogCreateBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CollectCallback
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import unnamed.KeyboardUtils
import unnamed.LogUtil
import unnamed.NetworkType
import unnamed.ToastUtil

class CollectDialogCreate(ctx: Context) : AlertDialog(ctx, R.style.AlertDialogMGG) {

    /**
     * Bound in init before initDialog and initView run, and both of them read it.
     */
    lateinit var binding: LayoutCollectDialogCreateBinding
    /**
     * Cancelled in the dismiss listener, so the animation load started in initView does not
     * outlive the dialog.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Stays null unless a create or rename succeeds, and it is what the callback receives on
     * dismiss.
     */
    private var entity: CollectEntity? = null
    private var listener: CollectCallback? = null
    private var collectId: Long = NONE_COLLECT_ID

    init {
        val root = View.inflate(context, R.layout.layout_collect_dialog_create, null)
        binding = LayoutCollectDialogCreateBinding.bind(root)
        initDialog()
        initView()
    }

    private fun createCollect() {
        // The network check runs before the spinner is shown, so an offline tap only shows a toast
        // and leaves the dialog open.
        if (!NetworkType.isAvailable()) {
            ToastUtil.show(getStringRes(R.string.network_error_toast))
            return
        }
        binding.loading.visibility = View.VISIBLE
        if (collectId == NONE_COLLECT_ID) {
            MyCollectOperator.instance.createCollect(binding.input.text.toString()) {
                binding.loading.visibility = View.GONE
                if (it == null) {
                    ToastUtil.show("create failure")
                } else {
                    entity = it
                    hideDialog()
                }
            }
        } else {
            // The name is captured before the call, so the rebuilt entity carries exactly the text
            // that was sent, even if the field changes while the call is pending.
            val name = binding.input.text.toString()
            MyCollectOperator.instance.updateCollect(collectId, name) {
                binding.loading.visibility = View.GONE
                if (it) {
                    // On a successful rename the entity is built here with only id and name set,
                    // instead of being taken from the operator.
                    entity = CollectEntity()
                    entity!!.id = collectId
                    entity!!.name = name
                    hideDialog()
                } else {
                    ToastUtil.show("update failure")
                }
            }
        }
    }

    private fun hideDialog() {
        // Errors from dismiss are logged rather than thrown. A successful dismiss fires the
        // dismiss listener, which reports the entity to the callback.
        try {
            dismiss()
        } catch (e: Exception) {
            LogUtil.error(e)
        }
    }

    private fun initDialog() {
        // Zero decor padding, a transparent background and MATCH_PARENT width let the layout span
        // the full width at the bottom, and everything behind it is dimmed at 0.6.
        window?.apply {
            setDimAmount(0.6F)
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            val lp = attributes
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes = lp
            }
        }
        // Runs on every way the dialog closes, whether back, success or any other dismissal, so
        // the callback gets null when nothing was saved.
        setOnDismissListener {
            ioScope.cancel()
            listener?.onCollected(entity)
        }
        setView(binding.root)
    }

    private fun initView() {
        // A single click listener serves both buttons and routes by view id.
        val listener = View.OnClickListener {
            when (it.id) {
                R.id.back -> {
                    hideDialog()
                }
                R.id.create -> {
                    createCollect()
                }
            }
        }
        binding.back.setOnClickListener(listener)
        binding.create.setOnClickListener(listener)
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                refreshStatus()
            }

        })
        // The asset is read on IO and handed to Glide on Main. The WebP transformation applies
        // CenterCrop to the animated drawable as well as to still bitmaps.
        ioScope.launch(Dispatchers.IO) {
            val inputStream = context.assets.open("loading_global_green.webp")
            val bytes = inputStream.use { it.readBytes() }
            withContext(Dispatchers.Main) {
                try {
                    Glide.with(context)
                        .load(bytes)
                        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                        .into(binding.loadingImage)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun refreshStatus() {
        // Empty text shows the tip string and unselects create. Otherwise the counter shows the
        // length over 35, so "Books" gives "5/35".
        val text = binding.input.text.toString()
        if (TextUtils.isEmpty(text)) {
            binding.create.isSelected = false
            binding.number.text = getStringRes(R.string.tips_collect_count)
        } else {
            binding.create.isSelected = true
            binding.number.text = "${text.length}/35"
        }
    }

    /**
     * Create mode keeps the title and button text from the layout, and showClose decides whether
     * the back button is shown.
     */
    private fun showCreateDialog(listener: CollectCallback, showClose: Boolean) {
        this.listener = listener
        binding.back.visibility = if (showClose) {
            View.VISIBLE
        } else {
            View.GONE
        }
        try {
            show()
            showKeyboard()
        } catch (e: Exception) {
            LogUtil.error(e)
        }
    }

    private fun showKeyboard() {
        // Waits 200 ms on a MainScope that is not tied to the dialog before raising the keyboard,
        // so dismissing the dialog does not cancel this wait.
        MainScope().launch {
            delay(200)
            KeyboardUtils.showKeyboard(binding.input)
        }
    }

    /**
     * Storing collectId switches createCollect to its update branch. Back is always hidden here,
     * and the title and button are relabelled for renaming.
     */
    private fun showUpdateDialog(listener: CollectCallback, collectId: Long) {
        this.listener = listener
        this.collectId = collectId
        binding.back.visibility = View.GONE
        binding.title.text = getStringRes(R.string.rename)
        binding.create.text = getStringRes(R.string._done)
        try {
            show()
            showKeyboard()
        } catch (e: Exception) {
            LogUtil.error(e)
        }
    }

    override fun dismiss() {
        // Errors from hiding the keyboard are logged, so super.dismiss still runs and the dismiss
        // listener still fires.
        try {
            KeyboardUtils.hideKeyboard(binding.input)
        } catch (e: Exception) {
            LogUtil.error(e)
        }
        super.dismiss()
    }

    companion object {
        /**
         * Marks create mode. Any other value is treated as the id of the collect to rename.
         */
        const val NONE_COLLECT_ID = -1L

        /**
         * JvmStatic lets Java callers use these as static methods, and each call creates a new
         * dialog instance.
         */
        @JvmStatic
        fun showCreate(context: Context, listener: CollectCallback, showClose: Boolean) {
            openCreate(context, listener, showClose)
        }

        @JvmStatic
        fun showUpdate(context: Context, collectId: Long, listener: CollectCallback) {
            openUpdate(context, collectId, listener)
        }

        private fun openCreate(context: Context, listener: CollectCallback, showClose: Boolean) {
            CollectDialogCreate(
                context
            ).showCreateDialog(listener, showClose)
        }

        private fun openUpdate(context: Context, collectId: Long, listener: CollectCallback) {
            CollectDialogCreate(
                context
            ).showUpdateDialog(listener, collectId)
        }
    }
}
