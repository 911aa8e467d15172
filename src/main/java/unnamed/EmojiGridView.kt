package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import com.vanniktech.emoji.EmojiImageView
import com.vanniktech.emoji.VariantEmoji
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.emoji.EmojiCategory
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import com.vanniktech.emoji.listeners.OnEmojiLongClickListener

/**
 * One category of emoji in a grid; a tap or long press hands the emoji (in the variant last
 * used) to the listeners.
 */
class EmojiGridView(context: Context) : GridView(context) {

    fun setup(
        click: OnEmojiClickListener,
        longClick: OnEmojiLongClickListener,
        category: EmojiCategory,
        variants: VariantEmoji
    ): EmojiGridView {
        val emojis = category.emojis.map { variants.getVariant(it) }
        val size = (40 * resources.displayMetrics.density).toInt()
        columnWidth = size
        numColumns = AUTO_FIT
        adapter = object : BaseAdapter() {
            override fun getCount() = emojis.size
            override fun getItem(position: Int): Emoji = emojis[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = convertView as? EmojiImageView ?: EmojiImageView(context, null).apply {
                    layoutParams = LayoutParams(size, size)
                }
                view.updateEmoji(emojis[position])
                return view
            }
        }
        setOnItemClickListener { _, view, position, _ -> click.onEmojiClick(view as EmojiImageView, emojis[position]) }
        setOnItemLongClickListener { _, view, position, _ ->
            longClick.onEmojiLongClick(view as EmojiImageView, emojis[position])
            true
        }
        return this
    }
}
