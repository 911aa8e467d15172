/*
 * Builds a dialog that lists report options as rows in binding.container, together with a hidden
 * panel for typing a custom reason. Callers add rows through Builder, which forwards to
 * addItemView or addNotLikeItem, and then open the dialog with show (bottom sheet), showCentered,
 * or showAt (next to an anchor view). Tapping a row dismisses the dialog and then fires that row's
 * listener. A row whose type equals customReasonIndex instead swaps in the text panel, and its
 * send button passes the typed text to the listener as the view's tag. The reasons list records
 * the described rows so that showAt can estimate the popup height.
 */
package com.garnenix.us.maga.ui.maga.feedback

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.PopCommonBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getDrawableCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.intDpToPx
import unnamed.FeedbackPost
import unnamed.KeyboardUtils
import unnamed.MaxLengthFilter
import unnamed.NotLikeItemView
import unnamed.ScreenUtil
import unnamed.StatusBarHelper

class ReportDialog constructor(context: Context) : Dialog(context) {

    /**
     * Holds one dialog from construction onward. Each add call mutates that instance, and build
     * returns it without copying, so rows appear in call order.
     */
    class Builder(context: Context) {
        private val dialog: ReportDialog = ReportDialog(context)

        fun addItem(type: Int, @DrawableRes icon: Int, desc: String, listener: View.OnClickListener): Builder {
            // An empty description adds no row. addSimpleItem has no such check.
            if (TextUtils.isEmpty(desc)) return this
            dialog.addItemView(type, icon, desc, 0, false, listener)
            return this
        }

        fun addItemWithFlag(type: Int, @DrawableRes icon: Int, desc: String, isNew: Boolean, listener: View.OnClickListener): Builder {
            if (TextUtils.isEmpty(desc)) return this
            dialog.addItemView(type, icon, desc, 0, isNew, listener)
            return this
        }

        fun addSimpleItem(type: Int, desc: String, listener: View.OnClickListener): Builder {
            dialog.addItemView(type, 0, desc, 0, false, listener)
            return this
        }

        fun addNotLikeItem(data: ReportNotLikeReason,listener: ((ReportNotLikeReason, FeedbackPost) -> Unit)?): Builder {
            dialog.addNotLikeItem(data, listener)
            return this
        }

        fun build(): ReportDialog {
            return dialog
        }
    }

    /**
     * Gets one entry per addItemView call and none from addNotLikeItem. showAt reads only its
     * size.
     */
    private val reasons = ArrayList<String>()
    private val binding =
        PopCommonBinding.bind(View.inflate(context, R.layout.pop_common, null))
    private val customReasonIndex = 11

    private var dismissListener: OnDismissListener? = null

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {}

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.run {
            // Clearing these flags lets the dialog's EditText take focus and open the soft
            // keyboard.
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        // The limit of 200 matches the "/200" denominator shown by refreshInputCount.
        binding.reportEdit.filters = arrayOf<InputFilter>(MaxLengthFilter(200, getStringRes(R.string.hint_add_reason)))
        binding.reportEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                refreshInputCount()
            }
        })

        // The IME send action triggers the same handler as tapping the send button. Returning
        // false leaves the event unconsumed.
        binding.reportEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                binding.sendReport.callOnClick()
            }
            false
        }

    }

    /**
     * The keyboard is hidden before super.dismiss removes the window, while the EditText is still
     * attached. Every row path reaches this method.
     */
    override fun dismiss() {
        KeyboardUtils.hideSoftInput(binding.reportEdit)
        dismissListener?.onDismiss()
        super.dismiss()
    }

    /**
     * The row is 48dp high, the same per-row figure showAt uses in its height estimate. An icon of
     * 0 means no icon, and a color of 0 means the default black_alpha_60; Builder always passes 0
     * for color.
     */
    @SuppressLint("SetTextI18n")
    private fun addItemView(type: Int, @DrawableRes icon: Int, desc: String, @ColorInt color: Int, showNew: Boolean, listener: View.OnClickListener) {
        val item = LinearLayout(context)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, intDpToPx(48))
        item.layoutParams = lp
        item.orientation = LinearLayout.HORIZONTAL
        if (icon != 0) {
            val iconIv = AppCompatImageView(item.context)
            val iconLayout = LinearLayout.LayoutParams(floatDpToPx(20f).toInt(), floatDpToPx(20f).toInt())
            iconLayout.gravity = Gravity.CENTER_VERTICAL
            iconLayout.rightMargin = intDpToPx(15)
            iconIv.layoutParams = iconLayout
            iconIv.setImageDrawable(getDrawableCompat(icon))
            item.addView(iconIv)
        }
        val tv = AppCompatTextView(context)
        val tvLayout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        tvLayout.gravity = Gravity.CENTER_VERTICAL
        tvLayout.weight = 1f
        tv.layoutParams = tvLayout
        tv.textSize = 14f
        tv.setTextColor(if (color == 0) getColorCompat(R.color.black_alpha_60) else color)
        tv.text = desc
        item.addView(tv)
        if (showNew) {
            val newDot = AppCompatImageView(item.context)
            val newDotLayout = LinearLayout.LayoutParams(floatDpToPx(15f).toInt(), floatDpToPx(15f).toInt())
            newDotLayout.gravity = Gravity.CENTER_VERTICAL
            newDotLayout.rightMargin = intDpToPx(24)
            newDot.layoutParams = newDotLayout
            newDot.setImageResource(R.drawable.ic_red_point)
            item.addView(newDot)
        }
        binding.container.addView(item)
        // Both branches call dismiss before listener.onClick, so the listener runs after the
        // dialog has begun closing.
        item.setOnClickListener {
            if (type == customReasonIndex) {
                binding.container.visibility = View.GONE
                binding.customReportContainer.visibility = View.VISIBLE
                KeyboardUtils.showSoftInput(binding.reportEdit)
            } else {
                dismiss()
                listener.onClick(it)
            }
        }
        // The calls below run once per added row and overwrite the earlier listeners. As a result,
        // the back and send buttons act on the listener of the last row added.
        binding.sendReport.isSelected = true
        binding.reportBack.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.reportEdit)
            binding.container.visibility = View.VISIBLE
            binding.customReportContainer.visibility = View.GONE
        }
        binding.sendReport.setOnClickListener {
            dismiss()
            // The tag is set after dismiss but before onClick, so the listener can read the custom
            // text from the clicked view's tag.
            it.tag = binding.reportEdit.text.toString()
            listener.onClick(it)
        }

        reasons.add(desc)
    }

    /**
     * The row's callback invokes the optional listener and then dismisses. These rows are not
     * added to reasons, so showAt's height estimate leaves them out.
     */
    fun addNotLikeItem(data: ReportNotLikeReason,listener: ((ReportNotLikeReason, FeedbackPost) -> Unit)?){
        val notLikeItem = NotLikeItemView(context)
        binding.container.addView(notLikeItem)
        notLikeItem.setData(data){a,b->
            listener?.invoke(a,b)
            dismiss()
        }
    }

    fun setContainerPadding(l: Int, t: Int, r: Int, b: Int) {
        binding.container.setPadding(l, t, r, b)
    }

    fun setAlertBackground(drawable: Drawable?) {
        binding.alertDlgRoot.background = drawable
    }

    /**
     * super.show runs first so the window exists before its attributes and animation are set.
     * Width is the full screen width, and the vertical position depends on the space above the
     * target.
     */
    fun showAt(target: View) {
        super.show()
        setContainerPadding(floatDpToPx(30f).toInt(), floatDpToPx(10f).toInt(), floatDpToPx(0f).toInt(), floatDpToPx(10f).toInt())
        setAlertBackground(context.resources.getDrawable(R.drawable.corner_top_white_0_r10_shape))
        window!!.let {
            val lps = it.attributes
            lps.width = ScreenUtil.fullScreenWidth(target.context)
            it.setGravity(Gravity.TOP or Gravity.CENTER)
            val location = IntArray(2)
            target.getLocationOnScreen(location)
            // y is the anchor's top measured below the status bar. releasedHeight estimates the
            // popup height as 48dp per reason plus 20dp of padding.
            val y = location[1] - StatusBarHelper.statusBarHeight(target.context)
            val releasedHeight = intDpToPx(48) * reasons.size + intDpToPx(20)
            // The popup goes above the anchor only if the space above it, less a 50dp margin, can
            // hold the popup. Example at density 1 with 3 reasons: releasedHeight = 3*48 + 20 =
            // 164. For y = 400 and a target height of 90: 350 >= 164, so lps.y = 400 - 164 - 30 =
            // 206. For y = 150: 100 < 164, so lps.y = 150 + 30 = 180.
            if (y - intDpToPx(50) >= releasedHeight) {
                //上方空间足够，bottom anchor
                it.setWindowAnimations(R.style.BottomDialog_Animation)
                lps.y = (y - releasedHeight - target.height * 1.0f / 3).toInt()
            } else {
                //上方空间不足，Top Anchor
                it.setWindowAnimations(R.style.TopDialog_Animation)
                lps.y = (y + target.height * 1.0f / 3).toInt()
            }

            it.attributes = lps

            // The dim fades from 0 to 0.4 over 100 ms after showing. Errors from setDimAmount are
            // caught and printed, so the animation cannot crash.
            val animator = ValueAnimator.ofFloat(0f, 0.4f)
            animator.duration = 100
            animator.addUpdateListener { animation ->
                try {
                    val value = animation.animatedValue as Float
                    it.setDimAmount(value)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            animator.start()
        }
    }

    /**
     * Opens as a full-width sheet at the bottom with no container padding, using the same 100 ms
     * dim fade.
     */
    override fun show() {
        super.show()
        setContainerPadding(0, 0, 0, 0)
        setAlertBackground(context.resources.getDrawable(R.drawable.corner_top_white_10_shape))
        window!!.let {
            val lps = it.attributes
            lps.width = ScreenUtil.fullScreenWidth()
            it.setGravity(Gravity.BOTTOM)
            val animator = ValueAnimator.ofFloat(0f, 0.4f)
            animator.duration = 100
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                it.setDimAmount(value)
            }
            animator.start()
        }
    }

    /**
     * Same as show, but gravity is CENTER, the sides are padded by 30dp, and the top and bottom by
     * 10dp.
     */
    fun showCentered() {
        super.show()
        setContainerPadding(floatDpToPx(30f).toInt(), floatDpToPx(10f).toInt(), floatDpToPx(30f).toInt(), floatDpToPx(10f).toInt())
        setAlertBackground(context.resources.getDrawable(R.drawable.corner_top_white_0_r10_shape))
        window!!.let {
            val lps = it.attributes
            lps.width = ScreenUtil.fullScreenWidth()
            it.setGravity(Gravity.CENTER)
            it.attributes = lps
            val animator = ValueAnimator.ofFloat(0f, 0.4f)
            animator.duration = 100
            animator.addUpdateListener { animation ->
                try {
                    val value = animation.animatedValue as Float
                    it.setDimAmount(value)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            animator.start()
        }
    }

    private fun refreshInputCount() {
        // Whitespace-only input (characters up to ' ') counts as 0. Otherwise the full untrimmed
        // length is shown: "  ab " shows "5/200", and "   " shows "0/200".
        val length: Int = if (TextUtils.isEmpty(binding.reportEdit.text) || TextUtils.isEmpty(binding.reportEdit.text.toString().trim { it <= ' ' })) 0 else binding.reportEdit.text.length
        val size = String.format("%d/200", length)
        binding.tvInputCount.text = size
    }
}
