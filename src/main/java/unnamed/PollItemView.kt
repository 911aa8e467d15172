/*
 * LinearLayout that inflates the poll item layout into itself and shows the text passed to
 * setItemView.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutItemPublishPollBinding

class PollItemView(
    context: Context
) : LinearLayout(context) {
    private val binding: LayoutItemPublishPollBinding
    fun setItemView(pollInfo: String) {
        binding.text.text = pollInfo
    }

    init {
        // Inflating with this as root attaches the layout as a child.
        val view = View.inflate(getContext(), R.layout.layout_item_publish_poll, this)
        binding = LayoutItemPublishPollBinding.bind(view)
    }
}
