/*
 * Shows a bottom-anchored dialog for editing a poll title and two to four options, and reports the
 * result through a PollResultCallback when it closes. itemDataList holds the option texts and
 * decides which of the four fixed ItemInputPoll rows are shown. Each row's listener writes its
 * edits back into the list by index, or removes its entry, and then the refresh methods bring the
 * rows and the confirm button back in line with the list. Callers go through the static
 * showDialog, which stores the callback, preloads any existing poll, shows the window and raises
 * the keyboard. Every dismissal hands pollData to the callback.
 */
package com.garnenix.us.maga.ui.publish

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.LayoutPublishInputPollBinding
import com.garnenix.us.maga.ui.publish.text.PollData
import com.garnenix.us.maga.ui.publish.widget.ItemInputPoll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ItemPollListener
import unnamed.KeyboardUtils
import unnamed.LogUtil
import unnamed.PollResultCallback

/**
 * 编辑Poll的底部弹框
 *
 * */
class PublishInputPollDialog(ctx: Context) : AlertDialog(ctx, R.style.SystemDialogThemeTranslucent) {
    /**
     * Set only in showDialog and read once, in the dismiss listener.
     */
    private var callback: PollResultCallback? = null

    private val binding: LayoutPublishInputPollBinding = LayoutPublishInputPollBinding.bind(
        View.inflate(context, R.layout.layout_publish_input_poll, null)
    )

    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * The four rows from the layout, in a fixed order. Row i displays itemDataList[i].
     */
    private val itemViewList = java.util.ArrayList<ItemInputPoll>()

    /**
     * Option texts, two to four entries, where an empty string marks a blank option. Its size
     * decides how many rows are visible.
     */
    private val itemDataList = ArrayList<String>()

    /**
     * Holds the preloaded poll until confirm replaces it with the current input, or with null when
     * the title is empty.
     */
    private var pollData: PollData? = null


    /**
     * initDialog attaches the root view first. initItem then seeds two blank options and runs the
     * first row refresh.
     */
    init {
        initDialog()
        initView()
        initItem()
    }

    private fun hideDialog() {
        try {
            this.dismiss()
        } catch (ex: Exception) {
            LogUtil.e(ex)
        }
    }

    private fun initDialog() {
        val windowDis = window
        windowDis?.apply {
            setDimAmount(0.6f)
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            val lp = attributes
            lp?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = lp
            }
        }

        // Runs on any dismissal. Back therefore returns the preloaded data unchanged, while
        // confirm returns what it has just built.
        setOnDismissListener {
            callback?.onResult(pollData)
            ioScope.cancel()
        }
        setView(binding.root)
    }

    /**
     * Each listener is bound to a fixed index. Rows 2 and 3 check the list size before writing, so
     * a text change while the list is shorter does not index past its end.
     */
    private fun initItem() {
        binding.item0.setPollListener(object : ItemPollListener {
            override fun onInputChanged(t: String?) {
                itemDataList[0] = if (TextUtils.isEmpty(t)) "" else t!!
                refreshConfirmShow()
            }

            override fun onDelete() {
                // Removing an entry shifts the later entries down. refreshItemShow then rewrites
                // every visible row from the list, so each text follows its new index.
                itemDataList.removeAt(0)
                refreshItemShow()
            }
        })
        itemViewList.add(binding.item0)

        binding.item1.setPollListener(object : ItemPollListener {
            override fun onInputChanged(t: String?) {
                itemDataList[1] = if (TextUtils.isEmpty(t)) "" else t!!
                refreshConfirmShow()
            }

            override fun onDelete() {
                itemDataList.removeAt(1)
                refreshItemShow()
            }
        })
        itemViewList.add(binding.item1)
        binding.item2.setPollListener(object : ItemPollListener {
            override fun onInputChanged(t: String?) {
                if (itemDataList.size >= 3) itemDataList[2] = if (TextUtils.isEmpty(t)) "" else t!!
                refreshConfirmShow()
            }

            override fun onDelete() {
                itemDataList.removeAt(2)
                refreshItemShow()
            }
        })
        itemViewList.add(binding.item2)
        binding.item3.setPollListener(object : ItemPollListener {
            override fun onInputChanged(t: String?) {
                if (itemDataList.size >= 4) itemDataList[3] = if (TextUtils.isEmpty(t)) "" else t!!
                refreshConfirmShow()
            }

            override fun onDelete() {
                itemDataList.removeAt(3)
                refreshItemShow()
            }
        })
        itemViewList.add(binding.item3)

        // Starts with two blank options, the minimum that the confirm check accepts.
        itemDataList.add("")
        itemDataList.add("")

        refreshItemShow()
    }

    /**
     * Places the cursor after the title and replaces the option list with the poll's items.
     */
    private fun initPollShow(data: PollData) {
        pollData = data
        val text = if (TextUtils.isEmpty(data.title)) "" else data.title
        binding.input.setText(text)
        binding.input.setSelection(text.length)
        itemDataList.clear()
        itemDataList.addAll(data.itemList)
        refreshItemShow()
    }

    private fun initView() {

        val listener = View.OnClickListener {
            when (it.id) {
                R.id.back -> {
                    hideDialog()
                }
                R.id.confirm -> {
                    val t = binding.input.text.toString()
                    pollData = if (TextUtils.isEmpty(t)) {
                        null
                    } else {
                        PollData(t, itemDataList)
                    }
                    hideDialog()
                }
                R.id.item_append -> {
                    // Adds a blank entry and clears the row that will show it. The append button
                    // is hidden at four entries, so index size-1 stays within the four rows.
                    itemDataList.add("")
                    itemViewList[itemDataList.size - 1].setInputText("")
                    refreshItemShow()
                }
            }
        }
        binding.back.setOnClickListener(listener)
        binding.confirm.setOnClickListener(listener)
        binding.itemAppend.setOnClickListener(listener)

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Title edits re-check whether confirm can be enabled.
            override fun afterTextChanged(s: Editable?) {
                refreshConfirmShow()
            }

        })
    }

    /**
     * Confirm is enabled only with at least two options, a non-empty title and no blank option.
     * For example, title "Lunch" with options ["Pizza", ""] leaves it disabled.
     */
    private fun refreshConfirmShow() {
        //选项数量
        val enoughNumber = itemDataList.size >= 2

        //选项是否有空值
        var isEmptyItem = false
        for (t in itemDataList) {
            if (TextUtils.isEmpty(t)) isEmptyItem = true
        }

        //标题是否为空
        val isEmptyTitle = TextUtils.isEmpty(binding.input.text.toString())

        val enableConfirm = (enoughNumber
                && !isEmptyTitle
                && !isEmptyItem)

        binding.confirm.isSelected = enableConfirm
        binding.confirm.isEnabled = enableConfirm
        binding.confirm.isClickable = enableConfirm
    }

    /**
     * Hides rows from the last entry's index up to 3, then shows and fills rows 0..lastIndex,
     * which re-shows the last one. With 3 entries, row 3 stays hidden, rows 0–2 get their text and
     * hints 1–3, and delete buttons appear because lastIndex is 2.
     */
    private fun refreshItemShow() {
        val lastIndex = itemDataList.size - 1
        //隐藏多余的选项,最后一个选项下面会重新显示
        for (i in lastIndex until 4) {
            itemViewList[i].visibility = View.GONE
        }
        itemDataList.forEachIndexed { index, text ->
            itemViewList[index].visibility = View.VISIBLE
            itemViewList[index].setInputText(text)
            itemViewList[index].setInputHint(HINT_ARRAY[index])
            //超过两个选项时才允许删除
            itemViewList[index].setDeleteVisible(lastIndex >= 2)
        }
        // Appending is offered only while fewer than four options exist.
        binding.itemAppend.visibility = if (itemDataList.size < 4) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Hint string ids, indexed by row.
         */
        private val HINT_ARRAY = arrayOf(
            R.string.edit_poll_item_hint_1,
            R.string.edit_poll_item_hint_2,
            R.string.edit_poll_item_hint_3,
            R.string.edit_poll_item_hint_4,
        )

        //注意,外部不负责dismiss
        @JvmStatic
        fun showDialog(context: Context, data: PollData?, hs: PollResultCallback) {
            // The instance is not returned, so the dialog closes itself through back, confirm or a
            // normal dismissal.
            PublishInputPollDialog(context).apply {
                showDialog(hs, data)
            }
        }
    }

    /**
     * @param callback 注意,外部不负责dismiss
     * */
    private fun showDialog(callback: PollResultCallback, data: PollData?) {
        this.callback = callback

        // The content keeps its space but stays hidden until showKeyboard reveals it.
        binding.rootLayout.isInvisible = true

        data?.apply {
            initPollShow(data)
        }

        try {
            show()
            showKeyboard()

        } catch (ex: Exception) {
            LogUtil.e(ex)
        }
    }


    /**
     * KeyBord显示
     */
    private fun showKeyboard() {
        // Waits 120 ms before requesting the keyboard, then another 120 ms before revealing the
        // content.
        MainScope().launch {

            delay(120)
            KeyboardUtils.showKeyboard(binding.input)
            delay(120)
            binding.rootLayout.isVisible = true
        }

    }

    /**
     * 隐藏keyboard后关闭
     */
    override fun dismiss() {
        // The keyboard is hidden before the window goes. If that fails, the error is logged and
        // the dialog still closes.
        try {
            KeyboardUtils.hideKeyboard(binding.input)
        } catch (ex: Exception) {
            LogUtil.e(ex)
        }
        super.dismiss()
    }
}
