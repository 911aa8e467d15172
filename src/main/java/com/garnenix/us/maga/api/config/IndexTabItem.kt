/*
 * Describes one index tab sent by the server, with Gson mapping its snake_case keys. It answers
 * display questions from its fields: whether the tab is empty, the page name it reports, and
 * whether a prefix or tab image is available for the normal and selected states.
 */
package com.garnenix.us.maga.api.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

data class IndexTabItem(
    @SerializedName("tab_id")
    var tabId: Long = 0,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("filter")
    var filter: String? = null,

    @SerializedName("buss_name")
    var bussName: String? = null, //公司业务线

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("select_image")
    var selectImage: String? = null,

    @SerializedName("image_width")
    var imageWidth: Int = 0,

    @SerializedName("other_color")
    var otherColor: String? = null,

    @SerializedName("current_color")
    var currentColor: String? = null,

    @SerializedName("line_color_select")
    var lineColor: String? = null,

    @SerializedName("h5_url")
    var h5Url: String? = null,

    @SerializedName("badge_st")
    var badgeStartTime: Int = 0,

    @SerializedName("badge_et")
    var badgeEndTime: Int? = 0,

    //tab背景图链接
    @SerializedName("tab_bg_img")
    var tabBackgroundImage: String? = null,

    //tab icon前缀
    @SerializedName("img_prefix")
    var imagePrefix: String? = null,

    //tab icon 选中前缀
    @SerializedName("img_prefix_select")
    var imagePrefixSelect: String? = null
) : Serializable {
    //tab索引
    @Expose(serialize = false, deserialize = false)
    var index: Int = 0
    
    /**
     * Returns true when either title or filter is null or empty; for example, title "Home" with
     * filter "" counts as empty.
     */
    fun emptyTab(): Boolean {
        return title?.isEmpty() ?: true || filter?.isEmpty() ?: true
    }

    /**
     * A title of "News" gives "index-news", and a null title gives "index-null". Lowercasing with
     * the root locale keeps the result the same in every device language.
     */
    fun pageName(): String {
        return "index-${title?.lowercase(Locale.ROOT)}"
    }

    /**
     * Any non-empty imagePrefix is enough to return true; the next method applies the same rule to
     * imagePrefixSelect.
     */
    fun showPrefixImageN(): Boolean {
        return imagePrefix.isNullOrEmpty().not()
    }

    fun showPrefixImageS(): Boolean {
        return imagePrefixSelect.isNullOrEmpty().not()
    }

    //icon
    fun showTabImageN(): Boolean {
        // A positive imageWidth is also required, so with the default width of 0 this is false
        // even when an image URL is present.
        return image.isNullOrEmpty().not() && imageWidth > 0
    }

    fun showTabImageS(): Boolean {
        return selectImage.isNullOrEmpty().not() && imageWidth > 0
    }

    /**
     * Gives "" for a null title, whereas pageName writes "null" into its result.
     */
    fun title(): String {
        return title ?: ""
    }
}
