/*
 * Shows a four-column grid of popular images. When the view is attached, it fills the grid from
 * the page saved in HotImgData, then fetches later pages by cursor through
 * HotImgData.loadHotImgListNew. Scrolling near the end and the refresh layout's load-more hook
 * both go to onLoadMore, and the `loading` flag allows one request at a time. Appended pages are
 * also merged into the saved page, so the next attach shows them. setOnClickToSend must run before
 * items respond, because it stores the send listener and wires the recycler, scroll listener and
 * holder callbacks.
 */
package com.garnenix.us.maga.ui.post.review.hotimg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.NoConnectivityException
import com.garnenix.us.maga.databinding.HotImgLayoutBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.media.holder.HotImgHolder
import com.garnenix.us.maga.ui.media.holder.PromptCollectHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.post.entity.HotImgData
import com.garnenix.us.maga.ui.post.review.CustomCollectionPopup
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.CommonUIUtils
import java.io.IOException
import java.net.ConnectException
import unnamed.CollectHintEntity
import unnamed.CollectImgData
import unnamed.CollectDetailPopup
import unnamed.CollectItem
import unnamed.HotImgPage
import unnamed.ListFactory
import unnamed.NoMoreData
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.PagedResponse
import unnamed.PostReviewCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ToastUtil

class HotImgView(context: Context, anchorView: View): FrameLayout(context), OnRefreshLoadMoreListener {
    private lateinit var binding: HotImgLayoutBinding
    /**
     * Updated each time scrolling stops; preloading starts at the index after it.
     */
    private var lastVisiblePosition = 0
    private var currentData: HotImgPage? = null
    private var sendListener: CustomCollectionPopup.MediaListener? = null
    /**
     * Supplied by setSoftHeight and used as the base for the popup's y position; it stays 0 until
     * set.
     */
    private var softHeight: Int = 0
    /**
     * Null means there is no further page, and onLoadMore then ends loading and turns load-more
     * off.
     */
    private var nextCursor: String? = null
    /**
     * True while a page request is in flight; every callback path resets it so a later scroll can
     * retry.
     */
    private var loading = false
    /**
     * Copied from the page total; 0 is treated as the end of the list.
     */
    private var totalCount: Int = 0
    private val popup = CollectDetailPopup(context)

    private val anchorView: View = anchorView

    /**
     * When scrolling stops, this listener preloads images past the last visible cell and loads
     * more when within 4 items of the end. For example, with 40 items and last visible index 37,
     * lastIndex is 3, so a load starts unless item 39 is already fully visible.
     */
    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager = recyclerView.layoutManager
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (layoutManager is GridLayoutManager) {
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        HotImgData.preLoadHotImg(lastVisiblePosition + 1, context)
                        val lastIndex = layoutManager.itemCount - lastVisiblePosition
                        if (layoutManager.itemCount > 0 && lastIndex <= 4) {
                            if (layoutManager.findLastCompletelyVisibleItemPosition() != (layoutManager.itemCount - 1)) {
                                if (!loading) {
                                    onLoadMore(binding.smartRefreshLayout)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The list holds a hint header, image items and a possible no-more footer. It is changed in
     * place and then redrawn with notifyDataSetChanged.
     */
    private var adapter = FlowAdapter.Builder()
            .add(PromptCollectHolder::class.java)
            .add(HotImgHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .build()

    init {
        binding = HotImgLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        // Pull-to-refresh stays off, which matches the empty onRefresh.
        binding.smartRefreshLayout.setEnableRefresh(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach rebuilds the grid from saved data and replaces anything loaded before.
        loadCachedData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // This end check runs before the loading guard, so a finished list disables load-more even
        // while a request is pending.
        if (nextCursor == null || totalCount == 0) {
            binding.smartRefreshLayout.finishLoadMore()
            refreshLayout.setEnableLoadMore(false)
            return
        }
        if (loading) return
        loading = true

        HotImgData.loadHotImgListNew(nextCursor!!, object: PostReviewCallback<PagedResponse<HotImgPage>> {
            // Cached results get only the default handling; the grid changes only in onSuccess.
            override fun cached(code: Int, list: List<PagedResponse<HotImgPage>>) {
                super.cached(code, list)
            }

            override fun onFailed(it: Throwable) {
                binding.smartRefreshLayout.finishLoadMore()
                it.printStackTrace()
                // Connectivity and IO failures show the offline message, and other errors go to
                // the generic error toast.
                if (it is NoConnectivityException || it is ConnectException || it is IOException) {
                    ToastUtil.showToast(R.string.str_network_partner_offline.getStringRes())
                } else {
                    ToastUtil.showError(it)
                }
                loading = false
            }

            override fun onSuccess(result: List<PagedResponse<HotImgPage>>, append: Boolean) {
                // An empty result leaves the cursor unchanged, so the next trigger asks for the
                // same page again.
                if (result.isEmpty()) {
                    binding.smartRefreshLayout.finishLoadMore()
                    loading = false
                    return
                }
                val response = result[0]
                if (response.list.isNullOrEmpty()) {
                    binding.smartRefreshLayout.finishLoadMore()
                    loading = false
                    return
                }
                val page = response.list!![0]

                // The cursor and total of the first page are copied onto the response, and `more`
                // then decides whether the footer is added.
                response.cursor = page.cursor
                response.more = page.total
                totalCount = response.more
                nextCursor = page.cursor
                // Appended items go to the adapter and are merged into the saved page only if a
                // saved page exists. Without one, nothing is persisted.
                if (append) {
                    val pageList = page.list
                    if (pageList != null) {
                        adapter.list.addAll(pageList)
                        val collection = HotImgData.getSavedData()?.list
                        if (collection != null) {
                            collection.addAll(pageList)
                            val newPageData = HotImgPage()
                            newPageData.list = collection
                            newPageData.total = totalCount
                            newPageData.cursor = page.cursor
                            HotImgData.saveHotImgData(newPageData)
                        }
                    }
                } else {
                    // A non-append result rebuilds the list with the hint header at index 0.
                    adapter.list.clear()
                    adapter.list.add(CollectHintEntity())
                    val pageList = page.list
                    if (pageList != null) {
                        adapter.list.addAll(pageList)
                    }
                }
                // A total of 0 closes the list with a NoMoreData footer and turns load-more off.
                if (response.more == 0) {
                    adapter.list.add(NoMoreData(null))
                    refreshLayout.setEnableLoadMore(false)
                }
                adapter.notifyDataSetChanged()
                binding.smartRefreshLayout.finishLoadMore()
                loading = false
            }
        })
    }

    fun setOnClickToSend(listener: CustomCollectionPopup.MediaListener) {
        sendListener = listener
        setupRecycler()
    }

    fun setSoftHeight(height: Int) {
        softHeight = height
    }

    /**
     * Wraps a tapped item as a remote LocalMedia, with a null path becoming an empty string, and
     * sends it as a one-element list.
     */
    private val collectionListener = object: CustomCollectionPopup.CollectClickListener {
        override fun onItemClick(item: CollectItem) {
            val media = LocalMedia(
                item.id,
                item.path ?: "",
                1L,
                "",
                1,
                1,
                isLocalMedia = false
            )
            media.extraPath = item.extra
            media.mimeType = item.imageType.toString()
            media.clearRotation(item.rotation)
            sendListener?.onSelected(ListFactory.of(media))
        }
    }

    fun setupRecycler() {
        // Four columns; the spanSizeLookup stretches the header and footer across all 4 spans, and
        // every image takes one span.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter != null && (adapter.list[position] is CollectHintEntity || adapter.list[position] is NoMoreData)) 4 else 1
            }
        }
        adapter.extend("cur_page", "hotimg")
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = layoutManager
        // Removing the listener before adding it keeps repeated setupRecycler calls from stacking
        // scroll listeners.
        binding.recycler.removeOnScrollListener(scrollListener)
        binding.recycler.addOnScrollListener(scrollListener)
        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setEnableLoadMore(true)
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<HotImgHolder>() {
            override fun onSugarHolderCreated(holder: HotImgHolder) {
                super.onSugarHolderCreated(holder)
                holder.setListener(collectionListener)
                holder.setItemActionListener(object: CustomCollectionPopup.CollectItemActionListener {
                    override fun showItemTip(item: CollectItem?, view: View, collectImgData: CollectImgData?) {
                        // Cell width is the screen's short side minus 24dp, split across 4
                        // columns. For example, a 1080px short side with 24dp equal to 72px gives
                        // (1080 - 72) / 4 = 252px.
                        val itemWidth = (CommonUIUtils.getShortSide() - UiUtils.dpToPx(24f).toInt()) / 4
                        val s2 = itemWidth.toFloat()
                        val s1 = itemWidth.toFloat()
                        // Type 1 gives the horizontal shift, and any other type gives the hint
                        // margin, both chosen by the holder's column.
                        val xOffset = computeItemOffset(148f, 2f, holder.getPosition(), s2, 1)
                        val yOffSet = computeItemOffset(148f, 2f, holder.getPosition(), s1, 2)
                        // The y value is measured from the bottom, as softHeight minus the cell's
                        // y plus the navigation bar height.
                        popup.show(
                            rootView = anchorView,
                            item = null,
                            imgData = collectImgData,
                            x = view.x.toInt() + xOffset,
                            y = (softHeight - view.y + CommonUIUtils.getNavigationBarHeight(context)).toInt(),
                            hintMargin = yOffSet
                        )
                    }

                    override fun onDelete() {
                    }
                })
                holder.dismissListener(object: CustomCollectionPopup.DismissCallback {
                    override fun onDismissed() {
                        // Dismissing the holder's tip also closes the shared detail popup.
                        popup.dismiss()
                    }
                })
            }
        })
    }

    // Popup offset for a cell in the 4-column grid, chosen by the cell's column; type 1 gives the horizontal offset, otherwise the vertical one.
    fun computeItemOffset(xOffset: Float, yOffSet: Float, position: Int, blockSize: Float, type: Int, padding: Float = 10f): Int {
        if (type == 1) {
            // The column comes from position % 4, which picks the shift.
            when (position % 4) {
                0 -> {
                    // In column 0 the shift is blockSize minus the converted (xOffset - yOffSet).
                    // If floatDpToPx(146) gives 438 and blockSize is 252, the result is -186.
                    return 0.minus((floatDpToPx(xOffset - yOffSet) - blockSize)).toInt()
                }

                1 -> {
                    // In column 1 the shift is the negated converted yOffSet.
                    return 0 - floatDpToPx(yOffSet)
                }

                2,3 -> {
                    // In columns 2 and 3 the shift is half of blockSize minus the converted
                    // xOffset. If floatDpToPx(148) gives 444 and blockSize is 252, the result is
                    // -96.
                    return (0.minus((floatDpToPx(xOffset) - blockSize) / 2)).toInt()
                }

                else -> {
                    // Reached only for a negative position, where Kotlin's % gives a negative
                    // remainder.
                    return 0
                }
            }
        } else {
            // Only columns 0 and 1 get a vertical margin, and columns 2 and 3 get 0. With the
            // default padding of 10, yOffSet - padding is negative, so column 0 has a converted
            // negative term added.
            when (position % 4) {
                0 -> {
                    return (floatDpToPx(xOffset) - blockSize / 2 + floatDpToPx(yOffSet - padding)).toInt()
                }

                1 -> {
                    return (blockSize / 2 - floatDpToPx(padding - yOffSet)).toInt()
                }

                else -> {
                    return 0
                }
            }
        }
    }

    /**
     * Restores cursor and total from the saved page, so onLoadMore continues from where the saved
     * data stopped.
     */
    fun loadCachedData() {
        currentData = HotImgData.getSavedData()
        val collection = currentData?.list
        nextCursor = currentData?.cursor
        totalCount = currentData?.total ?: 0

        if (collection.isNullOrEmpty()) {
            // With nothing saved, only the empty-state view is shown, and the adapter list is not
            // cleared.
            binding.noContent.setVisibility(View.VISIBLE)
        } else {
            adapter.list.clear()
            adapter.list.add(CollectHintEntity())
            adapter.list.addAll(collection)
            // A saved total of 0 means the list is complete, so the footer is added and load-more
            // is turned off just as in onSuccess.
            if (totalCount == 0) {
                adapter.list.add(NoMoreData(null))
                binding.smartRefreshLayout.setEnableLoadMore(false)
            }
            adapter.notifyDataSetChanged()
            binding.noContent.setVisibility(View.GONE)
        }
    }
}
