/*
 * Shows a bottom-aligned dialog that lists the user's collects and files a given post into
 * whichever collect is tapped. During init the view creates its own AlertDialog, sets itself as
 * that dialog's content, and fetches the first page of collects through MyCollectOperator.
 * Scrolling to the end appends further pages. show() stores the post that a tap will act on. A tap
 * closes the dialog, shows a progress dialog while the request runs, and reports the result with a
 * toast and, on success, an EventBus event. The add button swaps in a create dialog and reopens
 * this one afterwards.
 */
package com.garnenix.us.maga.ui.member.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.databinding.LayoutCollectDialogListBinding
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.member.entity.CollectEntity
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import org.greenrobot.eventbus.EventBus
import unnamed.CollectCallback
import unnamed.LogUtil
import unnamed.NetworkType
import unnamed.TimestampRange
import unnamed.ToastUtil

/**
 * A LinearLayout that is also the content of its own bottom-sheet AlertDialog, and it is built
 * once per display. The collect list starts loading when the view is created, in the mode given
 * to the constructor (the launcher passes its isCollecting), before show() supplies the post.
 */
class CollectDialogList @JvmOverloads constructor(context: Context, isCollecting: Boolean = false) : LinearLayout(context) {

    /**
     * Created once per instance and reused by every show and dismiss; setupWindow styles its
     * window and puts this view inside it.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(getContext(), R.style.dialog_common).create()
    private val binding: LayoutCollectDialogListBinding
    private val adapter: CollectAdapter = CollectAdapter()

    /**
     * Stays null until show() runs; collectPost refuses to act while it is null.
     */
    private var post: Post? = null
    /**
     * The constructor value selects which list loadCollects requests during init; show()
     * overwrites it only after that request has already gone out.
     */
    private var isCollecting: Boolean = isCollecting

    /**
     * binding is assigned first because every later step except setupWindow uses it. loadCollects
     * runs last so its callback finds the refresh layout and adapter already wired.
     */
    init {
        binding = LayoutCollectDialogListBinding.bind(View.inflate(getContext(), R.layout.layout_collect_dialog_list, this))
        setupWindow()
        setupRefresh()
        bindClickListeners()
        setupRecycler()
        loadCollects()
    }

    private fun bindClickListeners() {
        val clickListener = OnClickListener { v ->
            when (v?.id) {
                R.id.cancel -> dismissDialog()
                R.id.add -> openCreateDialog()
            }
        }

        binding.cancel.setOnClickListener(clickListener)
        binding.add.setOnClickListener(clickListener)
    }

    private fun loadCollects() {
        // A null result is shown as an empty list. Load-more is switched on only when the operator
        // reports that more pages exist.
        MyCollectOperator.instance.getCollectList(isCollecting) { data, enableLoadmore ->
            binding.refresh.setEnableLoadMore(enableLoadmore)
            adapter.initList(data ?: emptyList())
        }
    }

    private fun setupRefresh() {
        // Pull-to-refresh stays off for good; load-more starts off and is enabled only by the
        // first page's callback.
        binding.refresh.setEnableRefresh(false)
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setOnLoadMoreListener {
            loadMoreCollects()
        }
    }

    private fun setupRecycler() {
        binding.recycler.layoutManager = LinearLayoutManager(getContext())
        adapter.bindListener(object: CollectAdapter.OnItemClickListener {
            override fun onItemClick(entity: CollectEntity) {
                // Files the current post into the tapped collect, identified by its id.
                collectPost(entity.id)
            }
        })
        binding.recycler.adapter = adapter
    }

    private fun loadMoreCollects() {
        MyCollectOperator.instance.appendCollectList { data, enableLoadMore ->
            if (data.isNullOrEmpty()) {
                binding.refresh.finishLoadMoreWithNoMoreData()
                binding.refresh.setEnableLoadMore(false)
            } else {
                binding.refresh.finishLoadMore()
                binding.refresh.setEnableLoadMore(enableLoadMore)
                adapter.appendList(data)
            }
        }
    }

    private fun collectPost(collectId: Long) {
        // With no post yet, or no network, the user gets the connection-error toast and the dialog
        // stays open.
        if (post == null || !NetworkType.isNetworkAvailable()) {
            ToastUtil.show(getStringRes(R.string.error_hint_server_connection_error))
            return
        }

        // The list closes before the request starts. The progress dialog is dismissed in the
        // callback whether the request succeeds or fails.
        dismissDialog()

        val progressDialog = MagaProgressDialog(context)
        progressDialog.show()

        val post = this.post!!
         MyCollectOperator.instance.collectPost(post.postId, post.topicId, collectId) {
             progressDialog.dismiss()

             // On success, collectId is written into the shared Post object itself. A
             // TimestampRange event carrying the post id and collect id is then posted for
             // subscribers.
             if (it) {
                 this.post!!.collectId = collectId
                 EventBus.getDefault().post(TimestampRange(this.post!!.postId, collectId))
                 ToastUtil.show(getStringRes(R.string.my_collect_ope_post_saved))
             } else {
                 ToastUtil.show(getStringRes(R.string.my_collect_ope_save_failure))
             }
        }
    }

    private fun dismissDialog() {
        // Any exception from dismissing is logged rather than thrown.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    /**
     * Java callers also get show(post), which passes false for isCollecting.
     */
    @JvmOverloads
    fun show(post: Post, isCollecting: Boolean = false) {
        this.post = post
        this.isCollecting = isCollecting

        try {
            dialog.show()
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }


    private fun openCreateDialog() {
        try {
            // The list is hidden while the create dialog is open. In the callback, a non-null new
            // collect is stored through the operator and added to the adapter. The list is then
            // reopened with the same post through show(it), which resets isCollecting to false.
            dialog.dismiss()

            CollectDialogCreate.showCreate(context, object: CollectCallback {
                override fun onCollected(entity: CollectEntity?) {
                    entity?.let {
                        MyCollectOperator.instance.insertEntity(it)
                        adapter.addNewCollect(it)
                    }

                    post?.let { show(it) }
                }

            }, true)
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    private fun setupWindow() {
        dialog.window?.let {
            // The window is dimmed to 0.6, pinned to the bottom and given no padding. Its
            // transparent background lets the layout's own background show, and the MATCH_PARENT
            // width spans the screen.
            it.setDimAmount(0.6f)
            it.setGravity(Gravity.BOTTOM)
            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.background = ColorDrawable(Color.TRANSPARENT)
            it.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.attributes = params
            }
        }

        dialog.setView(this)
    }

    companion object Launcher {
        /**
         * Builds a new instance on every call, so the collect list is fetched again each time the
         * dialog opens.
         */
        fun show(context: Context, post: Post, isCollecting: Boolean) {
            CollectDialogList(context, isCollecting).show(post, isCollecting)
        }
    }
}
