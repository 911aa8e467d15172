package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.Window
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutPrivacyChatMenuBinding
import com.garnenix.us.maga.intDpToPx

/**
 * Popup under the "who can chat with me" row: everyone (0), my followers (1) or no one (-1).
 * Picking another value than the shown one hands it to [callback]; any pick closes the popup.
 */
class ChatStatusDialog(context: Activity) : Dialog(context) {
    var callback: ((Int) -> Unit)? = null

    private val binding = LayoutPrivacyChatMenuBinding.bind(View.inflate(context, R.layout.layout_privacy_chat_menu, null))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
    }

    fun show(anchor: View, status: Int) {
        binding.everyCheckbox.isSelected = status == 0
        binding.friendsCheckbox.isSelected = status == 1
        binding.noOneCheckbox.isSelected = status == -1
        mapOf(binding.itemEveryone to 0, binding.itemFriends to 1, binding.itemNoOne to -1).forEach { (item, value) ->
            item.setOnClickListener {
                if (value != status) callback?.invoke(value)
                dismiss()
            }
        }
        super.show()
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        window?.apply {
            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            attributes = attributes.also {
                it.width = intDpToPx(350)
                it.y = location[1] + anchor.height - StatusBarHelper.statusBarHeight(context)
            }
        }
    }
}
