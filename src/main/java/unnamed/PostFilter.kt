/*
 * Decides whether a feed item belongs in the current home tab, using the shared currentTabIndex
 * that callers set. shouldShowPost accepts only a Post and works out whether it has images. It
 * then matches the tab's filter against the popular and image HomeTab entries.
 */
package unnamed

import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.tabs.HomeTab

/**
 * Post 数据过滤器。
 *
 */
object PostFilter {
    /**
     * Page index of the visible tab, compared with HomeTab.IMAGE.tabPageIndex by the checks below.
     */
    @JvmField
    var currentTabIndex = 0

    /**
     * 显示为图片
     */
    @JvmStatic
    fun isImageTab(isImage: Boolean): Boolean {
        return isImage && currentTabIndex == HomeTab.IMAGE.tabPageIndex
    }

    /**
     * 在正确的 Tab 下显示这个 Post。
     */
    @JvmStatic
    fun shouldShowPost(post: Any?, currentTab: IndexTabItem?): Boolean {
        if (post == null || post !is Post) {
            return false
        } else {
            val p: Post = post
            val isImage = hasImages(p)
            // Popular is tested first, so a filter matching both tabs follows the popular rule.
            // Any other tab hides the post.
            return if (matchesTab(HomeTab.POPULAR, currentTab)) {
                isVisibleInTab(isImage)
            } else if (matchesTab(HomeTab.IMAGE, currentTab)) {
                isImageTab(isImage)
            } else {
                false
            }
        }
    }

    /**
     * 是否可以显示在 popular 这种类型的页面
     */
    @JvmStatic
    fun isVisibleInTab(isImage: Boolean): Boolean {
        // With the image page showing, an image post gives false and a text post gives true. On
        // any other page every post passes.
        return currentTabIndex != HomeTab.IMAGE.tabPageIndex || !isImage
    }

    /**
     * 这个 Tab 是否是某个 Tab
     */
    @JvmStatic
    fun matchesTab(tabA: HomeTab, currentTab: IndexTabItem?): Boolean {
        // A null tab matches only when tabFilter itself is null.
        return tabA.tabFilter == currentTab?.filter
    }


    /**
     * 是否具有图片
     */
    @JvmStatic
    fun hasImages(post: Post): Boolean {
        // A post with media type 11 never counts as having images.
        val images: List<Image>? = post.getImages()
        return images != null
                && images.isNotEmpty()
                && post.getMediaType() != 11
    }

}
