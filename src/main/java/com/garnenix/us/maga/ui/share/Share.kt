/*
 * Shows a bottom-sheet share menu for a post or other share parameter, then carries out whichever
 * entry the user taps. Up to five installed social apps are listed first, followed by fixed
 * actions, all bound to ten item views. Collect entries go to the collection flow, possibly after
 * a login screen. Every other tap launches a coroutine that resolves share content, then copies
 * text, opens the system chooser, files a report, or downloads media and hands it to the social
 * share SDK. Downloads go through downloadAndShare, whose listener updates DownloadManager
 * progress and may trigger a daily login prompt. defaultPlatform is object-wide state: it is
 * written before media shares and read later by shareWithPickedUri.
 */
package com.garnenix.us.maga.ui.share

import android.app.Activity
import android.app.ContextProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity
import cn.melbezo.frodo.download.DownloadDirs
import cn.melbezo.frodo.download.DownloadInfo
import cn.melbezo.frodo.download.DownloadTaskManager
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.abtest.DownloadLoginFlag
import com.garnenix.us.maga.api.abtest.FbShareWebFlag
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ViewSheetShareBinding
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.dialog.BottomSheet
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportManager
import com.garnenix.us.maga.ui.maga.feed.viewmodel.ReportType
import com.garnenix.us.maga.ui.member.model.MyCollectOperator
import com.garnenix.us.maga.ui.member.view.CollectDialogList
import com.liulishuo.okdownload.core.cause.EndCause
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.greenrobot.eventbus.EventBus
import unnamed.ActionCallback
import unnamed.AppLogger
import unnamed.CollectCancelEvent
import unnamed.DownloadEventTracker
import unnamed.DownloadListener
import unnamed.DownloadManager
import unnamed.DownloadTask
import unnamed.EventLogger
import unnamed.FileUtils
import unnamed.LoadingHelper
import unnamed.LoginActionHelper
import unnamed.Logger
import unnamed.Md5Utils
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.PostDownloadCounter
import unnamed.ReviewDownloadBase
import unnamed.ShareContent
import unnamed.ShareFileContent
import unnamed.ShareMiniProgramContent
import unnamed.ShareParam
import unnamed.ShareWebContent
import unnamed.SocialAuthCallback
import unnamed.SocialSdkInitializer
import unnamed.SocialShareManager
import unnamed.SplashAdUtils
import unnamed.StorageHelper
import unnamed.ToastUtil
import unnamed.UploadResult
import unnamed.WebShareParam
import unnamed.inflateView
import java.io.File

object Share {

    /**
     * Resolves share content for every parameter that is not a WebShareParam; it is called inside
     * the click coroutine, so anything it throws lands in that coroutine's onFailure block.
     */
    val shareRepository = ShareRepository()
    /**
     * Object-wide and mutable, so the last media share to set it wins. It is assigned the tapped
     * platform before Facebook, WhatsApp and Instagram media shares, and shareWithPickedUri reads
     * it instead of taking a platform argument.
     */
    var defaultPlatform = SocialPlatform.Default
    /**
     * Uses the main dispatcher, so share coroutines run on the UI thread and can show and dismiss
     * dialogs directly. Nothing shown here cancels it; it lives as long as the object.
     */
    val scope = MainScope() + CoroutineName("Share")


    /**
     * Builds the sheet, fills the item views and wires their click handling, then shows the
     * dialog. report is passed unchanged to ReportManager for the report entry. unSave runs only
     * after a saved post has been removed from the collection. listener receives results for
     * third-party shares; when it is null, the activity's shareListener is used if the activity is
     * a BaseMagaActivity.
     */
    fun sharePost(
        context: Context,
        from: String?,
        shareParam: ShareParam,
        listener: SocialAuthCallback?,
        isShowDownload: Boolean,
        post: Post?,
        report: (Array<Int>, String?, Boolean) -> Unit,
        unSave: () -> Unit
    ) {
        // Initialised before SocialShareManager.isInstalled is queried for the installed list; the
        // third-party branch initialises it again just before sharing.
        SocialSdkInitializer.init()
        // Without a hosting Activity there is nothing to attach the sheet or permission requests
        // to, so the call returns silently and shows nothing.
        val activity = UiUtils.findActivity(context) ?: return
        val inflate = LayoutInflater.from(context)
        val rootView = inflate.inflateView(R.layout.view_sheet_share)
        val viewsSheetShareBinding = ViewSheetShareBinding.bind(rootView)
        val dialog = BottomSheet.createDialog(context, rootView)
        val platforms = ArrayList<SharePlatformInfo>()
        // The installed list keeps its fixed order (Messenger, Facebook, WhatsApp, InsMedia,
        // Snapchat, SMS), and only the first five survive the cap below. For example, with all six
        // apps installed, SMS is dropped.
        val installAppPlatformList = buildInstalledItems(activity)
        val items = buildShareItems(shareParam, isShowDownload, post)
        // Capping installed apps at five keeps the total within the ten item views.
        // buildShareItems adds at most five fixed entries (copy, collect or faved, report, caption
        // or download, others), so 5 + 5 = 10 fills every slot exactly.
        val itemsCount = installAppPlatformList.size.coerceAtMost(5)
        for (i in 0 until itemsCount) {
            val item = installAppPlatformList[i]
            platforms.add(item)
        }
        platforms.addAll(items)
        // When five or fewer entries exist, extraLine is hidden. For example, two installed apps
        // plus copy link and others gives four entries, so the line is gone.
        if (platforms.size <= 5) {
            viewsSheetShareBinding.extraLine.visibility = View.GONE
        }

        val views = listOf(
            viewsSheetShareBinding.item1,
            viewsSheetShareBinding.item2,
            viewsSheetShareBinding.item3,
            viewsSheetShareBinding.item4,
            viewsSheetShareBinding.item5,
            viewsSheetShareBinding.item6,
            viewsSheetShareBinding.item7,
            viewsSheetShareBinding.item8,
            viewsSheetShareBinding.item9,
            viewsSheetShareBinding.item10
        )

        // Every slot starts invisible and only the populated ones are made visible. INVISIBLE
        // rather than GONE keeps the empty slots' layout space.
        views.forEach { it.visibility = View.INVISIBLE }

        var shareJob: Job? = null
        // Captured by the click and download closures so download progress can be drawn on the
        // download entry's own view. It stays null when no download entry is shown.
        var downloadView: ShareDownloadProgressView? = null
        platforms.forEachIndexed { index, sharePlatform ->
            views[index].apply {
                visibility = View.VISIBLE
                setText(sharePlatform.titleRes.getStringRes())
                setDrawable(AppCompatResources.getDrawable(activity, sharePlatform.iconRes))
                // The icon resource doubles as the action key throughout this method, so the
                // download entry is recognised by its drawable, not its platform.
                if (sharePlatform.iconRes == R.drawable.ic_share_download) {
                    downloadView = this
                    val task = (shareParam as? DownloadTask)
                    // The download view is bound to an existing download id only when downloads
                    // are shown and the parameter is a DownloadTask; other parameters leave it
                    // unbound.
                    if (isShowDownload && task != null) {
                        bind(task.downloadId())
                    }
                }
                setOnClickListener { itemView ->
                    val sharePlatformInfo = platforms[views.indexOf(itemView)]
                    // Collect and remove-from-collection run outside the coroutine. The sheet is
                    // dismissed first, and the handler returns early so no share is attempted.
                    if (sharePlatformInfo.iconRes == R.drawable.ic_share_collect || sharePlatformInfo.iconRes == R.drawable.ic_share_faved) {
                        try {
                            dialog.dismiss()
                        } catch (e: Exception) {
                            Logger.error(e)
                        }
                        if (post != null) {
                            // For guest sessions, a logged-in user collects with isGuestLogin
                            // true. Otherwise LoginActivity is started first and collection is
                            // retried from its result callback. Non-guest sessions collect
                            // directly with false.
                            if (AuthManager.isGuestLogin()) {
                                if (AuthManager.isLoggedIn()) {
                                    onClickCollect(context, post, true, sharePlatformInfo, unSave)
                                } else {
                                    runCatching {
                                        UiUtils.findActivity(context)?.let {
                                            if (it is FragmentActivity) {
                                                val intent = Intent(context, LoginActivity::class.java)
                                                intent.putExtra("from", "other")
                                                // The result callback finishes the result and then
                                                // retries the collect action. Any exception while
                                                // starting the login flow is logged, not rethrown,
                                                // and leaves the collect action undone.
                                                LoginActionHelper.startForResult(it, intent) { result ->
                                                    result.finish()
                                                    onClickCollect(
                                                        context,
                                                        post,
                                                        true,
                                                        sharePlatformInfo,
                                                        unSave
                                                    )
                                                }.launch(ActionCallback())
                                            }
                                        }
                                    }.onFailure { throwable ->
                                        throwable.printStackTrace()
                                        AppLogger.log("tryActionWithLogin", throwable)
                                    }
                                }
                            } else {
                                onClickCollect(context, post, false, sharePlatformInfo, unSave)
                            }
                        }
                        return@setOnClickListener
                    }
                    // All remaining actions run on the main-scope coroutine. Anything thrown while
                    // resolving content or dispatching is caught by the runCatching below, not by
                    // the click handler.
                    shareJob = scope.launch {
                        // Turns the tapped icon into a source label that is passed to content
                        // creation; any icon not listed, including report and others, falls back
                        // to from_others.
                        val shareFrom = when (sharePlatformInfo.iconRes) {
                            R.drawable.ic_share_copy -> R.string.from_copy.getStringRes()
                            R.drawable.ic_share_download -> R.string.from_download.getStringRes()
                            R.drawable.ic_share_whatsapp -> R.string.from_whatsapp.getStringRes()
                            R.drawable.ic_share_fb -> R.string.from_facebook.getStringRes()
                            R.drawable.ic_share_fb_feed -> R.string.from_facebook_feed.getStringRes()
                            R.drawable.ic_share_fb_msg -> R.string.from_messager.getStringRes()
                            R.drawable.ic_share_sms -> R.string.from_sms.getStringRes()
                            R.drawable.ic_share_snap -> R.string.from_snapchat.getStringRes()
                            R.drawable.ic_share_copy_caption -> R.string.from_copy_caption.getStringRes()
                            R.drawable.ic_share_telegram -> R.string.from_telegram.getStringRes()
                            R.drawable.ic_share_ins -> R.string.from_ins.getStringRes()
                            else -> R.string.from_others.getStringRes()
                        }

                        val progressDialog = MagaProgressDialog(activity)
                        var isDownload = false
                        // For non-download actions, a progress dialog covers content resolution
                        // and the sheet closes. The download action leaves the sheet open so its
                        // item can show progress, marks the download started, and sets isDownload
                        // so a failure below marks it failed.
                        if (sharePlatformInfo.iconRes != R.drawable.ic_share_download) {
                            progressDialog.show()
                            try {
                                dialog.dismiss()
                            } catch (e: Exception) {
                                Logger.error(e)
                            }
                        } else {
                            reportShareDone(shareParam)
                            isDownload = true
                        }
                        runCatching {
                            // Web parameters are turned into an UploadResult locally without the
                            // repository; all others are resolved by shareRepository with the
                            // source label.
                            val shareContent = if (shareParam is WebShareParam) createWebShareContent(shareParam, shareFrom) else shareRepository.shareContent(shareParam, shareFrom)
                            val mediaDownloadUrl = shareContent.downloadUrl.toString()
                            val saveFolder = StorageHelper.getInstance().getDir("temp")
                            val mediaPath = shareContent.mediaPath
                            val mediaUrl = shareContent.mediaUrl
                            // The target file name depends only on the media path or URL and the
                            // extension. Its current length later decides whether the media must
                            // be downloaded before sharing.
                            val targetFile = buildTargetFile(saveFolder, mediaPath, mediaUrl, shareContent)

                            // Default-platform entries are handled locally by icon; any other
                            // platform goes to the social share SDK.
                            when (sharePlatformInfo.platform) {
                                SocialPlatform.Default -> //处理默认平台
                                {
                                    when (sharePlatformInfo.iconRes) {
                                        R.drawable.ic_share_copy -> { //复制链接
                                            // If the content has no link, nothing is copied, but
                                            // the progress dialog is still dismissed; the caption
                                            // entry below behaves the same way.
                                            shareContent.link?.let {
                                                UiUtils.copyToClipboard(it)
                                                logDebug(this, R.string.toast_share_link.getStringRes())
                                            }
                                            progressDialog.dismiss()
                                        }

                                        R.drawable.ic_share_copy_caption -> {
                                            shareContent.caption?.let {
                                                UiUtils.copyToClipboard(it)
                                                logDebug(this, R.string.toast_share_link.getStringRes())
                                            }
                                            progressDialog.dismiss()
                                        }

                                        // Opens the system chooser with the link as plain text and
                                        // the content title as the chooser title.
                                        R.drawable.ic_share_others -> { //分享到其他
                                            val others = Intent(Intent.ACTION_SEND)
                                            others.type = "text/plain"
                                            others.putExtra(Intent.EXTRA_TEXT, shareContent.link)
                                            others.putExtra("from", "maga")
                                            val intent = Intent.createChooser(others, shareContent.title)
                                            try {
                                                // EXTRA_EXCLUDE_COMPONENTS is honoured by the
                                                // chooser from API 24, hence the version check.
                                                // Packages whose name contains the literal in the
                                                // test are left out of the chooser. Any error while
                                                // building that list is ignored, and the chooser
                                                // still opens.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    val pm = context.packageManager
                                                    val ris = pm.queryIntentActivities(others, 0)
                                                    val componentList = ArrayList<ComponentName>()
                                                    for (candidate in ris) {
                                                        val p = candidate.activityInfo.packageName
                                                        if (p.lowercase().contains("cocofun")) {
                                                            componentList.add(
                                                                ComponentName(
                                                                    p,
                                                                    candidate.activityInfo.name
                                                                )
                                                            )
                                                        }
                                                    }
                                                    intent.putExtra(
                                                        Intent.EXTRA_EXCLUDE_COMPONENTS,
                                                        componentList.toTypedArray()
                                                    )
                                                }
                                            } catch (ex: Throwable) {
                                            }
                                            context.startActivity(intent)
                                            progressDialog.dismiss()
                                        }

                                        R.drawable.ic_share_download -> {
                                            // No progress dialog was shown for the download
                                            // action, so this dismiss has nothing visible to
                                            // close. The download itself starts from the
                                            // permission callback's onDismiss.
                                            progressDialog.dismiss()
                                            PermissionHelper.request(
                                                activity,
                                                object : PermissionCallback {
                                                    override fun onResult(
                                                        permissions: List<String>,
                                                        success: Boolean
                                                    ) {
                                                        // This callback only hides any loading UI and puts
                                                        // the download entry back in its normal state; it
                                                        // does not start a download.
                                                        LoadingHelper.hideLoading(activity)
                                                        downloadView?.render(
                                                            DownloadManager.stateNormal()
                                                        )
                                                    }

                                                    override fun onDismiss() {
                                                        // Marks the download started again right before it
                                                        // begins. Both tag and url are the media download
                                                        // URL, and the file name is the computed target
                                                        // name. Progress is drawn on the sheet's download
                                                        // entry, and a successful result is reported with
                                                        // position 2.
                                                        reportShareDone(shareParam)
                                                        downloadAndShare(context, from, shareParam, mediaDownloadUrl, mediaDownloadUrl, targetFile.name,
                                                            progressCall = { _, progress -> downloadView?.render(DownloadManager.stateDownloading(), progress) },
                                                            call = { downloadUri, error ->
                                                                if (downloadUri != null && error == null) {
                                                                    logDebug(this, R.string.share_download_success_toast.getStringRes())
                                                                    reportShare(shareParam, 2)
                                                                } else {
                                                                    logDebug(this, R.string.share_download_fail_toast.getStringRes())
                                                                }
                                                                LoadingHelper.hideLoading(activity)
                                                            })
                                                    }
                                                }
                                            )
                                            // Runs as soon as the permission request is issued,
                                            // before the download finishes or even starts, so it
                                            // counts taps rather than completed downloads.
                                            trackShareComplete(context, shareParam)
                                        }

                                        R.drawable.ic_share_report -> {
                                            // Only posts can be reported; without a post, the tap
                                            // just dismisses the progress dialog. The "share"
                                            // literal is passed as the report's source.
                                            post?.let {
                                                ReportManager.reportByType(
                                                    context,
                                                    ReportType.Post,
                                                    null,
                                                    it,
                                                    "share",
                                                    report
                                                )
                                            }
                                            progressDialog.dismiss()
                                        }
                                    }
                                }

                                else -> { //处理第三方注册的平台
                                    SocialSdkInitializer.init()
                                    // Both the explicit and fallback listeners are wrapped, so
                                    // share errors also dismiss the progress dialog. Completion
                                    // does not dismiss it.
                                    val future = if (listener == null) (activity as? BaseMagaActivity)?.shareListener else listener
                                    val shareListener = ProgressShareListener(future, progressDialog)

                                    AppLogger.log(getSimpleClassName(this), sharePlatformInfo.platform)
                                    // These four platforms take the media branch only when the
                                    // content has a media path or URL; every other case falls
                                    // through to the link-only mini-program share further down.
                                    if (SocialPlatform.Facebook == sharePlatformInfo.platform || SocialPlatform.WhatsApp == sharePlatformInfo.platform
                                        || SocialPlatform.InsMedia == sharePlatformInfo.platform || SocialPlatform.InsStory == sharePlatformInfo.platform
                                    ) {

                                        if (!shareContent.mediaPath.isNullOrEmpty() || !shareContent.mediaUrl
                                                .isNullOrEmpty()
                                        ) {
                                            // Stored before the share so shareToPlatform and
                                            // shareWithPickedUri target the same platform.
                                            defaultPlatform = sharePlatformInfo.platform
                                            progressDialog.dismiss()
                                            // Facebook with FbShareWebFlag enabled gets link-only
                                            // mini-program content. Otherwise, a non-empty media
                                            // path yields ShareWebContent and a URL-only media
                                            // yields ShareFileContent. In each media case the
                                            // media is the path when present, else the URL.
                                            val shareSe: ShareContent = if (SocialPlatform.Facebook == sharePlatformInfo.platform && FbShareWebFlag.isEnabled()) {
                                                ShareMiniProgramContent(null).apply {
                                                    setIcon(R.mipmap.ic_share_launcher)
                                                    setLink(shareContent.link)
                                                    setTitle(shareContent.title)
                                                    setCaption(shareContent.caption)
                                                }
                                            } else if (!mediaPath.isNullOrEmpty()) {
                                                ShareWebContent(null).apply {
                                                    setMedia(
                                                        if (!TextUtils.isEmpty(shareContent.mediaPath)) shareContent.mediaPath
                                                        else shareContent.mediaUrl
                                                    )
                                                    setLink(shareContent.link)
                                                    setTitle(shareContent.title)
                                                    setCaption(shareContent.caption)
                                                }
                                            } else if (!mediaUrl.isNullOrEmpty()) {
                                                ShareFileContent(null).apply {
                                                    setMedia(
                                                        if (!TextUtils.isEmpty(shareContent.mediaPath)) shareContent.mediaPath
                                                        else shareContent.mediaUrl
                                                    )
                                                    setLink(shareContent.link)
                                                    setTitle(shareContent.title)
                                                    setCaption(shareContent.caption)
                                                }
                                            } else {
                                                ShareWebContent(null).apply {
                                                    setMedia(
                                                        if (!TextUtils.isEmpty(shareContent.mediaPath)) shareContent.mediaPath
                                                        else shareContent.mediaUrl
                                                    )
                                                    setLink(shareContent.link)
                                                    setTitle(shareContent.title)
                                                    setCaption(shareContent.caption)
                                                }
                                            }

                                            // File.length() is 0 for a file that does not exist,
                                            // so a missing target file always goes to the download
                                            // branch. For example, a target file already holding
                                            // 2,000,000 bytes, or any mini-program content, is
                                            // shared at once without downloading.
                                            if (targetFile.length() > 4096 || shareSe is ShareMiniProgramContent) {
                                                progressDialog.dismiss()
                                                shareToPlatform(activity, defaultPlatform, shareSe, shareListener)
                                            } else {
                                                PermissionHelper.request(
                                                    activity,
                                                    object : PermissionCallback {
                                                        override fun onResult(
                                                            permissions: List<String>,
                                                            success: Boolean
                                                        ) {
                                                            LoadingHelper.hideLoading(activity)
                                                        }

                                                        override fun onDismiss() {
                                                            // The loading display starts at 0. Progress is
                                                            // capped at 99 during the download and set to 100
                                                            // only after the completion callback reports a file.
                                                            startProgressDisplay(activity)
                                                            downloadAndShare(context, from, shareParam, mediaDownloadUrl, mediaDownloadUrl, targetFile.name,
                                                                progressCall = { _, progress -> updateProgressValue(activity, progress) },
                                                                call = { downloadUri, error ->
                                                                    if (downloadUri != null && error == null) {
                                                                        LoadingHelper.updateLoading(activity, 100)
                                                                        runCatching {
                                                                            // The downloaded file URI is converted into a
                                                                            // shareable content URI, and the platform is set
                                                                            // again just before shareWithPickedUri reads it. Any
                                                                            // conversion failure is only printed, and no share
                                                                            // happens.
                                                                            getFileUriForShare(downloadUri.toFile()) {
                                                                                defaultPlatform = sharePlatformInfo.platform
                                                                                shareWithPickedUri(
                                                                                    shareSe,
                                                                                    it,
                                                                                    activity,
                                                                                    shareListener
                                                                                )
                                                                            }
                                                                        }.onFailure {
                                                                            it.printStackTrace()
                                                                        }
                                                                    } else {
                                                                        logDebug(
                                                                            this,
                                                                            R.string.share_download_fail_toast.getStringRes()
                                                                        )
                                                                    }
                                                                    LoadingHelper.hideLoading(activity)
                                                                })
                                                        }
                                                    }
                                                )
                                            }

                                            // Ends the coroutine so the media shares above never
                                            // also reach the generic mini-program share below.
                                            return@launch
                                        }
                                    }

                                    // The generic path covers Messenger, Snapchat, SMS, and the
                                    // four media platforms when they have no media. The link,
                                    // title and caption are always set; a media URI is attached
                                    // only after a download.
                                    val shareSe = ShareMiniProgramContent(null).apply {
                                        setIcon(R.mipmap.ic_share_launcher)
                                        setLink(shareContent.link)
                                        setTitle(shareContent.title)
                                        setCaption(shareContent.caption)
                                    }

                                    progressDialog.dismiss()
                                    // && binds tighter than ||, so the share is immediate when the
                                    // target file exceeds 4096 bytes or when both media fields are
                                    // empty. For example, Snapchat with a media URL and no cached
                                    // file has length 0 and media present, so it downloads first.
                                    if (targetFile.length() > 4096 || shareContent.mediaPath.isNullOrEmpty() && shareContent.mediaUrl
                                            .isNullOrEmpty()
                                    ) {
                                        shareToPlatform(activity, sharePlatformInfo.platform, shareSe, shareListener)
                                    } else {
                                        PermissionHelper.request(
                                            activity,
                                            object : PermissionCallback {
                                                override fun onResult(
                                                    permissions: List<String>,
                                                    success: Boolean
                                                ) {
                                                    LoadingHelper.hideLoading(activity)
                                                }

                                                override fun onDismiss() {
                                                    startProgressDisplay(activity)
                                                    downloadAndShare(context, from, shareParam, mediaDownloadUrl, mediaDownloadUrl, targetFile.name,
                                                        progressCall = { _, progress -> updateProgressValue(activity, progress) },
                                                        call = { downloadUri, error ->
                                                            if (downloadUri != null && error == null) {
                                                                LoadingHelper.updateLoading(activity, 100)
                                                                runCatching {
                                                                    // Here the raw file URI from the download is
                                                                    // attached directly, unlike the media branch above,
                                                                    // which converts it with getFileUriForShare first.
                                                                    shareSe.setMediaUri(downloadUri)
                                                                    shareToPlatform(activity, sharePlatformInfo.platform, shareSe, shareListener)
                                                                }.onFailure {
                                                                    it.printStackTrace()
                                                                }
                                                            } else {
                                                                logDebug(this, R.string.share_download_fail_toast.getStringRes())
                                                            }
                                                            LoadingHelper.hideLoading(activity)
                                                        })
                                                }
                                            }
                                        )
                                    }

                                }
                            }
                        }.onFailure {
                            // Any failure dismisses the progress dialog and is logged twice. The
                            // download is marked failed only when the tapped entry was the
                            // download action.
                            AppLogger.log(getSimpleClassName(this), it)
                            it.printStackTrace()
                            progressDialog.dismiss()
                            AppLogger.log(getSimpleClassName(this), it)
                            if (isDownload) {
                                reportShareError(shareParam)
                            }
                        }
                    }
                }
            }
        }
        // Only closes the sheet; a share coroutine already started keeps running.
        rootView.findViewById<View>(R.id.btnCancel).setOnClickListener {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        // Showing can throw if the activity is no longer in a usable state; the error is logged
        // and the sheet simply does not appear.
        try {
            dialog.show()
        } catch (ex: Throwable) {
            AppLogger.log(getSimpleClassName(Share), ex)
        }

    }

    /**
     * Checks a fixed list of six platforms in order and keeps only those SocialShareManager
     * reports as installed. The else branch yields null, so a platform without a mapping would be
     * skipped, but every listed platform has one.
     */
    private fun buildInstalledItems(activity: Activity): ArrayList<SharePlatformInfo> {
        val installAppPlatformList = ArrayList<SharePlatformInfo>()
        arrayOf(
            SocialPlatform.Messenger,
            SocialPlatform.Facebook,
            SocialPlatform.WhatsApp,
            SocialPlatform.InsMedia,
            SocialPlatform.Snapchat,
            SocialPlatform.SMS
        ).forEach {
            if (SocialShareManager.isInstalled(activity, it)) {
                val item = when (it) {
                    SocialPlatform.Messenger -> SharePlatformInfo(
                        it,
                        R.drawable.ic_share_fb_msg,
                        R.string.share_msg
                    )

                    SocialPlatform.Facebook -> SharePlatformInfo(
                        it,
                        R.drawable.ic_share_fb, R.string.share_fb
                    )

                    SocialPlatform.WhatsApp -> SharePlatformInfo(
                        it,
                        R.drawable.ic_share_whatsapp, R.string.share_whatsapp
                    )

                    SocialPlatform.Snapchat -> SharePlatformInfo(
                        it,
                        R.drawable.ic_share_snap, R.string.share_snap
                    )

                    SocialPlatform.InsMedia -> SharePlatformInfo(
                        it,
                        R.drawable.ic_share_ins,
                        R.string.share_ins
                    )

                    SocialPlatform.SMS -> SharePlatformInfo(
                        it,
                        R.drawable.ic_share_sms,
                        R.string.share_sms
                    )

                    else -> null
                }
                item?.let { sharePlatform ->
                    installAppPlatformList.add(sharePlatform)
                }
            }
        }
        return installAppPlatformList
    }

    /**
     * Builds the fixed actions in order: copy link, collect or faved and report (both only with a
     * post), then at most one of copy caption or download, then others. Every entry uses the
     * Default platform, so only the icon tells them apart.
     */
    private fun buildShareItems(
        shareParam: ShareParam,
        isShowDownload: Boolean,
        post: Post?
    ): ArrayList<SharePlatformInfo> {
        val platform = SocialPlatform.Default
        val items = ArrayList<SharePlatformInfo>()
        items.add(SharePlatformInfo(platform, R.drawable.ic_share_copy, R.string.share_copy_link))
        post?.let {
            // A collectId of 0 marks a post that is not yet collected and offers collect; any
            // other value offers the faved entry, which removes it from the collection.
            if (it.collectId == 0L) {
                items.add(
                    SharePlatformInfo(
                        platform, R.drawable.ic_share_collect,
                        R.string.share_collect
                    )
                )
            } else {
                items.add(
                    SharePlatformInfo(
                        platform,
                        R.drawable.ic_share_faved,
                        R.string.share_faved
                    )
                )
            }
        }
        post?.let { items.add(SharePlatformInfo(platform, R.drawable.ic_share_report, R.string.share_report)) }
        // Caption takes precedence: a DownloadTask with a caption never gets the download entry,
        // even when it can be downloaded and downloads are shown.
        if (shareParam is DownloadTask && shareParam.hasCaption()) {
            items.add(
                SharePlatformInfo(
                    platform,
                    R.drawable.ic_share_copy_caption,
                    R.string.share_copy_caption
                )
            )
        } else if (shareParam.canDownload() && isShowDownload) {
            items.add(
                SharePlatformInfo(
                    platform,
                    R.drawable.ic_share_download,
                    R.string.share_download
                )
            )
        }
        items.add(SharePlatformInfo(platform, R.drawable.ic_share_others, R.string.share_others))
        return items
    }

    /**
     * Pairs a platform with the icon and title shown in the sheet. For Default-platform entries,
     * iconRes is also the action key matched in sharePost and onClickCollect.
     */
    class SharePlatformInfo(
        val platform: SocialPlatform,
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int
    )

    /**
     * Collect opens the collection picker dialog. Faved removes the post from its collection
     * behind a progress dialog. Any other icon does nothing.
     */
    private fun onClickCollect(
        context: Context,
        post: Post,
        isGuestLogin: Boolean,
        item: SharePlatformInfo,
        unSave: () -> Unit
    ) {
        when (item.iconRes) {
            R.drawable.ic_share_collect -> {
                CollectDialogList.show(context, post, isGuestLogin)
            }

            R.drawable.ic_share_faved -> {
                val pd = MagaProgressDialog(context).apply { show() }
                MyCollectOperator.instance.cancelCollect(post.postId, post.collectId) { result ->
                    pd.dismiss()
                    if (result) {
                        // The cancel event is posted while post.collectId still holds the old id,
                        // and only afterwards is it reset to 0, so listeners receive the id that
                        // was removed. Once reset, the next sheet for this post offers collect
                        // again.
                        unSave.invoke()
                        EventBus.getDefault().post(CollectCancelEvent(post.postId, post.collectId))
                        post.collectId = 0L
                        ToastUtil.show(R.string.share_remove_collect_success.getStringRes())
                    } else {
                        ToastUtil.show(R.string.share_remove_collect_failed.getStringRes())
                    }
                }
            }
        }
    }

    /**
     * Reports a download click for DownloadTask or ReviewDownloadBase parameters; any other
     * parameter type is not reported. Position is passed through unchanged: trackShareComplete
     * sends 1 and a successful sheet download sends 2.
     */
    fun reportShare(shareParam: ShareParam, position: Int) {
        if (shareParam is DownloadTask) {
            DownloadEventTracker.trackDownloadClick(
                shareParam.postId(),
                shareParam.mediaId(),
                position,
                shareParam.mediaType(),
                shareParam
            )
        } else if (shareParam is ReviewDownloadBase) {
            DownloadEventTracker.trackReviewDownloadClick(
                shareParam.reviewId(),
                shareParam.mediaId(),
                position,
                shareParam.mediaType(),
                shareParam
            )
        }
    }

    private fun reportShareDone(shareParam: ShareParam) {
        //下载开始
        if (shareParam is DownloadTask) {
            // Uses downloadId(), while the downloader's progress and failure updates use
            // downloadKey().
            DownloadManager.markStarted(shareParam.downloadId())
        }
    }

    private fun reportShareError(shareParam: ShareParam) {
        //下载错误
        if (shareParam is DownloadTask) {
            // Called only from the coroutine's failure path when the tapped action was download;
            // download-time failures are marked separately in startDownload.
            DownloadManager.markFailed(shareParam.downloadId())
        }
    }

    /**
     * The report's page and source are refreshed from AppCommonReport before reporting position 1.
     * It also increments the download counter and logs a Post_Download event.
     */
    fun trackShareComplete(context: Context, shareParam: ShareParam) {
        val analyticReport = AppCommonReport
        shareParam.updateReportPage(analyticReport.currentPage())
        shareParam.updateReportFrom(analyticReport.fromPage())
        reportShare(shareParam, 1)
        PostDownloadCounter.increment()
        EventLogger.getInstance().logEvent(context, "Post_Download")
    }

    /**
     * Only web and file content can carry the picked URI; any other content type is shared without
     * it. The platform comes from defaultPlatform, so callers must set it first.
     */
    private fun shareWithPickedUri(
        shareContent: ShareContent,
        downloadUri: Uri,
        activity: Activity,
        shareListener: SocialAuthCallback?
    ) {
        if (shareContent is ShareWebContent) {
            shareContent.setMediaUri(downloadUri)
        } else if (shareContent is ShareFileContent) {
            shareContent.setMediaUri(downloadUri)
        }
        shareToPlatform(activity, defaultPlatform, shareContent, shareListener)
    }

    private fun shareToPlatform(
        activity: Activity,
        platform: SocialPlatform,
        shareContent: ShareContent,
        listener: SocialAuthCallback?
    ) {
        SocialShareManager.share(activity, platform, shareContent, listener)
    }

    /**
     * Builds share content from the web parameter alone: URL, title and the "web" literal, with
     * the two middle values null and the description set afterwards.
     */
    private fun createWebShareContent(shareParam: WebShareParam, shareFrom: String): UploadResult {
        return UploadResult(shareParam.url(), null, null, shareParam.title(), "web").apply {
            description = shareParam.description()
        }
    }

    private fun startProgressDisplay(activity: Activity) {
        // The loading's own dismiss callback hides it, and progress starts at 0 so
        // updateProgressValue has a visible display to update.
        LoadingHelper.showLoading(activity) { LoadingHelper.hideLoading(activity) }
        LoadingHelper.updateLoading(activity, 0)
    }

    private fun updateProgressValue(activity: Activity?, value: Int) {
        // Updates are dropped when the loading display is not visible, for example after the user
        // dismisses it.
        if (activity == null || !LoadingHelper.isLoadingVisible(activity)) return
        // Values are capped at 99 so 100 appears only when the download callback confirms a file:
        // 57 stays 57, while 99 and 100 both show 99.
        if (value >= 99) {
            LoadingHelper.updateLoading(activity, 99)
        } else {
            LoadingHelper.updateLoading(activity, value)
        }
    }

    /**
     * Resets the stored progress for the parameter's download key to 0, starts the download, and
     * immediately checks the login prompt. The prompt can therefore appear while the download is
     * still running. tag identifies the download task that is looked up again on completion.
     */
    fun downloadAndShare(
        context: Context,
        from: String?,
        shareParam: ShareParam?,
        tag: String,
        url: String,
        fileName: String,
        progressCall: (String, Int) -> Unit,
        call: (Uri?, Throwable?) -> Unit
    ) {
        if (shareParam != null) {
            DownloadManager.updateProgress(shareParam.downloadKey(), 0)
        }
        startDownload(shareParam, tag, url, fileName, progressCall, call)
        checkShowAlert(context, from)
    }

    private fun startDownload(
        shareParam: ShareParam?,
        tag: String,
        url: String,
        fileName: String,
        progressCall: (String, Int) -> Unit,
        call: (Uri?, Throwable?) -> Unit
    ) {
        // Hands the file name, URL and tag to the downloader, and the listener translates its
        // callbacks into DownloadManager updates plus progressCall and call.
        DownloadDirs.download(
            ShareDownloadInfo(fileName, url, tag),
            object : DownloadListener() {
                override fun onProgress(total: Long, currentLength: Long) {
                    // The percentage is computed from byte counts, with total 0 guarded against
                    // division by zero and the result clamped at 100. For example, 500,000 of
                    // 2,000,000 bytes gives 25, and 2,100,000 of 2,000,000 gives 100.
                    val progress = if (total == 0L || currentLength == 0L) 0 else {
                        val p = (currentLength * 100 / total).toInt()
                        if (p > 100) 100 else p
                    }
                    if (shareParam != null) {
                        DownloadManager.updateProgress(shareParam.downloadKey(), progress)
                    }
                    progressCall.invoke(url, progress)
                }

                override fun onEnd(cause: EndCause, exception: Exception?) {
                    when (cause) {
                        EndCause.COMPLETED -> {
                            // Success is confirmed only if the task can be found again by tag and
                            // its file exists on disk; otherwise call receives a failure and the
                            // key is marked failed.
                            val task = DownloadTaskManager.findTask(tag)
                            val file = task?.okTask()?.file
                            if (task == null || file == null || !file.exists()) {
                                call.invoke(null, Exception("Frodo Task is not valid."))
                                if (shareParam != null) {
                                    DownloadManager.markFailed(shareParam.downloadKey())
                                }
                            } else {
                                // The media scanner is notified before the callback gets the file
                                // URI, and stored progress is set to 100 only after the callback
                                // returns.
                                notifyMediaScanner(task.okTask().file!!)
                                call.invoke(Uri.fromFile(task.okTask().file!!), null)
                                if (shareParam != null) {
                                    DownloadManager.updateProgress(shareParam.downloadKey(), 100)
                                }
                            }

                        }

                        // A task with the same tag is already running. This request is logged
                        // and call is invoked without a file, so the caller gets a failed result.
                        EndCause.SAME_TASK_BUSY -> {
                            call.invoke(null, exception)
                            if (shareParam != null) {
                                AppLogger.log(getSimpleClassName(this), " ${shareParam.downloadKey()} error=$exception")
                            }
                        }

                        else -> {
                            // Every other end cause passes the downloader's exception, which may
                            // be null, to call and marks the key failed.
                            call.invoke(null, exception)
                            if (shareParam != null) {
                                DownloadManager.markFailed(shareParam.downloadKey())
                            }
                        }
                    }
                    // Runs for every end cause, including completion.
                    AppLogger.log(getSimpleClassName(this), exception)
                }
            }
        )
    }

    private fun checkShowAlert(context: Context, from: String?) {
        val time = System.currentTimeMillis()
        // Both values come from the Days preferences; a missing timestamp reads as 0 and a missing
        // count as 0.
        val logoAlertLastTime = UiUtils.getPreferences(MagaSharedPreferences.Days).getLong("login_alert_last_time", 0)
        val isSameDay = SplashAdUtils.isSameDay(time, logoAlertLastTime)
        val loginAlertCount = UiUtils.getPreferences(MagaSharedPreferences.Days).getInt("login_alert_count", 0)
        // The prompt shows only when the flag is on, the last prompt was not on the same day per
        // SplashAdUtils.isSameDay, and fewer than 3 prompts have been counted. For example, counts
        // 0, 1 and 2 pass and 3 stops it.
        if (DownloadLoginFlag.isEnabled() && !isSameDay && loginAlertCount < 3) {
            // The login screen opens only for logged-out users, with the caller's from value as
            // its extra. Errors while launching it are logged, not rethrown.
            if (!AuthManager.isLoggedIn()) {
                runCatching {
                    UiUtils.findActivity(context)?.let {
                        if (it is FragmentActivity) {
                            val intent = Intent(context, LoginActivity::class.java)
                            intent.putExtra("from", from)
                            LoginActionHelper.startForResult(it, intent) { result ->
                                result.finish()
                            }.launch(ActionCallback())
                        }
                    }
                }.onFailure { throwable ->
                    throwable.printStackTrace()
                    AppLogger.log("tryActionWithLogin", throwable)
                }
            }
            // Time and count are written whenever the guard passes, even for users already logged
            // in, so they also use up the daily and total quota. For example, a stored count of 2
            // allows one more prompt and stores 3, which blocks all later ones.
            UiUtils.getPreferences(MagaSharedPreferences.Days).edit().putLong("login_alert_last_time", time).apply()
            UiUtils.getPreferences(MagaSharedPreferences.Days).edit().putInt("login_alert_count", loginAlertCount + 1).apply()
        }
    }

    /**
     * Announces the file with a scan broadcast right away, then scans it again after 1000 ms with
     * the MIME type from FileUtils; a null MIME type passes no type array.
     */
    private fun notifyMediaScanner(file: File) {
        val context = ContextProvider.get()
        val fileUri = Uri.fromFile(file)
        val mediaScanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
        mediaScanIntent.setData(fileUri)
        context.sendBroadcast(mediaScanIntent)
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        Handler().postDelayed({
            val mimeType: String? = FileUtils.getMimeType(file)
            val mimeTypes = mimeType?.let { arrayOf(it) }
            MediaScannerConnection.scanFile(context, arrayOf(file.toString()), mimeTypes, null)
        }, 1000)
    }

    /**
     * From API 24, the URI comes from the app's FileProvider authority, and the file must lie
     * under a path that provider exposes or getUriForFile throws. Earlier versions scan the file
     * and pass the scanner's resulting URI to call asynchronously.
     */
    private fun getFileUriForShare(file: File, call: (Uri) -> Unit) {
        val context = ContextProvider.get()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val fileUri: Uri = FileProvider.getUriForFile(
                context,
                "com.garnenix.us.maga.fileprovider",
                file
            )
            call.invoke(fileUri)
        } else {
            MediaScannerConnection.scanFile(
                context, arrayOf(file.absolutePath),
                null
            ) { _, uri -> call.invoke(uri) }
        }
    }

    /**
     * Names the file from the media path, or from the media URL when the path is empty, so the
     * same media always maps to the same name and a cached copy can be reused. The extension is
     * fileExt when set, else mp4 for a case-insensitive "video" media type, else jpeg. For
     * example, mediaType "VIDEO" with no fileExt gives maga_<md5>.mp4.
     */
    fun buildTargetFile(
        saveFolder: File?,
        mediaPath: String?,
        mediaUrl: String?,
        shareContent: UploadResult
    ): File {
        val fileName = if (TextUtils.isEmpty(mediaPath)) mediaUrl else mediaPath
        val ext = if (!TextUtils.isEmpty(shareContent.fileExt)) shareContent.fileExt
        else if ("video".equals(shareContent.mediaType, true)) "mp4" else "jpeg"
        return File(
            saveFolder,
            "maga_${Md5Utils.md5(fileName)}.$ext"
        )
    }


    /**
     * Forwards results to the wrapped listener, if any. Only errors also dismiss the progress
     * dialog; completion leaves it to the code that showed it.
     */
    private class ProgressShareListener(
        private val listener: SocialAuthCallback?,
        private val progressDialog: MagaProgressDialog
    ) : SocialAuthCallback {

        override fun onComplete(platform: SocialPlatform) {
            listener?.onComplete(platform)
        }

        override fun onError(platform: SocialPlatform, error: SocialException) {
            listener?.onError(platform, error)
            progressDialog.dismiss()
        }

    }

    /**
     * Adapts the file name, URL and task tag into the DownloadInfo the downloader expects. The tag
     * is what startDownload later uses to find the finished task.
     */
    private class ShareDownloadInfo(
        private val fileName: String,
        private val downloadUrl: String,
        private val downloadTaskTag: String
    ) : DownloadInfo {

        override fun getDownloadTaskTag(): String {
            return downloadTaskTag
        }

        override fun getDownloadUrl(): String {
            return downloadUrl
        }

        override fun getFileName(): String {
            return fileName
        }

        override fun getFileType(): DownloadInfo.FileType {
            // The type is decided by suffix alone: names from buildTargetFile ending in mp4 are
            // video, and every other extension, such as jpeg or a custom fileExt, counts as an
            // image.
            return if (fileName.endsWith("mp4")) DownloadInfo.FileType.VIDEO
            else DownloadInfo.FileType.IMAGE
        }

    }

}
