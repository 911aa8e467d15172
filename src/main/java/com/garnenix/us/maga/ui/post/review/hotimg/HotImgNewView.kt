/*
 * Shows a four-column grid of hot images with a full-width hint row on top. setOnClickToSend
 * builds the adapter and fills it from saved page data. onLoadMore then uses the stored cursor and
 * more flag to fetch and append further pages through the review view model, and a loading flag
 * stops overlapping requests. Each image holder gets a tip callback when it is created, and that
 * callback places a detail popup relative to the tapped cell using computeOffset and the height
 * set through setSoftHeight.
 */
package com.garnenix.us.maga.ui.post.review.hotimg

import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager

import cn.melbezo.android.adapter.FlowAdapter

import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.databinding.HotImgLayoutBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.ui.media.holder.HotImgHolder
import com.garnenix.us.maga.ui.media.holder.PromptCollectHolder
import com.garnenix.us.maga.ui.post.entity.HotImgData
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.post.review.CustomCollectionPopup
import com.garnenix.us.maga.util.CommonUIUtils

import unnamed.CollectDetailPopup
import unnamed.CollectHintEntity
import unnamed.CollectImgData
import unnamed.CollectItem
import unnamed.EmptyCollectionPopupListener
import unnamed.HotImgPage
import unnamed.LazyValue
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PagedResponse
import unnamed.PostReviewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout

class HotImgNewView protected constructor() : FrameLayout(null), OnRefreshLoadMoreListener {

    /**
     * Set through setSoftHeight. The popup y is this height minus the cell's y plus the navigation
     * bar height, so it must be set before any tip is shown.
     */
    private var softHeight: Int = 0
    private lateinit var binding: HotImgLayoutBinding
    private lateinit var hotAdapter: FlowAdapter
    /**
     * Paging state: a null cursor or a hasMore of 0 makes onLoadMore finish at once and disable
     * load-more.
     */
    private var cursor: String? = null
    private lateinit var viewModelLazy: LazyValue<ReviewViewModel>
    private val viewModel: ReviewViewModel
        get() = viewModelLazy.value
    private lateinit var popupHelper: CollectDetailPopup
    private lateinit var anchorView: View
    private var hasMore: Int = 0
    private var loading = false

    private var imgClickListener: CustomCollectionPopup.MediaListener? = null
    private var listener: EmptyCollectionPopupListener? = null

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        val currentCursor = cursor
        val more = hasMore
        if (currentCursor == null || more == 0) {
            binding.smartRefreshLayout.finishLoadMore()
            refreshLayout.setEnableLoadMore(false)
            return
        } else {
            // 分页加载中，不重复加载
            if (loading) {
                return
            }

            // This flag is set before the request and cleared in onFailed and whenever
            // onSuccess returns.
            loading = true
            viewModel.loadHotImgListNew(currentCursor, object :
                PostReviewCallback<PagedResponse<HotImgPage>> {

                override fun onFailed(throwable: Throwable) {
                    UiUtils.finishRefreshing(refreshLayout)
                    throwable.printStackTrace()
                    loading = false
                }

                override fun onSuccess(list: List<PagedResponse<HotImgPage>>, isCache: Boolean) {
                    // Only the first response in the list is used. An empty list just ends the
                    // load-more spinner and clears the flag.
                    val pagedResp = list.let {
                        if (it.isEmpty()) {
                            binding.smartRefreshLayout.finishLoadMore()
                            loading = false
                            return
                        }

                        it[0]
                    }

                    val items = pagedResp.list

                    // The cursor and the more flag are stored before the empty check, so an empty
                    // page still advances the paging state.
                    cursor = pagedResp.cursor
                    hasMore = pagedResp.more

                    if (items == null || items.isEmpty()) {
                        binding.smartRefreshLayout.finishLoadMore()
                        loading = false
                        return
                    }

                    // Only the first entry's inner list is appended, and any further entries in
                    // items are ignored.
                    val newItems = items[0]
                    // Cached and fresh results are both appended to the list.
                    hotAdapter.itemsAppend(newItems.list)

                    // Load-more is switched off once the page reports more == 0, but the page just
                    // received has already been appended above.
                    if (pagedResp.more == 0) {
                        refreshLayout.setEnableLoadMore(false)
                    }
                    binding.smartRefreshLayout.finishLoadMore()
                    loading = false

                }
            })
        }
    }


    fun setupRecyclerView() {
        // Each row has four spans: the CollectHintEntity row takes all four, and every other item
        // takes one cell.
        val gridLayoutManager = GridLayoutManager(context, 4)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = hotAdapter.list[position]
                return if (item is CollectHintEntity) {
                    4
                } else {
                    1
                }
            }
        }
        hotAdapter = FlowAdapter.Builder()
            .add(PromptCollectHolder::class.java)
            .add(HotImgHolder::class.java)
            .build()
        hotAdapter.extend("cur_page", "hotimg")

        binding.recycler.setAdapter(hotAdapter)
        binding.recycler.setLayoutManager(gridLayoutManager)

        hotAdapter.addSugarHolderListener(
            object : FlowAdapter.SugarHolderListener<HotImgHolder>() {
                // Listeners are attached only when a holder is created, so a listener assigned
                // later does not reach holders that already exist.
                override fun onSugarHolderCreated(holder: HotImgHolder) {
                    super.onSugarHolderCreated(holder)
                    listener?.let { holder.setListener(it) }
                    holder.setItemActionListener(object : CustomCollectionPopup.CollectItemActionListener {

                        override fun onDelete() {

                        }

                        override fun showItemTip(
                            collectItem: CollectItem?,
                            view: View,
                            imgData: CollectImgData?
                        ) {
                            // Cell width in pixels is the screen's short side minus 120dp, split
                            // across four columns. The Int division drops the remainder before the
                            // float conversion.
                            val itemWidth = ((CommonUIUtils.getShortSide() - UiUtils.dpToPx(24f + 96f).toInt()) / 4).toFloat()
                            val position = holder.getPosition()
                            // The horizontal and vertical offsets share the same 148dp and 2dp
                            // inputs and differ only by direction, and the case is picked by the
                            // holder position modulo 4.
                            val offsetX = computeOffset(
                                itemWidth = itemWidth,
                                position = position,
                                offsetDp = 148f,
                                blankSize = 2f,
                                direction = 1,
                            )

                            val offsetY = computeOffset(
                                itemWidth = itemWidth,
                                position = position,
                                offsetDp = 148f,
                                blankSize = 2f,
                                direction = 2,
                            )
                            val navHeight: Int = CommonUIUtils.getNavigationBarHeight(getContext())
                            // The larger the cell's y, the smaller this value: softHeight minus
                            // the cell's y, plus the navigation bar height.
                            val y = softHeight - view.y + navHeight
                            popupHelper.show(anchorView,
                                null,
                                imgData,
                                x = view.x.toInt() + offsetX,
                                y = y.toInt(),
                                hintMargin = offsetY)
                        }
                    })

                    holder.dismissListener(object : CustomCollectionPopup.DismissCallback {
                        override fun onDismissed() {
                            popupHelper.dismiss()
                        }
                    })
                }
            }
        )
    }

    /**
     * Returns a pixel offset picked by position % 4. Direction 1 gives the x offset, and any other
     * value gives the vertical margin. Every result is truncated to Int.
     */
    fun computeOffset(
        offsetDp: Float,
        blankSize: Float,
        position: Int,
        itemWidth: Float,
        direction: Int,
        offsetDp2: Float = 10f
    ): Int {
        if (direction == 1) {
            // 水平
            when (position % 4) {
                0 -> {
                    // Worked case: if floatDpToPx(146) gave 292 and itemWidth were 60, the offset
                    // is -(292 - 60) = -232, moving the popup left of the cell.
                    return (0 - ((floatDpToPx(offsetDp - blankSize) - itemWidth))).toInt()
                }
                1 -> {
                    return 0 - floatDpToPx(blankSize)
                }
                2, 3 -> {
                    // Shifts left by half the gap between offsetDp in pixels and the cell. With
                    // floatDpToPx(148) giving 296 and itemWidth 60, the result is -(296 - 60) / 2
                    // = -118.
                    return (0 - (floatDpToPx(offsetDp) - itemWidth) / 2).toInt()
                }
                else -> {
                    // Reached only for a negative position, because Kotlin's remainder keeps the
                    // sign of the dividend.
                    return 0
                }
            }
        } else {
            // 垂直
            when (position % 4) {
                0 -> {
                    // The vertical margin for slot 0 is offsetDp in pixels minus half the cell,
                    // plus the gap minus offsetDp2 (10dp by default) in pixels.
                    return (floatDpToPx(offsetDp) - itemWidth / 2 + floatDpToPx(blankSize - offsetDp2)).toInt()
                }
                1 -> {
                    return (itemWidth / 2 - floatDpToPx(offsetDp2 - blankSize)).toInt()
                }
                else -> {
                    return 0
                }
            }
        }
    }

    fun refreshContent() {
        // Rebuilds the list with the hint row first and the saved items after it. With no saved
        // items, the no-content view is shown and the adapter is left untouched.
        val cachedPage = HotImgData.getSavedData()
        val items = cachedPage?.list
        cursor = cachedPage?.cursor
        hasMore = cachedPage?.total ?: 0

        if (items.isNullOrEmpty()) {
            binding.noContent.visibility = View.VISIBLE
            return
        }

        hotAdapter.list.clear()
        hotAdapter.list.add(CollectHintEntity())
        hotAdapter.list.addAll(items)
        hotAdapter.notifyDataSetChanged()
        binding.noContent.visibility = View.GONE
    }

    fun setOnClickToSend(onClickImgListener: CustomCollectionPopup.MediaListener) {
        imgClickListener = onClickImgListener
        // Order matters: setupRecyclerView creates the lateinit adapter that refreshContent then
        // fills.
        setupRecyclerView()
        refreshContent()
    }

    fun setSoftHeight(height: Int) {
        softHeight = height
    }
}
