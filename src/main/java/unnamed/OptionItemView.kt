/*
 * A row view for one option that inflates its layout into itself on construction. Callers fill in
 * the icon and text from either a drawable resource or an image URI. A selection indicator is
 * shown only when the option is selected.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

import com.garnenix.us.maga.databinding.LayoutOptionItemViewBinding
import com.garnenix.us.maga.getColorCompat

class  OptionItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout.
     */
    val binding = LayoutOptionItemViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun showIconAndText(text: String?, @DrawableRes iconRes: Int, colorRes: Int) {
        binding.optionIcon.setImageResource(iconRes)
        // A transparent color filter leaves the image's own colors visible.
        binding.optionIcon.setColorFilter(getColorCompat(R.color.transparent))
        binding.optionText.text = text
    }

    fun bindImageOption(text: String?, imagePath: Uri?, colorRes: Int, selected: Boolean) {
        // A null Uri reaches the loader as the string "null", through Kotlin's toString.
        ImageLoader.load(binding.optionIcon, imagePath.toString())
        binding.optionIcon.setColorFilter(getColorCompat(R.color.transparent))
        binding.optionText.text = text
        if (selected) binding.optionSelectedImageView.visibility =
            VISIBLE else binding.optionSelectedImageView.visibility = GONE
    }

    fun reset() {
    }

}
