package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garnenix.us.maga.databinding.FragmentProfileStarItemBinding

/**
 * One medal of a profile's medal row: an optional icon of the given size and its text.
 */
class StarHumorItemView(context: Context) : FrameLayout(context) {
    private val binding = FragmentProfileStarItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * With no imgUrl the icon is hidden and only the text shows.
     */
    fun setData(desc: String, imgUrl: String?, width: Int, height: Int, textSize: Float) {
        binding.textContent.text = desc
        binding.textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        if (imgUrl.isNullOrEmpty()) {
            binding.imageView.visibility = View.GONE
        } else {
            binding.imageView.visibility = View.VISIBLE
            binding.imageView.layoutParams = binding.imageView.layoutParams.apply {
                this.width = width
                this.height = height
            }
            ImageLoader.loadUrl(binding.imageView, imgUrl)
        }
    }
}
