/*
 * Lets a user replace a member's background image. The flow shows a two-item dialog, gets
 * permission and opens an image picker, then crops the picked image into a timestamped JPEG. That
 * JPEG is compressed and uploaded, and its id can then be sent as the member's new cover. The
 * chosen file lives in the shared field bgImageFile: cropPickedImage sets it, and the upload, the
 * event posts and bgImage read it, so cropping must come before trySubmit. Results reach the
 * screen as EventBus BgImageEvent posts, which loadBgImage draws from the member's cover URLs or
 * from the local file.
 */
package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.app.ContextProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.google.android.gms.common.util.CollectionUtils
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.deleteDirectoryContents
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.maga.feedback.ReportDialog
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.upload.MagaUploader
import com.solvevio.image.luban.Luban
import com.solvevio.network.ClientErrorException

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.launch

import org.apache.commons.io.FileUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.BgImageEvent
import unnamed.CoroutineScopeFactory
import unnamed.Dispatchers
import unnamed.CropHelper
import unnamed.ImageLoader
import unnamed.MatisseHelper
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.StorageHelper
import unnamed.ToastUtil

object EditBgImageUtils {
    /**
     * Set only by cropPickedImage and never cleared, so later events still carry the last cropped
     * file.
     */
    private var bgImageFile: File? = null
    val bgImage: File?
        get() = bgImageFile

    /**
     * trySubmit creates it lazily and reuses it while it is non-null; dismissProgress nulls it so
     * the next submit builds a new one.
     */
    private var progressDialog: MagaProgressDialog? = null
    private var reportDialog: ReportDialog? = null

    private fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Member data wins: when event.member is non-null the file is ignored, even if present.
     */
    fun loadBgImage(event: BgImageEvent, imageView: ImageView) {
        if (event.member != null) {
            val mem = event.member
            var avatarUrl: String? = null

            // Takes the first origin URL; an empty or missing list gives null, and then the
            // aspectLow list is tried.
            avatarUrl = mem?.coverUrls?.origin?.urls?.let {
                if (CollectionUtils.isEmpty(it)) {
                    return@let null
                } else {
                    return@let it[0]
                }
            }
            if (avatarUrl == null) {
                avatarUrl = mem?.coverUrls?.aspectLow?.urls?.let {
                    if (CollectionUtils.isEmpty(it)) {
                        return@let null
                    } else {
                        return@let it[0]
                    }
                }
            }
            // When neither list yields a URL, the view keeps whatever it showed before.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadUrl(imageView, avatarUrl!!)
            }
        } else if (event.file != null) {
            val context = imageView.context
            // Glide is skipped for a non-Activity context or for a destroyed or finishing
            // Activity, so the view stays unchanged in those cases.
            if (context is Activity) {
                if (context.isDestroyed || context.isFinishing) {
                } else {
                    Glide.with(context)
                        .asDrawable()
                        .load(Uri.fromFile(event.file))
                        .into(imageView)
                }
            }
        }
    }

    fun pickBgImage(context: Context) {
        if (context !is Activity) return
        // The picker opens from the callback's onDismiss, with request code 312.
        PermissionHelper.requestPermission(context, object : PermissionCallback {
            override fun onDismiss() {
                MatisseHelper.openImagePicker(context, 312)
            }
        })
    }

    /**
     * Takes the picker's result intent. Only the first selected item is used, and nothing happens
     * when the selection is null or empty.
     */
    fun cropPickedImage(intent: Intent?, activity: Activity) {
        val mediaItems = MatisseHelper.getSelectedMedia(intent)
        if (mediaItems == null || mediaItems.isEmpty()) {
            return
        }
        val sourceItem = mediaItems[0]
        val sourceFile = File(sourceItem.path)
        val sourceUri = Uri.fromFile(sourceFile)
        val uploadDir = StorageHelper.getInstance().getDir("upload")
        unnamed.FileUtils.prepareDir(uploadDir)
        // The millisecond timestamp gives each crop a new name such as <millis>_bg.jpg; the
        // exists/delete step clears any clash.
        bgImageFile = File(uploadDir, "${System.currentTimeMillis()}" + "_bg.jpg")
        if (bgImageFile!!.exists()) {
            bgImageFile!!.delete()
        }
        val displayMetrics = activity.resources.displayMetrics
        try {
            // Crops at a 3:1 aspect ratio, with the output width set to the screen width and
            // result code 71, writing into bgImageFile.
            CropHelper.crop(
                activity,
                sourceUri,
                Uri.fromFile(bgImageFile),
                displayMetrics.widthPixels,
                "\u526a\u88c1\u5934\u50cf",
                3.0f,
                1.0f,
                71
            )
        } catch (e: Exception) {
            // If the first cropper throws, the second entry point is tried with the same source,
            // target and code.
            try {
                CropHelper.startCropForResult(
                    activity,
                    sourceUri,
                    Uri.fromFile(bgImageFile),
                    71
                )
            } catch (e1: Exception) {
                // No cropper available: use the picked image as it is
                try {
                    // A failed copy is only logged, and the event is still posted, so a listener
                    // may get a file that does not exist.
                    FileUtils.copyFile(sourceFile, bgImageFile)
                } catch (e2: Exception) {
                    this.logError(e2)
                }
                // Only this fallback posts an event here; the two crop paths post nothing from
                // this method.
                postBgImageEvent(null)
            }
        }
    }

    fun postBgImageEvent(member: Member?) {
        // The event always carries the current bgImageFile, even when a member is passed, though
        // loadBgImage prefers the member.
        EventBus.getDefault().post(BgImageEvent(member, bgImageFile))
    }

    fun showChangeBgDialog(context: Context?) {
        if (context == null) {
            return
        }
        // Item 0 starts picking without dismissing the dialog; item 1 only dismisses it.
        reportDialog =
            ReportDialog.Builder(context)
                .addSimpleItem(0, "Change background image") { view: View ->
                    onChangeBgClick(
                        context,
                        view
                    )
                }
                .addSimpleItem(1, "Cancel") { view: View ->
                    onCancelBgClick(
                        view
                    )
                }
                .build()

        reportDialog?.showCentered()
    }

    private fun onChangeBgClick(context: Context, view: View) {
        pickBgImage(context)
    }

    private fun onCancelBgClick(view: View) {
        reportDialog?.dismiss()
        reportDialog = null
    }

    /**
     * Runs on the factory scope. An id of zero or less sends an empty body with no cover key.
     */
    fun modifyBgImage(imageId: Long) {
        CoroutineScopeFactory.getScope().launch {
            try {
                val requestBody = JSONObject()
                if (imageId > 0) {
                    requestBody.put("cover", imageId)
                }
                val response = MemberRepository().updateCover(requestBody)
                // A returned member is saved before the event posts, so the stored profile matches
                // what listeners draw.
                response.member?.let { UserProfileManager.saveMember(it) }
                postBgImageEvent(response.member)
            } catch (e: Throwable) {
                // Any failure posts a null-member event, which loadBgImage draws from the local
                // file. It then shows the server message for client errors, or a generic text
                // otherwise.
                postBgImageEvent(null)
                when (e) {
                    is ClientErrorException -> {
                        ToastUtil.show(e.message)
                    }
                    else -> {
                        ToastUtil.show(getStringRes(R.string.maga_common_text_operation_failed))
                    }
                }
            } finally {
                // Closes the dialog opened by trySubmit on both success and failure.
                dismissProgress()
            }
        }
    }

    /**
     * Shows the progress dialog, then uploads. After that it either updates the member cover
     * (needModify) or passes the uploaded id to callback. optLong gives 0 when "id" is absent,
     * which modifyBgImage turns into an empty body.
     */
    fun trySubmit(
        context: Context,
        needModify: Boolean,
        callback: suspend (Long) -> Unit
    ) {
        if (null == progressDialog) {
            progressDialog = MagaProgressDialog(context)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setCancelable(true)
        }
        progressDialog?.show()
        uploadBgImage(
            call = {
                val id = it.optLong("id")
                if (needModify) {
                    modifyBgImage(id)
                } else {
                    // The dialog is dismissed before callback runs, so the caller's work proceeds
                    // without the spinner.
                    dismissProgress()
                    callback(id)
                }
            },
            error = {
                postBgImageEvent(null)
                dismissProgress()
                it.printStackTrace()
                this.logError(it)
            }
        )
    }

    /**
     * With a null bgImageFile the existence check is skipped and the upload is still attempted.
     */
    private fun uploadBgImage(call: suspend (JSONObject) -> Unit, error: suspend (e: Throwable) -> Unit) {
        // A recorded file that no longer exists ends the upload here; only error runs.
        if (null != bgImageFile) {
            if (!bgImageFile!!.exists()) {
                CoroutineScopeFactory.getScope().launch {
                    error.invoke(FileNotFoundException(bgImageFile!!.path))
                }
                return
            }
        }

        // Compression and upload run on the IO dispatcher. On failure, error is invoked directly
        // in this coroutine rather than relaunched.
        CoroutineScopeFactory.getScope().launch(Dispatchers.IO) {
            try {
                val cacheDir = File(
                    StorageHelper.getInstance().getDir("upload"),
                    "upload_bg_image/"
                )
                // The cache directory is emptied each run, so only this run's compressed output
                // remains.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                } else {
                    cacheDir.deleteDirectoryContents()
                }
                // A compression failure is swallowed, and the uncompressed file is uploaded
                // instead.
                var compiledFile: File? = try {
                    Luban.with(ContextProvider.get()).setTargetDir(cacheDir.absolutePath).load(bgImage?.path)
                        .get(bgImage?.path)
                } catch (e: Throwable) {
                    e.printStackTrace();
                    null
                }
                if (null == compiledFile || !compiledFile.exists()) {
                    compiledFile = bgImage
                }

                // With no recorded file both values are null, so the !! throws, and the catch
                // passes that to error.
                val response = MagaUploader().uploadImage(compiledFile!!, "avatar")

                // The response is handed to call in a new coroutine on the factory scope, outside
                // the IO block.
                CoroutineScopeFactory.getScope().launch {
                    call.invoke(response)
                }
            } catch (e: Throwable) {
                error.invoke(e)
            }
        }
    }
}
