/*
 * Renders one home tab title either as styled text or as a pair of remote images, normal and
 * selected, with optional prefix icons before it, all loaded with Glide. bindTabItem resets a
 * load-state map, applies the item's colors and starts up to four image loads. Each load's
 * listener writes success or failure back into that map. onSelected and onDeselected read the map
 * to choose between text and images, and between showing and hiding the prefix icon. Only the
 * normal icon and normal image listeners change views when a load finishes; the other results take
 * effect at the next selection change.
 */
package com.garnenix.us.maga.ui.tabs.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.databinding.LayoutHomeTabTitleViewBinding
import com.garnenix.us.maga.intDpToPx
import unnamed.MeasurableTitleView

/**
 * 自定义Tab
 */
class HomeTabTitleView : ConstraintLayout, MeasurableTitleView {
    // 自定义布局实例
    private val contentView =
        View.inflate(context, R.layout.layout_home_tab_title_view, this)

    private val binding: LayoutHomeTabTitleViewBinding

    /**
     * Selected and normal title colors. The constructors set defaults from resources, and
     * initBasicValue overrides them when the tab item supplies color strings.
     */
    private var titleColorS: Int = 0
    private var titleColorN: Int = 0

    /**
     * Maps a VIEW_* key to a LOAD_* state. Before bindTabItem the map is empty and lookups return
     * null, which does not equal -1, so the image and icon branches run.
     */
    private var loadResultMap: HashMap<Int, Int>

    // Whether the tab is currently selected, as last reported by onSelected / onDeselected.
    private var tabSelected = false

    /**
     * Both constructor bodies repeat the same setup because the one-argument form goes straight to
     * super. The contentView initializer has already inflated the layout into this view when
     * either body runs.
     */
    constructor(context: Context) : super(context) {
        binding = LayoutHomeTabTitleViewBinding.bind(contentView)
        titleColorS = ContextCompat.getColor(context, R.color.grey)
        titleColorN = ContextCompat.getColor(context, R.color.LightGrey)
        loadResultMap = HashMap()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = LayoutHomeTabTitleViewBinding.bind(contentView)
        titleColorS = ContextCompat.getColor(context, R.color.grey)
        titleColorN = ContextCompat.getColor(context, R.color.LightGrey)
        loadResultMap = HashMap()
    }

    /**
     * Left empty, so the title does not change during a swipe; its look switches only in
     * onSelected and onDeselected.
     */
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
        // Set before the checks so that load listeners finishing later see the current state.
        tabSelected = true
        // 21 and 11 are the values of VIEW_IMAGE_CUR and VIEW_ICON_CUR. Text is shown only when
        // the selected image is absent or failed (-1); while it is still loading (0), the image
        // branch is taken.
        if (loadResultMap[21] == -1) {
            // 加载文字内容样式
            showTitle(true)
        } else {
            showImage(true)
        }
        if (loadResultMap[11] == -1) {
            // 加载prefix文字样式
            hideIcon()
        } else {
            showIcon(true)
        }
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        tabSelected = false
        // 20 and 10 are VIEW_IMAGE and VIEW_ICON, so deselection decides by the normal-state image
        // and icon.
        if (loadResultMap[20] == -1) {
            // 加载文字内容样式
            showTitle(false)
        } else {
            showImage(false)
        }
        if (loadResultMap[10] == -1) {
            // 加载prefix文字样式
            hideIcon()
        } else {
            showIcon(false)
        }
    }

    /**
     * Reports the whole view's bounds in parent coordinates as the content bounds, so the layout's
     * inner spacing counts as content.
     */
    override fun getContentLeft(): Int {
        return left
    }

    override fun getContentTop(): Int {
        return top
    }

    override fun getContentRight(): Int {
        return right
    }

    override fun getContentBottom(): Int {
        return bottom
    }

    /**
     * 绑定数据，渲染视图
     */
    fun bindTabItem(tabItem: IndexTabItem) {
        initBasicValue(tabItem)
        initBasicShow(tabItem)
    }

    // 初始化基础属性
    private fun initBasicValue(tabItem: IndexTabItem) {
        // All four keys start at -1, the same value as LOAD_FAILURE. A key stays there for any
        // image the item does not ask to load, so that image is treated as failed.
        loadResultMap[VIEW_ICON] = -1
        loadResultMap[VIEW_ICON_CUR] = -1
        loadResultMap[VIEW_IMAGE] = -1
        loadResultMap[VIEW_IMAGE_CUR] = -1
        val colorS = tabItem.currentColor
        if (!colorS.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. A null
            // or empty value keeps the previous color.
            titleColorS = Color.parseColor(tabItem.currentColor)
        }
        val colorN = tabItem.otherColor
        if (!colorN.isNullOrEmpty()) {
            titleColorN = Color.parseColor(tabItem.otherColor)
        }
    }

    // 配置视图内容
    private fun initBasicShow(tabItem: IndexTabItem) {
        // 标题文字
        binding.title.text = tabItem.title()

        initIconShow(tabItem)

        initImageShow(tabItem)
    }

    // 初始化前缀内容
    private fun initIconShow(tabItem: IndexTabItem) {
        val validN = tabItem.showPrefixImageN()
        if (validN) {
            // 加载文字前面的图标
            loadResultMap[VIEW_ICON] = ON_LOAD
            // The state is set to ON_LOAD before the request, so a selection change during loading
            // takes the showIcon branch.
            Glide.with(context).load(tabItem.imagePrefix)
                .listener(onLoadListener({
                    loadResultMap[VIEW_ICON] = LOAD_SUCCESS
                    // The view is updated here only while the tab is deselected, since only that
                    // state shows the normal icon. If the tab is selected, the next onDeselected
                    // applies the result.
                    if (!tabSelected) showIcon(false)
                }, {
                    loadResultMap[VIEW_ICON] = LOAD_FAILURE
                    if (!tabSelected) hideIcon()
                })).into(binding.icon)
        }

        val validS = tabItem.showPrefixImageS()
        if (validS) {
            // 加载文字前面的图标
            loadResultMap[VIEW_ICON_CUR] = ON_LOAD
            // The selected icon's result is only recorded; no view changes until the next
            // onSelected.
            Glide.with(context).load(tabItem.imagePrefixSelect)
                .listener(onLoadListener({
                    loadResultMap[VIEW_ICON_CUR] = LOAD_SUCCESS
                }, {
                    loadResultMap[VIEW_ICON_CUR] = LOAD_FAILURE
                })).into(binding.iconCur)
        }
    }

    // 初始化图片内容
    private fun initImageShow(tabItem: IndexTabItem) {
        val show = tabItem.showTabImageN()
        if (show) {
            // 加载正常视图
            binding.image.layoutParams.width = tabItem.imageWidth.intDpToPx()
            loadResultMap[VIEW_IMAGE] = ON_LOAD
            Glide.with(context).load(tabItem.image)
                .listener(onLoadListener({
                    // 显示正常
                    binding.image.visibility = View.VISIBLE
                    loadResultMap[VIEW_IMAGE] = LOAD_SUCCESS
                }, {
                    loadResultMap[VIEW_IMAGE] = LOAD_FAILURE
                }))
                .into(binding.image)
        }
        val showS = tabItem.showTabImageS()
        if (showS) {
            // 加载高亮视图
            binding.imageCur.layoutParams.width = tabItem.imageWidth.intDpToPx()
            loadResultMap[VIEW_IMAGE_CUR] = ON_LOAD
            Glide.with(context).load(tabItem.selectImage).listener(onLoadListener({
                loadResultMap[VIEW_IMAGE_CUR] = LOAD_SUCCESS
            }, {
                loadResultMap[VIEW_IMAGE_CUR] = LOAD_FAILURE
            })).into(binding.imageCur)
        }
    }

    // 图片加载完毕监听
    private fun onLoadListener(
        onSuccess: () -> Unit, onFailure: () -> Unit
    ): RequestListener<Drawable?> {
        // The arguments follow ImageLoadListener's constructor order: the failure callback first,
        // then the success callback.
        return ImageLoadListener(onFailure, onSuccess)
    }

    class ImageLoadListener(
        private val onFailure: () -> Unit,
        private val onReady: () -> Unit
    ) :
        RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean
        ): Boolean {
            onFailure.invoke()
            // Returning false lets Glide continue and set the drawable or error placeholder on the
            // target; the callbacks only record state.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable?>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onReady.invoke()
            return false
        }
    }

    /// 显示标题
    private fun showTitle(show: Boolean) {
        // Both images are GONE in text mode so they take no space. Selected text is bold at 19sp
        // and unselected text is plain at 16sp, the same values as ON_SELECTED_TEXT_SIZE and
        // UN_SELECTED_TEXT_SIZE.
        binding.imageCur.visibility = View.GONE

        binding.image.visibility = View.GONE

        binding.title.visibility = View.VISIBLE
        if (show) {
            binding.title.setTextColor(titleColorS)
            binding.title.textSize = 19.0f
            binding.title.typeface = Typeface.DEFAULT_BOLD
        } else {
            binding.title.setTextColor(titleColorN)
            binding.title.textSize = 16.0f
            binding.title.typeface = Typeface.DEFAULT
        }
    }

    /// 显示图片
    private fun showImage(show: Boolean) {
        // 显示图片
        binding.title.visibility = View.GONE

        // INVISIBLE rather than GONE keeps both images laid out, so a state change swaps them in
        // place without changing the tab's width.
        binding.image.visibility = if (show) View.INVISIBLE else View.VISIBLE

        binding.imageCur.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    // 显示前缀图标
    private fun showIcon(show: Boolean) {
        // The divider is shown together with whichever prefix icon matches the state; hideIcon
        // removes all three views.
        binding.divide.visibility = View.VISIBLE

        binding.icon.visibility = if (show) View.GONE else View.VISIBLE

        binding.iconCur.visibility = if (show) View.VISIBLE else View.GONE
    }

    // 隐藏前缀图标
    private fun hideIcon() {
        binding.divide.visibility = View.GONE

        binding.iconCur.visibility = View.GONE

        binding.icon.visibility = View.GONE
    }

    /**
     * The LOAD_* values are the states stored in loadResultMap and the VIEW_* values are its keys.
     * onSelected and onDeselected compare against the literal numbers, so changing a VIEW_* value
     * also means changing those literals.
     */
    companion object {
        // 加载失败
        private const val LOAD_FAILURE = -1

        // 加载成功
        private const val LOAD_SUCCESS = 1

        // 加载中
        private const val ON_LOAD = 0

        private const val ON_SELECTED_TEXT_SIZE = 19.0f
        private const val UN_SELECTED_TEXT_SIZE = 16.0f

        // 前缀图标
        private const val VIEW_ICON = 10

        // 选中态前缀图标
        private const val VIEW_ICON_CUR = 11

        // 图片
        private const val VIEW_IMAGE = 20

        // 选中态图片
        private const val VIEW_IMAGE_CUR = 21
    }
}
