package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garnenix.us.maga.databinding.PopNotLikeItemBinding
import com.garnenix.us.maga.databinding.PopNotLikeItemTagBinding
import com.garnenix.us.maga.ui.maga.feedback.ReportNotLikeReason

/**
 * One "not interested" group of the report dialog: its icon and title, and a tag per reason; a
 * tapped tag hands the group and the reason to the listener.
 */
class NotLikeItemView(context: Context) : FrameLayout(context) {

    private val binding = PopNotLikeItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: ReportNotLikeReason, listener: (ReportNotLikeReason, FeedbackPost) -> Unit) {
        binding.title.text = data.title
        ImageLoader.loadUrl(binding.icon, data.iconUrl)
        binding.reasonTags.removeAllViews()
        data.reasons?.forEach { reason ->
            val tag = PopNotLikeItemTagBinding.inflate(LayoutInflater.from(context), binding.reasonTags, true)
            tag.textShow.text = reason.label
            tag.root.setOnClickListener { listener(data, reason) }
        }
    }
}
