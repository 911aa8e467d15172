/*
 * Builds the report, dislike, block and profile menus for feed content, taking their reason lists
 * from a remote config kept in preferences. That config is parsed once, on first use, and every
 * later call in the process shares it. The report entries lead to reportByType, which looks up the
 * reasons for the content type and opens showReasonDialog. Picking a final reason, or confirming
 * the host-report alert, calls the caller's report callback with the reason ids, a tag and a flag
 * that is true only for host-handled reports. Blocking goes through the caller's callbacks, with a
 * login check and a confirmation alert first unless the member is already blocked.
 */
package com.garnenix.us.maga.ui.maga.feed.viewmodel

import android.app.Activity
import android.content.Context
import android.view.View
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.tryActionWithLogin
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.maga.feedback.ReportDialog
import com.garnenix.us.maga.ui.maga.feedback.ReportNotLikeReason
import com.solvevio.json.JsonUtil
import org.json.JSONObject
import unnamed.BlockDialog
import unnamed.FeedbackPost
import unnamed.MagaAlertDialog
import unnamed.ProfileDialog

object ReportManager {

    /**
     * This is read lazily once, so a config saved later is not seen until the process restarts. A
     * missing preference, or a stored object with no "config" member, gives an empty object, so
     * the lookups below find nothing.
     */
    val config: JSONObject by lazy {
        val json = UiUtils.getPreferences(MagaSharedPreferences.Config).getString("key_mama_config", null)
        if (json == null) JSONObject() else JSONObject(json).optJSONObject("config") ?: JSONObject()
    }

    // ---- 数据层 ----

    fun getNotLikeReasons(): List<ReportNotLikeReason>? {
        // Any exception from parsing the "disgust_config" string is caught, so callers get null.
        return runCatching {
            config.optString("disgust_config")?.let { JsonUtil.parseList(it, ReportNotLikeReason::class.java) }
        }.getOrNull()
    }

    fun getReportReasons(type: ReportType): List<FeedbackPost>? {
        // Chat has no list of its own and reads the post reasons.
        val reasonsKey = when (type) {
            ReportType.Post -> "report_post_reasons"
            ReportType.Topic -> "report_topic_reasons"
            ReportType.Review -> "report_comment_reasons"
            ReportType.User -> "report_user_reasons"
            ReportType.Chat -> "report_post_reasons" // 与 Post 共用
        }
        // This returns null when "report_reasons" is absent or the chosen key holds an empty
        // string, and reportByType then shows nothing. Unlike getNotLikeReasons, a parse error
        // here is not caught.
        return config.optJSONObject("report_reasons")
            ?.optString(reasonsKey)
            ?.takeIf { it.isNotEmpty() }
            ?.let { JsonUtil.parseList(it, FeedbackPost::class.java) }
    }

    // ---- UI 层 ----

    fun showReportDialog(
        context: Context,
        type: ReportType,
        anchorView: View?,
        target: Any,
        tag: String?,
        isHandledByReportReason: Boolean,
        notLike: () -> Unit,
        report: (Array<Int>, String?, Boolean) -> Unit,
    ) {
        // Item 0 is the dislike entry and item 1 is the report entry.
        val builder = ReportDialog.Builder(context)
        // When the host handles the report, or the tag is "topicdetail", the label is an empty
        // string.
        builder.addItem(
            0,
            R.drawable.ic_maga_like,
            if (!isHandledByReportReason && "topicdetail" != tag) getStringRes(R.string.comment_operation_block) else "",
        ) {
            notLike.invoke()
        }
        builder.addItem(
            1,
            if (isHandledByReportReason) R.drawable.ic_remove_user_option else R.drawable.ic_maga_report,
            getStringRes(if (isHandledByReportReason) R.string.string_blockbyhost_report_activity else R.string.string_report_dialog_report),
        ) {
            // In host-handled mode the reason list is skipped. After confirmation, report gets no
            // ids, an empty tag and true.
            if (isHandledByReportReason) {
                MagaAlertDialog.AlertDialogBuilder(
                    UiUtils.findActivity(context),
                    getStringRes(R.string.string_report_dialog_report_comment_title),
                    getStringRes(R.string.string_report_dialog_report_comment_tips),
                )
                    .setNegativeButton(getStringRes(R.string.tiki_cancel), null)
                    .setPositiveButton(getStringRes(R.string.tiki_get_it)) {
                        report.invoke(arrayOf(), "", true)
                    }
                    .show()
            } else {
                // This opens the reason list for the type; if the config has no reasons for it, no
                // dialog appears.
                reportByType(context, type, anchorView, target, tag, report)
            }
        }
        val dialog = builder.build()
        // With an anchor the menu pops up at that view; otherwise the builder's default show is
        // used.
        if (anchorView != null) dialog.showAt(anchorView) else dialog.show()
    }

    fun showNotLikeDialog(
        context: Context,
        type: ReportType,
        anchorView: View?,
        target: Any,
        tag: String?,
        isHandledByReportReason: Boolean,
        notLike: () -> Unit,
        onReason: ((ReportNotLikeReason, FeedbackPost) -> Unit)?,
        report: (Array<Int>, String?, Boolean) -> Unit,
    ) {
        val reasons = getNotLikeReasons()
        val builder = ReportDialog.Builder(context)
        // The plain dislike entry is only a fallback. For example, reasons null and
        // isHandledByReportReason false adds item 0, while two valid reasons add two reason rows
        // and no item 0.
        if ((reasons == null || reasons.isEmpty()) && !isHandledByReportReason) {
            builder.addItemWithFlag(
                0,
                R.drawable.ic_maga_like,
                if (!isHandledByReportReason && "topicdetail" != tag) getStringRes(R.string.comment_operation_block) else "",
                true,
            ) {
                notLike.invoke()
            }
        }
        // In host-handled mode no dislike reasons are listed, so only the report entry remains.
        // Reasons failing isValid are skipped.
        reasons?.forEach { reason ->
            if (reason.isValid() && !isHandledByReportReason) {
                builder.addNotLikeItem(reason, onReason)
            }
        }
        builder.addItemWithFlag(
            1,
            if (isHandledByReportReason) R.drawable.ic_remove_user_option else R.drawable.ic_maga_report,
            getStringRes(if (isHandledByReportReason) R.string.string_blockbyhost_report_activity else R.string.string_report_dialog_report),
            true,
        ) {
            // The branching here matches showReportDialog: either a host-report confirmation or
            // the reason list for the type.
            if (isHandledByReportReason) {
                MagaAlertDialog.AlertDialogBuilder(
                    UiUtils.findActivity(context),
                    getStringRes(R.string.string_report_dialog_report_comment_title),
                    getStringRes(R.string.string_report_dialog_report_comment_tips),
                )
                    .setNegativeButton(getStringRes(R.string.tiki_cancel), null)
                    .setPositiveButton(getStringRes(R.string.tiki_get_it)) {
                        report.invoke(arrayOf(), "", true)
                    }
                    .show()
            } else {
                reportByType(context, type, anchorView, target, tag, report)
            }
        }
        val dialog = builder.build()
        if (anchorView != null) dialog.showAt(anchorView) else dialog.show()
    }

    fun reportBlock(
        context: Context,
        type: ReportType,
        targetView: View?,
        target: Any,
        from: String?,
        blockListener: () -> Unit,
        report: (Array<Int>, String?, Boolean) -> Unit,
    ) {
        // A target that is not a Member keeps isBlocked false and an empty name. The dialog then
        // offers blocking, and the alert text shows a blank name.
        var isBlocked = false
        var name = ""
        if (target is Member) {
            isBlocked = target.isBlocked()
            name = target.name ?: ""
        }
        // Nothing is shown without a target view or when the context is not an Activity that is
        // still running.
        if (targetView != null && context is Activity && !context.isFinishing) {
            BlockDialog(
                context,
                isBlocked,
                {
                    // 举报回调
                    reportByType(context, type, targetView, target, from, report)
                },
                {
                    // 屏蔽回调
                    if (isBlocked) {
                        // An already blocked member goes straight to the listener, with no login
                        // check or confirmation.
                        blockListener.invoke()
                    } else {
                        // Blocking needs a login. The finishing check is repeated inside the
                        // callback so the alert is not shown on a closing activity.
                        context.tryActionWithLogin("block") {
                            if (!context.isFinishing) {
                                MagaAlertDialog.AlertDialogBuilder(context)
                                    .setTitle(context.getString(R.string.string_blockuser_forbid_title, name))
                                    .setMessage(context.getString(R.string.string_blockuser_forbid_tips, name, name))
                                    .setNegativeButton(getStringRes(R.string.tiki_string_cancel), null)
                                    .setPositiveButton(getStringRes(R.string.tiki_string_block)) {
                                        blockListener.invoke()
                                    }
                                    .show()
                            }
                        }
                    }
                },
            ).show(targetView)
        }
    }

    fun reportProfile(
        context: Context,
        anchorView: View?,
        target: Any,
        doBlocked: () -> Unit,
        cancelBlocked: () -> Unit,
        doReport: (ReportType, Int, String?) -> Unit,
    ) {
        // The state comes from the target the same way as in reportBlock, with the same defaults
        // for targets that are not a Member.
        var isBlocked = false
        var name = ""
        if (target is Member) {
            isBlocked = target.isBlocked()
            name = target.name ?: ""
        }
        if (anchorView != null && context is Activity && !context.isFinishing) {
            // ProfileDialog's block action follows the same rules as in reportBlock. Dismissing
            // the dialog calls cancelBlocked. The trailing lambda receives (type, extra,
            // reportType), and these are reordered to doReport(reportType, type, extra).
            ProfileDialog(
                context,
                isBlocked,
                {
                    // block 回调
                    if (isBlocked) {
                        doBlocked.invoke()
                    } else {
                        context.tryActionWithLogin("block") {
                            if (!context.isFinishing) {
                                MagaAlertDialog.AlertDialogBuilder(context)
                                    .setTitle(context.getString(R.string.string_blockuser_forbid_title, name))
                                    .setMessage(context.getString(R.string.string_blockuser_forbid_tips, name, name))
                                    .setNegativeButton(getStringRes(R.string.tiki_string_cancel), null)
                                    .setPositiveButton(getStringRes(R.string.tiki_string_block)) {
                                        doBlocked.invoke()
                                    }
                                    .show()
                            }
                        }
                    }
                },
                {
                    // dismiss 回调
                    cancelBlocked.invoke()
                },
            ) { type, extra, reportType ->
                // report 回调
                doReport.invoke(reportType, type, extra)
            }.show(anchorView)
        }
    }

    fun reportByType(
        context: Context,
        type: ReportType,
        anchorView: View?,
        target: Any,
        tag: String?,
        report: (Array<Int>, String?, Boolean) -> Unit,
    ) {
        // When the type has no configured reasons, this returns silently and report is never
        // invoked.
        val reportReasons = getReportReasons(type)
        if (reportReasons != null && reportReasons.isNotEmpty()) {
            showReasonDialog(context, type, anchorView, target, tag, reportReasons, report)
        }
    }

    fun showReasonDialog(
        context: Context,
        type: ReportType,
        anchorView: View?,
        target: Any,
        tag: String?,
        reasons: List<FeedbackPost>,
        report: (Array<Int>, String?, Boolean) -> Unit,
    ) {
        val builder = ReportDialog.Builder(context)
        // Each reason becomes a row keyed by its id, and a null label shows as empty text.
        reasons.forEach { reason ->
            builder.addSimpleItem(reason.id, reason.label.orEmpty()) { view ->
                // 用户举报理由可带二级理由，展开为下一级对话框
                if (type == ReportType.User && reason.children?.isNotEmpty() == true) {
                    // Only User reasons nest. Each level opens a new dialog, as deep as the config
                    // nests. Other types report the parent id even when it has children.
                    showReasonDialog(context, type, anchorView, target, tag, reason.children!!, report)
                } else {
                    // A final pick reports a single id. The tag is the clicked view's tag cast to
                    // String, not this method's tag parameter, and the host flag is false.
                    report.invoke(arrayOf(reason.id), view.tag as String?, false)
                }
            }
        }
        // A context that is not an Activity shows nothing; without an anchor the dialog is
        // centered.
        if (context is Activity) {
            if (anchorView == null) {
                builder.build().showCentered()
            } else {
                builder.build().showAt(anchorView)
            }
        }
    }
}
