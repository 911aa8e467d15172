/*
 * FrameLayout that inflates its binding into itself and shows a reply count between two string
 * resources.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ViewExpandSubreviewBinding
import com.garnenix.us.maga.getStringRes

class ExpandSubreviewView(context: Context,val count:Long) : FrameLayout(context) {
    lateinit var binding: ViewExpandSubreviewBinding


    init {
        binding = ViewExpandSubreviewBinding.inflate(LayoutInflater.from(context), this, true)
        setContent(count)
    }
    fun setContent(count: Long) {
        // Text is resource, count, resource joined by single spaces; calling setContent again
        // replaces it.
        binding.remainReviewCount.text = getStringRes(R.string.include_thead) + " " + count + " " + getStringRes(R.string.include_follow_replies)

    }
}
