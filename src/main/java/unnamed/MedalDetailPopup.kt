package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.entity.maga.member.Medal
import com.garnenix.us.maga.databinding.PopMedalOriginalTipBinding

/**
 * The tip of a special medal: its icon, title and description above the medal. Like MedalPopup,
 * a medal with a click URL shows the question mark and opens the URL on a tap.
 */
class MedalDetailPopup(context: Context, medal: Medal) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    private val binding = PopMedalOriginalTipBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.title.text = medal.title
        binding.desc.text = medal.desc
        medal.urlImgDay?.let { ImageLoader.loadPlain(binding.icon, it) }
        val clickUrl = medal.clickUrl
        if (!TextUtils.isEmpty(clickUrl)) {
            binding.ivQuestionMark.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                (context as? Activity)?.let { CocoSchemeUtil.dispatchSchemeFrom(it, clickUrl) }
                dismiss()
            }
        } else {
            binding.ivQuestionMark.visibility = View.GONE
        }
    }

    /**
     * Centred over the target, just above it.
     */
    fun showAt(target: View) {
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = location[0] + target.width / 2 - binding.root.measuredWidth / 2
        val y = location[1] - binding.root.measuredHeight
        showAtLocation(target, Gravity.TOP or Gravity.START, x, y)
    }
}
