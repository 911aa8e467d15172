/*
 * Builds and shows the feedback bottom sheets for an ad (AdSlotController) or an ad post
 * (AdSlotHolder), and sends the chosen feedback through AdPostViewModel. Each filter word becomes
 * a row, and tapping it routes by option type to one of three paths: a direct report with an empty
 * extra, a complaint-reasons dialog over the word's subOptions, or opening the word's url as a
 * scheme. The ad and post paths are parallel and differ only in which object is reported. Every
 * dialog opens at anchorView when one is given and is shown unanchored otherwise.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bumptech.glide.Glide
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.FileterWord
import com.garnenix.us.maga.api.entity.Option
import com.garnenix.us.maga.ui.post.model.AdPostViewModel

import org.json.JSONArray
import org.json.JSONObject

import unnamed.AdSlotController
import unnamed.AdSlotHolder
import unnamed.inflateView

import unnamed.ComplaintReasonsDialog
import unnamed.MgBottomSheetDialog

/**
 * ads的转出Action
 */
class AdPostAction(context: Context) {
    /**
     * Resolved on the first report, not at construction. The constructor context must be a
     * ViewModelStoreOwner, or the cast throws ClassCastException at that moment. The dialogs use
     * the context passed to each method instead.
     */
    private val viewModel: AdPostViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(AdPostViewModel::class.java)
    }

    /**
     * 展示广告的反馈弹窗
     */
    fun showAdReportDialog(
        context: Context,
        adData: AdSlotController,
        anchorView: View?,
        block: (Boolean) -> Unit
    ) {
        val builder = MgBottomSheetDialog.Builder(context)
        // A null filterWords list adds no rows, but the sheet is still built and shown.
        val actionsList: List<FileterWord>? = adData.adEntity.filterWords
        actionsList?.forEach { word ->
            builder.addItem(createFilterWordView(context, word)) { onAdWordClick(word, this, context, adData, anchorView, block) }
        }
        val bottomSheetDialog = builder.build()
        if (anchorView == null) {
            bottomSheetDialog.show()
        } else {
            bottomSheetDialog.showAtAnchor(anchorView)
        }
    }

    /**
     * 展示广告帖子的反馈弹窗
     */
    fun showPostReportDialog(context: Context, adPost: AdSlotHolder, anchorView: View?, block: (Boolean) -> Unit) {
        val builder = MgBottomSheetDialog.Builder(context)
        val actionsList = adPost.filterWords
        // Routes like showAdReportDialog, but clicks go to onPostWordClick, so the AdSlotHolder is
        // what gets reported.
        actionsList?.forEach { word ->
            builder.addItem(createFilterWordView(context, word)) { onPostWordClick(word, this, context, adPost, anchorView, block) }
        }
        val bottomSheetDialog = builder.build()
        if (anchorView == null) {
            bottomSheetDialog.show()
        } else {
            bottomSheetDialog.showAtAnchor(anchorView)
        }
    }

    /**
     * feedback 列表的点击事件
     */
    private fun onAdWordClick(filterWord: FileterWord, action: AdPostAction, context: Context, adData: AdSlotController, anchorView: View?, block: (Boolean) -> Unit) {
        // Type two is checked first. With a non-empty subOptions list it opens the reasons dialog,
        // and with a null or empty list the tap does nothing. Type one reports at once, type three
        // opens the scheme, and a word matching none of them is ignored.
        when {
            filterWord.isOptionTypeTwo() -> {
                if (!filterWord.subOptions.isNullOrEmpty()) {
                    action.showAdComplaintReasons(context, adData, filterWord.subOptions!!, filterWord, anchorView, block)
                }
            }
            filterWord.isOptionTypeOne() -> action.reportAd(adData, filterWord, block)
            filterWord.isOptionTypeThree() -> action.openFilterScheme(context, filterWord)
        }
    }

    /**
     * 广告帖子 feedback 列表的点击事件
     */
    private fun onPostWordClick(filterWord: FileterWord, action: AdPostAction, context: Context, adPost: AdSlotHolder, anchorView: View?, block: (Boolean) -> Unit) {
        when {
            filterWord.isOptionTypeTwo() -> {
                if (!filterWord.subOptions.isNullOrEmpty()) {
                    action.showPostComplaintReasons(context, adPost, filterWord.subOptions!!, filterWord, anchorView, block)
                }
            }
            filterWord.isOptionTypeOne() -> action.reportPost(adPost, filterWord, block)
            filterWord.isOptionTypeThree() -> action.openFilterScheme(context, filterWord)
        }
    }



    /**
     * 发送ad的数据反馈
     */
    private fun reportAd(adData: AdSlotController, filterWord: FileterWord, block: (Boolean) -> Unit) {
        // A direct report sends an empty JSONObject as extra because it carries no complaint
        // reasons.
        viewModel.reportAd(adData, filterWord, JSONObject(), block)
    }

    /**
     * 发送帖子的反馈数据
     */
    private fun reportPost(adPost: AdSlotHolder, filterWord: FileterWord, block: (Boolean) -> Unit) {
        viewModel.reportAd(adPost, filterWord, JSONObject(), block)
    }


    /**
     * 打开作为filter的Scheme
     */
    private fun openFilterScheme(context: Context, filterWord: FileterWord) {
        // With a non-Activity context the tap has no effect.
        if (context is Activity) {
            CocoSchemeUtil.dispatchScheme(context, filterWord.url, -1, "ads")
        }
    }

    private fun showPostComplaintReasons(
        context: Context,
        adPost: AdSlotHolder,
        options: List<Option>,
        filterWord: FileterWord,
        anchorView: View?, block: (Boolean) -> Unit
    ) {
        // Clears the selected flag on the filter word's own subOptions objects, so a choice made
        // in an earlier opening does not show as checked again.
        options.forEach {
            it.selected = false
        }
        val complaintReasonsDialog = ComplaintReasonsDialog.Builder(context)
            .setOptions(options)
            .setOnOptionsSubmitListener(object : ComplaintReasonsDialog.OnOptionsSubmitEventListener {
                override fun onSubmit(option: Option) {
                    // Each submit carries exactly one reason. For example, an option with id 3 and
                    // desc "Spam" yields extra {"complaint_reasons":[{"id":3,"desc":"Spam"}]}.
                    val extra = JSONObject()
                    val reasons = JSONArray()
                    val reason = JSONObject()
                    reason.put("id", option.id)
                    reason.put("desc", option.desc)
                    reasons.put(reason)
                    extra.put("complaint_reasons", reasons)
                    viewModel.reportAd(adPost, filterWord, extra, block)
                }
            })
            .build()
        if (anchorView == null) {
            complaintReasonsDialog.show()
        } else {
            complaintReasonsDialog.showAtAnchor(anchorView)
        }
    }

    private fun showAdComplaintReasons(
        context: Context,
        adData: AdSlotController,
        options: List<Option>,
        filterWord: FileterWord,
        anchorView: View?, block: (Boolean) -> Unit
    ) {
        // Applies the same reset and builds the same extra shape as showPostComplaintReasons, but
        // reports the AdSlotController.
        options.forEach {
            it.selected = false
        }
        val complaintReasonsDialog = ComplaintReasonsDialog.Builder(context)
            .setOptions(options)
            .setOnOptionsSubmitListener(object : ComplaintReasonsDialog.OnOptionsSubmitEventListener {
                override fun onSubmit(option: Option) {
                    val extra = JSONObject()
                    val reasons = JSONArray()
                    val reason = JSONObject()
                    reason.put("id", option.id)
                    reason.put("desc", option.desc)
                    reasons.put(reason)
                    extra.put("complaint_reasons", reasons)
                    viewModel.reportAd(adData, filterWord, extra, block)
                }
            })
            .build()
        if (anchorView == null) {
            complaintReasonsDialog.show()
        } else {
            complaintReasonsDialog.showAtAnchor(anchorView)
        }
    }

    /**
     * 创建反馈选项的View
     */
    private fun createFilterWordView(context: Context, filterWord: FileterWord): View {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflateView(R.layout.item_bottom_action_prop)
        val icon = view.findViewById<ImageView>(R.id.iv_icon)
        val name = view.findViewById<TextView>(R.id.tv_name)
        val desc = view.findViewById<TextView>(R.id.tv_desc)
        val nav = view.findViewById<ImageView>(R.id.iv_nav)
        //设置icon
        Glide.with(icon.context)
            .load(filterWord.getIcon())
            .into(icon)
        //设置文案
        name.text = filterWord.name
        desc.text = filterWord.desc

        // The arrow is hidden only for type one, which reports straight away; the other types lead
        // on to a dialog or a scheme.
        if (filterWord.isOptionTypeOne()) {//不显示nav
            nav.visibility = View.GONE
        } else {
            nav.visibility = View.VISIBLE
        }
        return view
    }
}
