/*
 * Focusable popup, 250 by 80 dp, that shows a medal's description and day icon. When the medal has
 * a click URL, tapping the content dispatches that scheme from the hosting Activity and closes the
 * popup, and a question-mark hint is shown. Otherwise the hint is hidden and taps do nothing.
 * showAt places the popup directly above a target view.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bun.miitmdid.R
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.entity.maga.member.Medal

class MedalPopup(context: Context?, medal: Medal?) : PopupWindow(
    View.inflate(context, R.layout.pop_medal_tip, null),
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250f, Resources.getSystem().displayMetrics).toInt(),
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics).toInt(),
    true
) {
    private val titleView: AppCompatTextView
    private val iconView: AppCompatImageView
    private val questionMarkView: AppCompatImageView

    init {
        this.isTouchable = true
        this.isOutsideTouchable = true
        // A transparent background leaves only the inflated layout visible.
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        titleView = contentView.findViewById(R.id.content)
        iconView = contentView.findViewById(androidx.emoji.R.id.icon)
        questionMarkView = contentView.findViewById(R.id.ivQuestionMark)

        // TextUtils.isEmpty treats a null medal or a null URL as empty, so no click listener is
        // set in that case.
        if (!TextUtils.isEmpty(medal?.clickUrl)) {
            contentView.setOnClickListener {
                val clickUrl = medal?.clickUrl
                // The URL is read again at click time. A context that is not an Activity skips the
                // dispatch but the popup still closes.
                if (clickUrl != null) {
                    (context as? Activity)?.let { activity ->
                        CocoSchemeUtil.dispatchSchemeFrom(activity, clickUrl)
                    }
                }

                dismiss()
            }
            questionMarkView.visibility = View.VISIBLE
        } else {
            questionMarkView.visibility = View.GONE
        }

        medal?.let {
            titleView.text = it.desc
            val urlImgDay = it.urlImgDay
            // Without a day image, the icon keeps whatever visibility the layout gives it.
            if (urlImgDay != null) {
                iconView.visibility = View.VISIBLE
                ImageLoader.instance.load(iconView, urlImgDay)
            }
        }
    }

    fun showAt(target: View) {
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        // The left edge sits 150dp left of the target's centre, and the top sits 80dp, one popup
        // height, above the target. For example, a target at x 400 px and 100 px wide on a
        // density-2 screen gives a left edge of 400 + 50 - 300 = 150 px.
        this.showAtLocation(target, Gravity.TOP or Gravity.START, location[0] - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, Resources.getSystem().displayMetrics).toInt() + target.width / 2, location[1] - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics).toInt())
    }

}
