/*
 * Edits an existing topic's follower name, description and cover image, then hands the updated
 * topic back to the caller. The topic comes from the launching intent, and the screen finishes at
 * once without it; otherwise the fields are filled and a temporary JPEG named after the topic id
 * is prepared. Tapping the cover goes through a permission callback into an image picker, crops
 * the first picked image into that file (or copies it if no cropper starts), and uploads it; the
 * returned id becomes mAvatarId. Text watchers and a successful upload call checkCanCreate to set
 * the save button's state, and save returns the server's topic as a result extra.
 */
package com.garnenix.us.maga.ui.topic

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityTopicEditBinding
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.ui.auth.model.ProfileViewModel
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import com.zhihu.matisse.internal.entity.Item
import org.apache.commons.io.FileUtils
import unnamed.CropHelper
import unnamed.ImageLoader
import unnamed.MaxLengthFilter
import unnamed.MatisseHelper
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.RoundedCornersTransformation
import unnamed.MediaPicker
import unnamed.SimpleTextWatcher
import unnamed.StorageHelper
import unnamed.ToastUtil
import java.io.File

class TopicEditActivity : BaseMagaActivity() {

    /**
     * Null when the extra is missing or is not a Topic, which makes onCreate finish; the same key
     * carries the edited topic back in the result.
     */
    private val topicData: Topic? by lazy { intent?.extras?.get("__intent_data") as? Topic }

    private val profileViewModel: ProfileViewModel by viewModels()

    private val viewMode: TopicViewModel by viewModels()

    private lateinit var progressDialog: MagaProgressDialog

    /**
     * Stays 0 until an upload succeeds; checkCanCreate treats any value at or below 0 as no new
     * cover, and the value is sent with saveTopicEdit as it stands.
     */
    private var mAvatarId: Long = 0

    /**
     * Passed to the picker and refilled after each successful pick; the item at index 0 is the one
     * cropped.
     */
    private val resultItems: ArrayList<Item> = arrayListOf()

    /**
     * Target of the crop or copy and source of the upload, so initTempImageFile must run before
     * cropImage or trySubmit.
     */
    private lateinit var dest: File

    /**
     * Not private so that ScrollToFocusListener can reach the container and the name field.
     */
    lateinit var binding: ActivityTopicEditBinding

    private fun bindTextLength() {
        // The limit of 20 matches the "length/20" counter set here and in initData.
        binding.topicFollowerName.filters =
            arrayOf(MaxLengthFilter(20, resources.getString(R.string.topic_follower_name_hint)))
        binding.topicFollowerName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextLengthChanged(length: Int) {
                binding.topicFollowerNameLength.text = "$length/20"
                checkCanCreate()
            }
        })

        binding.topicDesc.filters =
            arrayOf(MaxLengthFilter(1000, resources.getString(R.string.create_topic_desc_hint)))
        binding.topicDesc.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextLengthChanged(length: Int) {
                binding.topicDescLength.text = "$length/1000"
                checkCanCreate()
            }
        })

        // Each time the name field gains focus a new one-shot layout listener is added, so the
        // scroll runs after the next layout pass.
        binding.topicFollowerName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val view: View = binding.container
                val viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
                viewTreeObserver.addOnGlobalLayoutListener(ScrollToFocusListener(view, viewTreeObserver, this))
            }
        }
    }

    private fun checkCanCreate() {
        // Save is disabled only when all three are empty: with no name, no description and
        // mAvatarId 0 it is off, and typing one character turns it on. The click handler reads
        // isClickable.
        var canClick = true
        if (binding.topicFollowerName.text.isNullOrEmpty() &&
            binding.topicDesc.text.isNullOrEmpty() &&
            mAvatarId <= 0) {
            canClick = false
        }
        binding.save.isSelected = canClick
        binding.save.isClickable = canClick
    }

    /**
     * A cropper started with code 70 reports to onActivityResult, which uploads on code 69 or 70.
     * Exceptions from either cropper are swallowed, and each failure leaves cropOK false so the
     * next step is tried.
     */
    fun cropImage(filePath: String) {
        val src = File(filePath)
        val inputUri = Uri.fromFile(src)
        var cropOK = false
        try {
            CropHelper.startCrop(this, inputUri, Uri.fromFile(dest), "Topic Cover")
            cropOK = true
        } catch (e: Exception) {

        }

        if (!cropOK) {
            try {
                CropHelper.startCropForResult(this, inputUri, Uri.fromFile(dest), 70)
                cropOK = true
            } catch (e: Exception) {

            }
        }

        // no cropper could be started: use the picked image as it is
        if(!cropOK) {
            FileUtils.copyFile(src, dest)
            trySubmit()
        }
    }

    /**
     * Only non-empty values are filled, with the cursor placed at the end. The counters are set by
     * hand because bindTextLength adds its watchers after this runs.
     */
    private fun initData() {
        topicData?.let { topic ->
            if (!topic.brief.isNullOrEmpty()) {
                binding.topicDesc.setText(topic.brief)
                binding.topicDesc.setSelection(topic.brief?.length ?: 0)
                binding.topicDescLength.text = "${topic.brief?.length ?: 0}/1000"
            }
            if (!topic.attentionTitle.isNullOrEmpty()) {
                binding.topicFollowerName.setText(topic.attentionTitle)
                binding.topicFollowerName.setSelection(topic.attentionTitle?.length ?: 0)
                binding.topicFollowerNameLength.text = "${topic.attentionTitle?.length ?: 0}/20"
            }
        }
    }

    private fun initProgress() {
        progressDialog = MagaProgressDialog(this)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setCancelable(true)
    }

    /**
     * The file is "<topicId>.jpg" in the upload directory; an existing copy is deleted so the next
     * crop or copy starts from no file.
     */
    private fun initTempImageFile() {
        val uploadFile = StorageHelper.getInstance().getDir("upload")
        unnamed.FileUtils.prepareDir(uploadFile)
        dest = File(uploadFile, "${topicData?.topicId}.jpg")
        if (dest.exists()) {
            dest.delete()
        }
    }

    /**
     * Shows the first low-aspect cover URL with 6dp rounded corners, measured with the system
     * display metrics; the placeholder covers a missing URL.
     */
    private fun initTopicCover() {
        topicData?.let {
            Glide.with(this).apply {
                load(it.coverUrls?.aspectLow?.firstUrl)
                    .placeholder(R.drawable.maga_default_topic_cover_placeholder)
                    .transform(
                        RoundedCornersTransformation(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                        )
                    ).into(binding.topicCover)
            }
        }
    }

    /**
     * The dialog is dismissed on both success and failure. On success the response's "id" becomes
     * mAvatarId and its "url" replaces the shown cover.
     */
    private fun trySubmit() {
        progressDialog.show()
        profileViewModel.submitAvatar(dest, {
            progressDialog.dismiss()
            mAvatarId = it.optLong("id")
            checkCanCreate()
            ImageLoader.loadRoundedImage(binding.topicCover, it.optString("url"), floatDpToPx(6f))
        }, {
            it.printStackTrace()
            progressDialog.dismiss()
            logError(this@TopicEditActivity, it)
        })
    }

    /**
     * Anything other than RESULT_OK is ignored.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // picked media: crop the first one
                311 -> {
                    val selectList = MatisseHelper.getSelectedMedia(data)
                    if (!selectList.isNullOrEmpty()) {
                        cropImage(selectList[0].path)
                    }
                }
                // cropped cover is ready: upload it
                69 -> {
                    trySubmit()
                }
                // Code 70 is the request code that cropImage passes to startCropForResult.
                70 -> {
                    trySubmit()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything below reads topicData, so the screen closes before inflating when it is
        // absent.
        if (topicData == null) {
            finish()
            return
        }
        binding = ActivityTopicEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initTempImageFile()
        initTopicCover()
        binding.title.setTitle("#${topicData?.name}")
        bindTextLength()
        // The picker uses request code 307 and reports to the lambda; the selection is cleared
        // first, so a cancelled or empty pick leaves it empty.
        binding.topicCover.setOnClickListener {
            PermissionHelper.request(this, object : PermissionCallback {
                override fun onDismiss() {
                    MatisseHelper.openImageSelector(
                        this@TopicEditActivity,
                        resultItems, 307, { _, resultCode, data ->
                            if (resultCode == RESULT_OK && data != null) {
                                this@TopicEditActivity.resultItems.clear()
                                val selectList = MatisseHelper.getSelectedMedia(data)
                                if (selectList.isNotEmpty()) {
                                    this@TopicEditActivity.resultItems.addAll(MediaPicker.obtainSelectedItems(data))
                                    cropImage(resultItems[0].data)
                                }
                            }
                        }
                    )
                }
            })
        }
        binding.save.setOnClickListener {
            topicData?.let { topic ->
                if (binding.save.isClickable) {
                    // Sends the current text even when unchanged; on success the returned topic
                    // goes back under the same "__intent_data" key the topic arrived with.
                    viewMode.saveTopicEdit(topic.topicId, mAvatarId, binding.topicDesc.text.toString(), binding.topicFollowerName.text.toString()) { success, ret ->
                        if (success) {
                            val retIntent = Intent()
                            retIntent.putExtra("__intent_data", ret)
                            setResult(RESULT_OK, retIntent)
                            finish()
                        } else {
                            ToastUtil.show(getStringRes(R.string.altair_error_toast))
                        }
                    }
                }
            }
        }
        // Sets the initial button state after initData has filled the fields.
        checkCanCreate()
        // Returning false lets the touch continue to the scroll view and its children after the
        // keyboard is hidden.
        binding.container.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            false
        }
        // The dialog is only needed by trySubmit, which runs after user actions, so creating it
        // last is enough.
        initProgress()
    }

    /**
     * Scrolls the container to the bottom and keeps focus on the name field, then removes itself
     * so it runs once per registration. A ViewTreeObserver that is no longer alive cannot be used,
     * so the listener is then removed through the view's current observer; on versions before
     * Jelly Bean the older method name is used.
     */
    class ScrollToFocusListener(
        private val view: View, private val observer: ViewTreeObserver, private val activity: TopicEditActivity) : ViewTreeObserver.OnGlobalLayoutListener {

        @SuppressLint("ObsoleteSdkInt")
        override fun onGlobalLayout() {
            activity.binding.container.fullScroll(View.FOCUS_DOWN)
            if (!activity.binding.topicFollowerName.isFocused) {
                activity.binding.topicFollowerName.requestFocus()
            }
            if (observer.isAlive) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    observer.removeOnGlobalLayoutListener(this)
                } else {
                    observer.removeGlobalOnLayoutListener(this)
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
        }
    }
}
