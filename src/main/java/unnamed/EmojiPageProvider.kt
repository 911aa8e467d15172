package unnamed

import android.view.View

/**
 * The pages of the review input's emoji panel (emoji, saved pictures, hot pictures).
 */
interface EmojiPageProvider {
    fun getPages(position: Int): ArrayList<View>

    fun getPageCount(): Int
}
