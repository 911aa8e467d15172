/*
 * Shows a popup for choosing between public and only-me visibility, placed near an anchor view.
 * The constructor inflates the layout and prepares a transparent, title-less window that closes on
 * outside touches. show() makes it 350dp wide, centres it horizontally and places it above or
 * below the anchor. Picking the other option calls callback with true for only-me or false for
 * public and updates the selection, and every pick dismisses the dialog.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutPrivacyMenuBinding
import com.garnenix.us.maga.intDpToPx

class PrivacyMenuDialog(context: Activity) : Dialog(context) {
  var callback: ((Boolean) -> Unit)? = null
  /**
   * Starts as public, and the click handlers compare against it so that an unchanged choice fires
   * no callback.
   */
  private var isPublic: Boolean = true

  val binding: LayoutPrivacyMenuBinding

  init {
    binding = LayoutPrivacyMenuBinding.bind(View.inflate(this.context, R.layout.layout_privacy_menu, null));
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window?.apply {
      clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
      setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
              WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
      setBackgroundDrawableResource(android.R.color.transparent)
    }
    setCanceledOnTouchOutside(true)
    setContentView(binding.root)
  }

  fun selectOnlyMe() {
    binding.publicCheckbox.isSelected = false
    binding.onlyMeCheckbox.isSelected = true
    isPublic = false
  }

  fun selectPublic() {
    binding.publicCheckbox.isSelected = true
    binding.onlyMeCheckbox.isSelected = false
    isPublic = true
  }

  fun show(view: View) {
    super.show()
    var dialog = this
    val window = window!!
    val wlp: WindowManager.LayoutParams = window.attributes
    //设置对话框宽度
    wlp.width = intDpToPx(350)
    window.setGravity(Gravity.TOP or Gravity.LEFT)
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    //当前屏幕宽度
    val w = ScreenUtil.getScreenWidth(view.context)
    val left = (w - wlp.width) / 2
    wlp.x = left
    // Anchors within 60dp of the screen top are clamped to 60dp; otherwise the anchor's screen y
    // less the status bar height is used.
    val top = if (location[1] <= intDpToPx(60)) intDpToPx(60) else location[1] - StatusBarHelper.statusBarHeight(view.context)
    val popHeight = intDpToPx(116)
    val px = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, 50.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()
    // The popup goes above only when top is at least 166dp (the 50dp margin plus the 116dp popup
    // height); for example, top 200dp gives y = 200 - 116 - 5 = 79dp.
    if (top - px >= popHeight) {
      //上面有足够地方展示弹窗
      window.setWindowAnimations(R.style.PopupView_bottom)
      wlp.y = top - popHeight - intDpToPx(5)
    } else {
      window.setWindowAnimations(R.style.PopupView)
      // Anchors taller than 200dp get the popup 5dp below their top edge, and shorter ones get it
      // 20dp above their bottom edge.
      if (view.height > intDpToPx(200)) {
        wlp.y = top + intDpToPx(5)
      } else {
        wlp.y = top + view.height - intDpToPx(20)
      }
    }

    window.attributes = wlp

    getWindow().apply {
      binding.itemOnlyme.setOnClickListener {
        if (dialog.isPublic) {
          dialog.callback?.invoke(true)
          dialog.selectOnlyMe()
        }
        dialog.dismiss()
      }

      binding.itemPublic.setOnClickListener {
        if (!dialog.isPublic) {
          dialog.callback?.invoke(false)
          dialog.selectPublic()
        }
        dialog.dismiss()
      }
    }
  }
}
