/*
 * Shows the user's collected images as a four-column grid inside a PopupWindow and keeps that grid
 * in step with uploads, deletions, login and media-permission state. When loadCollectItems fills
 * the adapter, its list has a fixed layout: a hint row at index 0, the album add tile at index 1,
 * collected items from index 2, and a CollectEmpty footer last. The span lookup, the edit toggle,
 * the zero-state check and insertCollectItem all read positions from that layout. setupCollectList
 * must run before any method that touches collectAdapter, because the adapter is created only
 * there. A picked local image goes through matisseListener into a status-1 row at index 2 and an
 * upload through CollectModel.addFavoriteImage, whose callback marks the row done or failed;
 * tapping a failed row retries it, and tapping any other row that is not uploading or already
 * collected hands it to mediaListener.
 */
package com.garnenix.us.maga.ui.post.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.dipToPx
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.media.holder.AlbumCollectHolder
import com.garnenix.us.maga.ui.media.holder.CollectEmptyHolder
import com.garnenix.us.maga.ui.media.holder.NormalCollectHolder
import com.garnenix.us.maga.ui.media.holder.PromptCollectHolder
import com.garnenix.us.maga.ui.media.model.CollectModel
import com.garnenix.us.maga.ui.widget.EmptyView
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.CommonUIUtils
import com.zhihu.matisse.internal.entity.Item
import java.net.ConnectException
import unnamed.ActionCallback
import unnamed.AlbumCollect
import unnamed.CollectDetailPopup
import unnamed.CollectEmpty
import unnamed.CollectHintEntity
import unnamed.CollectImgData
import unnamed.CollectItem
import unnamed.CollectResult
import unnamed.ListCallback
import unnamed.Logger
import unnamed.LoginActionHelper
import unnamed.MatisseHelper
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.ToastUtil

/**
 * context is cast to Activity when the picker opens, so it must be an Activity there; rootView is
 * the first anchor for the item tip bubble.
 */
class CustomCollectionPopup(val context: Context, val rootView: View) {
    /**
     * Inflated without a parent, so the layout's root params are ignored; the PopupWindow built in
     * init sets the width to MATCH_PARENT and the height to WRAP_CONTENT instead.
     */
    var popupView: View = LayoutInflater.from(context).inflate(R.layout.collect_popup_layout, null, false)
        private set
    /**
     * Each lazy view is looked up in popupView the first time it is used, then reused.
     */
    private val collectRecycle by lazy { popupView.findViewById<RecyclerView>(R.id.fragment_collect_recycler) }
    private val finishCleanView by lazy { popupView.findViewById<ImageView>(R.id.fragment_collect_finish_clean) }
    private val textErrorView by lazy { popupView.findViewById<EmptyView>(R.id.vs_text_error) }
    private val needLoginView by lazy { popupView.findViewById<ViewGroup>(R.id.vs_collect_no_login) }
    private val loginTextViewLazy by lazy { popupView.findViewById<TextView>(R.id.no_login_img_text) }
    private val zeroCollectGroupView by lazy { popupView.findViewById<ViewGroup>(R.id.fragment_collect_zero_layout) }
    private val zeroCollectTextViewLazy by lazy { popupView.findViewById<TextView>(R.id.tv_no_collection_tip) }
    private val zeroCollectImgView by lazy { popupView.findViewById<ImageView>(R.id.zero_collect_img) }
    private val loginBgView by lazy { popupView.findViewById<ImageView>(R.id.no_login_img_text_bg) }
    private lateinit var popupWindow: PopupWindow
    /**
     * Passed to MatisseHelper.openSelector as the list of already selected items.
     */
    private val selectedItems: ArrayList<Item> = arrayListOf()
    /**
     * Assigned only in setupCollectList; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collectAdapter: FlowAdapter


    /**
     * Set to true by selectAllItems and false by resetSelection; while it is true, item taps do
     * nothing.
     */
    private var editMode = false
    /**
     * Base value for the tip bubble's y position in showItemTip; set through setAnchorOffsetDummy.
     */
    private var anchorOffset = 0
    /**
     * Created on the first showItemTip call and reused after that; taps on the popup background
     * and holder dismiss callbacks close it.
     */
    private var tipPopup: CollectDetailPopup? = null

    private var anchorView: View = rootView


    /**
     * Rebuilds the whole list. For example, three items give six rows: hint, album, the three
     * items, then the footer. With no argument it falls back to CollectModel.getCollectList(); if
     * that is null too, only the three fixed rows remain, and the zero-state layout shows for a
     * logged-in user.
     */
    fun loadCollectItems(list: ArrayList<CollectItem>? = null) {
        val localList = list ?: CollectModel.getCollectList()
        collectAdapter.itemsClear()
        // The hint must stay at index 0 and the album tile at index 1; the edit toggle and
        // setPermissionGranted read index 1, and new picks are inserted at index 2.
        collectAdapter.list.add(CollectHintEntity("Long press to delete"))
        collectAdapter.list.add(AlbumCollect())
        if (localList != null) {
            val newList = ArrayList<CollectItem>()
            newList.addAll(localList)
            collectAdapter.list.addAll(newList)
        }
        // Kept last so insertCollectItem can recognise the footer, and it spans a full row in the
        // grid.
        collectAdapter.list.add(CollectEmpty(""))
        collectAdapter.notifyDataSetChanged()
        // Uses the default isZero=true, so an empty result switches to the zero-state layout.
        updateZeroCollectState()
    }

    fun setAnchorOffsetDummy(value: Int) {
        anchorOffset = value
    }

    private val isEditModeDummy: Boolean get() = editMode

    /**
     * popupWindow is assigned in init, so this reads a live window from construction on.
     */
    fun isPopupShowing(): Boolean = popupWindow.isShowing

    /**
     * Both listeners are assigned in init before any view is bound, so holders built later always
     * receive them.
     */
    private lateinit var collectClickListener: CollectClickListener
    private lateinit var matisseListener: LocalImgListener


    private var localImgListener: LocalImgListener? = null
    private var mediaListener: MediaListener? = null
    /**
     * Notified through handleDismiss.
     */
    var popupDismissListener: PopupDismissListener? = null

    fun setLocalImgListener(selectLocalImgListener: LocalImgListener) {
        localImgListener = selectLocalImgListener
    }

    fun setMediaListener(listener: MediaListener) {
        mediaListener = listener
    }

    /**
     * Builds the two internal listeners first, then the window, then binds only popupView
     * children; neither binder reads collectAdapter, so this can run before setupCollectList.
     */
    init {

        // status: 0 uploaded, 1 uploading, 2 upload failed
        collectClickListener = object:CollectClickListener{
            // Rows with status 1 or isCollected are ignored. A failed row (status 2) is retried in
            // place, and any other row is forwarded to mediaListener.
            override fun onItemClick(data: CollectItem) {
                if (!isEditModeDummy) {
                    // Only a picture still on this device is uploaded; a collected one is sent by
                    // its id.
                    val localMedia = LocalMedia(
                        data.id,
                        data.key ?: "",
                        1,
                        "",
                        1,
                        1,
                        isLocalMedia = data.path != null
                    ).apply {
                        extraPath = data.extra
                        mimeType = data.imageType.toString()
                        clearRotation(data.rotation)
                    }
                    // The nested check makes a retry return early, so a retried row is never
                    // forwarded as a selection.
                    if (data.status != 1 && !data.isCollected) {
                        if (data.status == 2) {
                            // Marks the row as uploading and stores that status before the
                            // request, so the grid and the cached failure agree while it runs; a
                            // null id makes updateItemCollectId only redraw the rows whose key
                            // matches.
                            data.status = 1
                            updateItemCollectId(data.key, null)
                            CollectModel.updateErrorCollectStatus(
                                data.id,
                                1
                            )
                            CollectModel.addFavoriteImage(data.key, localMedia, object : ListCallback<CollectResult> {
                                override fun onSuccess(bService: List<CollectResult>) {
                                    // An empty result changes nothing, so the row stays at status
                                    // 1.
                                    if (bService.isEmpty()) {
                                        return
                                    }
                                    // removeCollectItem matches the returned collectId against row
                                    // ids, and updateItemCollectId then stores the collectId on
                                    // rows matching data.key and sets them to status 0 before the
                                    // list is fetched again.
                                    if (bService[0].isAdded) {
                                        ToastUtil.show(getStringRes(R.string.collect_succ))
                                        data.status = 0
                                        CollectModel.removeErrorCollect(data.id)
                                        removeCollectItem(bService[0].collectId)
                                        updateItemCollectId(data.key, bService[0].collectId)
                                        CollectModel.getFavoriteListImage()
                                    } else if (bService[0].isRemoved) {
                                        CollectModel.removeErrorCollect(data.id)
                                        ToastUtil.show(getStringRes(R.string.collect_succ))
                                        CollectModel.getFavoriteListImage()
                                        data.status = 0
                                        updateItemCollectId(data.key, bService[0].collectId)
                                    }
                                }

                                // Puts the row and the stored failure back to status 2, so a later
                                // tap retries again.
                                override fun onFailed(exception: Throwable) {
                                    CollectModel.updateErrorCollectStatus(
                                        data.id,
                                        2
                                    )
                                    ToastUtil.show(getStringRes(R.string.collect_fail))
                                    data.status = 2
                                    updateItemCollectId(data.key, null)
                                }

                            })
                            // Stops here so the retried item is not also passed to mediaListener
                            // below.
                            return

                        }
                        val tem = listOf(localMedia)
                        mediaListener?.onSelected(tem)
                    }
                }

            }

        }

        //从本地获取
        matisseListener = object :  LocalImgListener{
            // Uses only result[0] for the placeholder row. pickLocalImages delivers one media per
            // call, so result[0] is the picked image.
            override fun onSelectedLocal(result: java.util.ArrayList<LocalMedia>) {
                if (result.size == 0) {
                    return
                }
                val code = if(result[0].isGif())"gif" else "jpeg"
                // This copy goes into CollectModel's failure cache before the upload, and
                // removeErrorCollect clears it once the server accepts the image.
                val err = CollectItem(result[0].mediaID, null, null,
                    code)
                err.path = result[0].path
                err.status = 1
                CollectModel.cacheFailedCollect(err)
                val tmp = CollectItem(result[0].mediaID, null, null, code).apply {
                    path = result[0].path
                    status = 1
                }
                // Index 2 puts the new pick first, right after the hint and the album tile;
                // insertCollectItem also keeps the list within its row cap.
                insertCollectItem(2, tmp)
                // false forces the grid visible even if the list was at its three-row minimum
                // before this insert.
                updateZeroCollectState(false)
                // Inside the anonymous callback, this refers to the callback, so the popup is
                // captured here for the row updates.
                val that = this@CustomCollectionPopup
                result.forEach {
                    // Every callback writes to tmp and uses result[0]'s media id, whichever
                    // element it uploaded.
                    CollectModel.addFavoriteImage(it.path,it, object : ListCallback<CollectResult> {
                        override fun onSuccess(bService: List<CollectResult>) {
                            if (bService.isEmpty()) {
                                return
                            }
                            if (bService[0].isAdded) {
                                ToastUtil.show(getStringRes(R.string.collect_succ))
                                tmp.status = 0
                                that.removeCollectItem(bService[0].collectId)
                                that.updateItemCollectId(tmp.key, bService[0].collectId)
                                CollectModel.getFavoriteListImage()
                                CollectModel.removeErrorCollect(result[0].mediaID)
                            } else if (bService[0].isRemoved) {
                                ToastUtil.show(getStringRes(R.string.collect_succ))
                                CollectModel.getFavoriteListImage()
                                tmp.status = 0
                                that.updateItemCollectId(tmp.key, bService[0].collectId)
                                CollectModel.removeErrorCollect(result[0].mediaID)
                            }
                        }

                        // Marks the cached entry and tmp as failed (status 2), so tapping the row
                        // later goes through the retry path in onItemClick.
                        override fun onFailed(exception: Throwable) {
                            CollectModel.updateErrorCollectStatus(
                                result[0].mediaID,
                                2
                            )
                            ToastUtil.show(getStringRes(R.string.collect_fail))
                            tmp.status = 2
                            that.updateItemCollectId(tmp.key, null)
                        }

                    })
                }
                // Runs right after the uploads start, not after they finish.
                localImgListener?.onSelectedLocal(result)
            }

            override fun onCancel() {
                localImgListener?.onCancel()
            }


        }

        // The last argument makes the window focusable, so it takes input focus while shown.
        popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        bindLoginBgClick()
        bindLoadingView()
    }


    /**
     * Any tap on the popup's own background closes the tip bubble.
     */
    private fun bindLoadingView() {
        popupView.setOnClickListener {
            tipPopup?.dismiss()
        }
    }

    private fun handleDismiss() {
        popupDismissListener?.onDismiss()
    }

    /**
     * A logged-in user gets the prompt hidden and the list reloaded from the server. Otherwise
     * LoginActivity starts for a result, and the same reload runs when it returns. This only
     * happens if the context resolves to a FragmentActivity; any exception is logged and dropped.
     */
    private fun bindLoginBgClick() {
        loginBgView.setOnClickListener {
            if (AuthManager.isLoggedIn()) {
                setLoginPromptVisible(false)
                CollectModel.getFavoriteListImage(null) { collects ->
                    loadCollectItems(collects)
                    collectAdapter.notifyDataSetChanged()
                }
                localImgListener?.onCancel()
            } else {
                try {
                    val activity = UiUtils.findActivity(context)
                    if (activity is FragmentActivity) {
                        val intent = Intent(context, LoginActivity::class.java).apply {
                            putExtra("from", "create_review")
                        }
                        LoginActionHelper.startForResult(activity,intent){result->
                            result.complete()
                            setLoginPromptVisible(false)
                            CollectModel.getFavoriteListImage(null) { collects ->
                                loadCollectItems(collects)
                                collectAdapter.notifyDataSetChanged()
                            }
                            localImgListener?.onCancel()
                        }.subscribe(ActionCallback())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.error("tryActionWithLogin",e)
                }
            }
        }
    }

    /**
     * A checked icon means edit mode is off. Tapping it calls selectAllItems, which switches the
     * icon to unchecked and enables delete badges. Tapping the unchecked icon calls
     * resetSelection, which checks the icon again and re-enables the add tile.
     */
    private fun bindFinishCleanClick() {
        finishCleanView.setOnClickListener {
            if (finishCleanView.isSelected) {
                showSelectedIcon()
                if (collectAdapter.list[1] is AlbumCollect) {
                    (collectAdapter.list[1] as AlbumCollect).isAddable = false
                }
                selectAllItems()
            } else {
                showUnselectedIcon()
                resetSelection()
                if (collectAdapter.list.size >= 1 && collectAdapter.list[1] is AlbumCollect) {
                    (collectAdapter.list[1] as AlbumCollect).isAddable = true
                }
            }
        }
    }

    /**
     * Shows the delete badge on every CollectItem, disables the album tile and turns on editMode,
     * which blocks item taps.
     */
    private fun selectAllItems() {
        showUnselectedIcon()
        collectAdapter.list.forEachIndexed { index, _ ->
            (collectAdapter.list[index] as? AlbumCollect)?.isAddable = false
            (collectAdapter.list[index] as? CollectItem)?.isDeleteVisible = true
        }
        editMode = true
        collectAdapter.notifyDataSetChanged()
    }

    private fun showSelectedIcon() {
        finishCleanView.visibility = View.VISIBLE
        finishCleanView.setImageResource(R.drawable.gallery_checked)
        finishCleanView.isSelected = true
    }

    private fun showUnselectedIcon() {
        finishCleanView.visibility = View.VISIBLE
        finishCleanView.setImageResource(R.drawable.gallery_uncheck)
        finishCleanView.isSelected = false
    }

    /**
     * Undoes selectAllItems and sets the toggle back to checked, the state in which its next tap
     * enters edit mode.
     */
    private fun resetSelection() {
        collectAdapter.list.forEachIndexed { index, _ ->
            (collectAdapter.list[index] as? AlbumCollect)?.isAddable = true
            (collectAdapter.list[index] as? CollectItem)?.isDeleteVisible = false
        }
        showSelectedIcon()
        editMode = false
        collectAdapter.notifyDataSetChanged()
    }

    /**
     * Without the media permission the add tile can't open the album, so it shows disabled.
     */
    fun setPermissionGranted(granted: Boolean) {
        (collectAdapter.list.getOrNull(1) as? AlbumCollect)?.isAddable = granted
        // Redraws only the album tile at index 1.
        collectAdapter.notifyItemChanged(1)
    }

    /**
     * The login prompt and the grid are shown one at a time: whichever becomes visible, the other
     * is hidden.
     */
    fun setLoginPromptVisible(visible: Boolean) {
        needLoginView.visibility = if (visible) {
            collectRecycle.visibility = View.GONE
            View.VISIBLE
        } else {
            collectRecycle.visibility = View.VISIBLE
            View.GONE
        }
    }

    /**
     * On failure the grid is hidden and the error view shows the network-error text, with a
     * ConnectException passed to showError.
     */
    fun updateErrorState(loadSuccess: Boolean) {
        textErrorView.visibility = if (loadSuccess) {
            collectRecycle.visibility = View.VISIBLE
            View.GONE
        } else {
            collectRecycle.visibility = View.GONE
            textErrorView.showError(
                getStringRes(R.string.vc_profile_network_error),
                ConnectException()
            )
            textErrorView.setTitle(getStringRes(R.string.vc_profile_network_error))
            View.VISIBLE
        }
    }

    /**
     * A size of 3 or less means only the hint, album and footer rows are present. The zero layout
     * appears only when isZero is true and the user is logged in; it also leaves edit mode and
     * hides the toggle.
     */
    fun updateZeroCollectState(isZero: Boolean = true) {
        if (collectAdapter.list.size <= 3 && isZero && AuthManager.isLoggedIn()) {
            zeroCollectGroupView.visibility = View.VISIBLE
            collectRecycle.visibility = View.GONE
            resetSelection()
            if (collectAdapter.list.size >= 1 && collectAdapter.list[1] is AlbumCollect) {
                (collectAdapter.list[1] as AlbumCollect).isAddable = true
            }
            finishCleanView.visibility = View.GONE
        } else {
            zeroCollectGroupView.visibility = View.GONE
            collectRecycle.visibility = View.VISIBLE
        }
        // Set again on every call, replacing the previous listener; it opens the picker on the
        // same path as the album tile.
        zeroCollectImgView.setOnClickListener {
            pickLocalImages(matisseListener)
        }
    }

    /**
     * Must run once before any method that uses collectAdapter. In the span lookup, the hint and
     * the footer take all 4 columns and every other row takes 1. For example, [hint, album, a, b,
     * c, footer] lays out as hint; album a b c; footer.
     */
    fun setupCollectList() {
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                return if (collectAdapter.list[position] is CollectHintEntity
                    || collectAdapter.list[position] is CollectEmpty
                ) {
                    4
                } else {
                    1
                }
            }
        }
        collectAdapter = FlowAdapter.Builder()
            .add(AlbumCollectHolder::class.java)
            .add(NormalCollectHolder::class.java)
            .add(PromptCollectHolder::class.java)
            .add(CollectEmptyHolder::class.java)
            .build()
        collectAdapter.extend("cur_page", "collect-popupwin")
        collectRecycle.adapter = collectAdapter
        collectRecycle.layoutManager = gridLayoutManager
        // A lone album tile fills the grid until loadCollectItems clears the list and rebuilds it.
        collectAdapter.itemInsert(0, AlbumCollect())
        // Each NormalCollectHolder gets the tap listener, the delete and tip listener, and a
        // dismiss callback that closes the bubble.
        collectAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<NormalCollectHolder>() {
            override fun onSugarHolderCreated(holder: NormalCollectHolder) {
                super.onSugarHolderCreated(holder)
                holder.setListener(collectClickListener)
                holder.setItemActionListener(object : CollectItemActionListener{
                    // Removes the row at once. A row that is not at status 0 exists only locally,
                    // so only its cached failure is dropped. An uploaded row is deleted on the
                    // server and put back if that fails.
                    override fun onDelete() {
                        val temp = ArrayList<Long>(
                            listOf(
                                holder.mData.id
                            )
                        )
                        val removedItem = holder.mData
                        // Read before itemRemoved, because the removal shifts positions.
                        val removedPos = holder.position
                        collectAdapter.itemRemoved(removedPos)
                        if (holder.mData.status != 0) {
                            CollectModel.removeErrorCollect(holder.mData.id)
                            updateZeroCollectState()
                        } else {
                            CollectModel.deleteFavoriteImage(
                                temp,
                                object : ListCallback<Int> {
                                    override fun onSuccess(bService: List<Int>) {
                                        CollectModel.getFavoriteListImage()
                                        updateZeroCollectState()
                                    }

                                    override fun onFailed(exception: Throwable) {
                                        // Called on an IO thread; the row goes back on the main one.
                                        ToastUtil.show(getStringRes(R.string.delete_failed))
                                        collectRecycle.post {
                                            // minOf keeps the index within range if the list
                                            // shrank while the request ran.
                                            collectAdapter.itemInsert(minOf(removedPos, collectAdapter.list.size), removedItem)
                                        }
                                    }
                                }
                            )
                        }
                    }

                    // cW is one cell's width: for example, shortSide 1080 px with 120 dp equal to
                    // 360 px at density 3 gives (1080 - 360) / 4 = 180. off shifts the popup on x
                    // (type 1), and coX places the bubble pointer (type 2).
                    override fun showItemTip(
                        item: CollectItem?,
                        view: View,
                        data: CollectImgData?
                    ) {
                        val cW = (CommonUIUtils.shortSide - UiUtils.dpToPx(120f).toInt()) / 4
                        val off = this@CustomCollectionPopup.computePopupOffset(58f + 90f, 2f, holder.position, cW.toFloat(), 1)
                        val coX = this@CustomCollectionPopup.computePopupOffset(58f + 90f, 2f, holder.position, cW.toFloat(), 2)
                        val iconHeight = CommonUIUtils.getNavigationBarHeight(context)
                        if (tipPopup == null) tipPopup =
                            CollectDetailPopup(this@CustomCollectionPopup.context)
                        tipPopup!!.show(
                            anchorView,
                            item,
                            null,
                            view.x.toInt() + off,
                            anchorOffset - view.y.toInt() + iconHeight,
                            coX
                        )
                    }

                })
                holder.dismissListener(object : DismissCallback {
                    override fun onDismissed() {
                        tipPopup?.dismiss()
                    }

                })
            }
        })
        // The add tile receives matisseListener, so its picks go through the same upload path as
        // the zero-state image.
        collectAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<AlbumCollectHolder>(){
            override fun onSugarHolderCreated(holder: AlbumCollectHolder) {
                super.onSugarHolderCreated(holder)
                holder.setAddCollectClick(matisseListener)
            }
        })
        // The toggle is bound here rather than in init because its handler reads
        // collectAdapter.list.
        bindFinishCleanClick()
    }


    /**
     * Finds the row whose id equals collectId; if several match, the last index wins, and with no
     * match position stays at -1 when passed to itemRemoved.
     */
    private fun removeCollectItem(collectId: Long?) {
        val collectNewList = collectAdapter.list
        var position = -1
        collectNewList.forEachIndexed { index, collect ->
            when (collect) {
                is CollectItem -> {
                    if (collectId == collect.id) {
                        position = index
                    }
                }
            }
        }
        collectAdapter.itemRemoved(position)
    }

    /**
     * The selector opens from onDismiss, and only when the context resolves to an Activity. Each
     * selected media is delivered to the listener as its own one-element list.
     */
    private fun pickLocalImages(listener: LocalImgListener?) {
        PermissionHelper.requestPermissions(
            context as Activity,
            object : PermissionCallback {
                override fun onResult(permissions: List<String?>, allGranted: Boolean) {
                    super.onResult(permissions, allGranted)
                    // Sends the listener onCancel whenever a permission result arrives.
                    listener?.onCancel()
                }

                override fun onDismiss() {
                    UiUtils.findActivity(context) ?: return
                    MatisseHelper.openSelector(
                        context as Activity,
                        selectedItems,
                        ITEM_CUSTOM,
                        1,
                        { requestCode, resultCode, data ->
                            MatisseHelper.getSelectedMedia(data)
                                .forEach { m ->
                                    listener?.onSelectedLocal(arrayListOf(m))
                                }
                        },
                        { requestCode, resultCode, data ->
                            listener?.onCancel()
                        }
                    )
                }


            }
        )

    }

    /**
     * Hides the view first and dismisses the window 5 ms later. Edit mode is reset even if the
     * window was not showing.
     */
    fun dismissPopup() {
        if (popupWindow.isShowing) {
            popupView.visibility = View.GONE
            popupView.postDelayed({
                popupWindow.dismiss()
            }, 5L)
        }
        if (editMode) {
            resetSelection()
        }
    }

    /**
     * A null key returns -1 and touches no row. Each CollectItem with a matching key is redrawn;
     * with a non-null id it also takes that collectId and status 0. The result is the last
     * matching index, or -1 if none match.
     */
    private fun updateItemCollectId(key: String?, newCollectId: Long?): Int {
        if (key == null) {
            return -1
        }
        var position = -1
        collectAdapter.list.forEachIndexed { index, collect ->
            if (collect is CollectItem) {
                if (collect.key == key) {
                    if (newCollectId == null) {
                        refreshItemAt(index)
                    } else {
                        collect.collectId = newCollectId
                        collect.status = 0
                        refreshItemAt(index)
                    }
                    position = index
                }
            }
        }
        return position
    }

    private fun refreshItemAt(index: Int) {
        collectAdapter.notifyItemChanged(index)
    }

    /**
     * header is the target index; values outside 0..size are ignored. Rows that already exist
     * stay, apart from the one dropped to keep the cap.
     */
    private fun insertCollectItem(header: Int, item: CollectItem) {
        if (header < 0 || header > collectAdapter.list.size) {
            return
        }
        // With the layout from loadCollectItems, index 1 holds the AlbumCollect, so hasTitleTip is
        // 1 and the cap check compares the size against 121.
        var hasTitleTip = 0
        var hasMagaTip = 0
        if (collectAdapter.list.size > 0 &&
            (collectAdapter.list[1] is AlbumCollect || collectAdapter.list[0] is CollectHintEntity)
        ) {
            hasTitleTip = 1
        }
        if (collectAdapter.list.size > 0 && collectAdapter.list[collectAdapter.list.size - 1] is CollectEmpty) {
            hasMagaTip = 1
        }
        // Cap check: when the list holds 120 rows plus one for the header, a row is dropped before
        // inserting, so the count stays at that cap. The dropped row is the second to last when
        // the last row is a CollectEmpty, otherwise the last.
        if (collectAdapter.list.size == 120 + hasTitleTip) {
            // For example, at size 121 with a footer last, index 119 is dropped to leave 120, and
            // the insert brings the size back to 121.
            if (hasMagaTip != 0) {
                collectAdapter.itemRemoved(collectAdapter.list.size - 2)
            } else {
                collectAdapter.itemRemoved(collectAdapter.list.size - 1)
            }
        }
        collectAdapter.itemInsert(header, item)
    }

    // 计算Popup的XOffset，用作消息气泡的跟随
    private fun computePopupOffset(
        width: Float, // Popup宽度
        outter: Float, // 外层剪切偏移量
        index: Int, // Item Index
        itemWidth: Float, // Item 宽度
        type: Int, // 1：计算PopupOffsetX，其他：计算气泡中心point
        addtion: Float = 10f
    ): Int {
        // index % 4 picks the branch; all values are first converted from dp to px with dipToPx.
        // For example, in type 1, index 6 gives 2, so the result is -(dipToPx(148) - itemWidth) /
        // 2: with 444 px at density 3 and itemWidth 180, that is -132.
        if (type == 1) {
            return when (index % 4) {
                0 -> (-(dipToPx(width - outter) - itemWidth)).toInt()

                1 -> -dipToPx(outter)

                2,
                3,
                -> (-(dipToPx(width) - itemWidth) / 2).toInt()

                else ->  0

            }

        } else {

            // In type 2, only remainders 0 and 1 move the bubble centre; remainders 2 and 3 return
            // 0.
            return when (index % 4) {
                0 -> (dipToPx(width) -
                        itemWidth / 2f +
                        dipToPx(outter - addtion)
                        ).toInt()

                1 -> (itemWidth / 2f - dipToPx(addtion - outter)).toInt()

                else -> 0

            }
        }
    }


    companion object {
        /**
         * Request code passed to MatisseHelper.openSelector.
         */
        private const val ITEM_CUSTOM = 307


    }


    interface PopupDismissListener {
        fun onDismiss()
    }

    interface MediaListener {
        fun onSelected(localMediaList: List<LocalMedia>)
    }

    /**
     * Used in two places: matisseListener implements it for picks inside the popup, and the host
     * can set its own through setLocalImgListener.
     */
    interface LocalImgListener {
        fun onSelectedLocal(localMedia: java.util.ArrayList<LocalMedia>)
        fun onCancel()
    }

    /**
     * Implemented for each NormalCollectHolder in setupCollectList, where onDelete and showItemTip
     * read that holder's data and position.
     */
    interface CollectItemActionListener{
        fun onDelete()

        fun showItemTip(item:CollectItem?, view:View, data:CollectImgData?)

    }

    interface CollectClickListener{
        /**
         * The default body does nothing, so an implementer may leave it out.
         */
        fun onItemClick(item:CollectItem) {}
    }

    interface DismissCallback{
        fun onDismissed()
    }

}
