/*
 * Screen for creating a topic from a name, an optional description and fans text, and a cover
 * image. Text watchers copy each field into `name`, `desc` and `fans`. The cover flow runs as a
 * chain: a tap asks for permission, opens the image picker (request 311), then crops the pick into
 * a fresh `dest` file (request 69 or 70), or copies it uncropped when both crop calls throw.
 * `judgeCreate` enables the create button only when a name and an existing cover file are present.
 * `tryCreate` sends everything through `CreateTopicModel` and returns the result to the caller.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlinx.coroutines.Dispatchers
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityCreateTopicBinding
import com.garnenix.us.maga.getStringRes
import com.solvevio.network.ClientErrorException
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CoroutineScopeFactory
import unnamed.CropHelper
import unnamed.LogUtil
import unnamed.MatisseHelper
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.StorageHelper
import unnamed.ToastUtil

class ActivityCreateTopic : BaseMagaActivity() {

    companion object {
        /**
         * Passed to `setResult` in place of `RESULT_OK`, so the caller must compare the result
         * code against this value.
         */
        const val RESULT_CODE = 1010102
        /**
         * Intent extra key under which the topic returned by `createTopic` is handed back.
         */
        const val KEY_TOPIC = "key_topic"
    }

    lateinit var binding: ActivityCreateTopicBinding

    private val viewModel by lazy { ViewModelProvider(this)[CreateTopicModel::class.java] }

    private var name: String? = null
    private var desc: String? = null
    private var fans: String? = null
    /**
     * Cover file. It is null until an image is picked, and each pick replaces it with a new
     * timestamp-named file from `resetDest`.
     */
    private var dest: File? = null
    /**
     * The cover in use before the latest pick, restored when cropping is cancelled or copying
     * fails.
     */
    private var previousDest: File? = null

    private fun initActivity() {
        initBasicView()
        initEditText()
    }

    private fun initBasicView() {
        val listener = View.OnClickListener {
            when (it.id) {
                R.id.create -> {
                    tryCreate()
                }
                R.id.back -> {
                    finish()
                }
                R.id.topic_cover_camera, R.id.topic_cover_refresh, R.id.topic_cover_img -> {
                    openMatisse()
                }
            }
        }

        binding.back.setOnClickListener(listener)
        binding.create.setOnClickListener(listener)
        binding.topicCoverCamera.setOnClickListener(listener)
        binding.topicCoverRefresh.setOnClickListener(listener)
        binding.topicCoverImg.setOnClickListener(listener)

        // The asset is read inside the launched coroutine, and the Glide call runs inside
        // withContext(Dispatchers.Main).
        CoroutineScopeFactory.create().launch(Dispatchers.IO) {
            val stream = assets.open("loading_global_green.webp")
            val bytes = stream.use { it.readBytes() }
            withContext(Dispatchers.Main) {
                try {
                    Glide.with(this@ActivityCreateTopic)
                        .load(bytes)
                        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                        .into(binding.loading)
                } catch (e: Exception) {
                    LogUtil.logError(e)
                }
            }
            stream.close()
        }
    }

    private fun initEditText() {
        binding.topicNameEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                this@ActivityCreateTopic.name = editable?.toString()
                // The counter shows the current length against the limit, e.g. "abc" gives "3/25".
                // It only displays the count; nothing here trims the text.
                val length = if (TextUtils.isEmpty(this@ActivityCreateTopic.name)) {
                    0
                } else {
                    this@ActivityCreateTopic.name?.length
                }
                binding.topicNameNum.setText("$length/25")
                // Only name edits re-check the button, because `judgeCreate` ignores the optional
                // description and fans fields.
                judgeCreate()
            }

        })

        binding.topicDescEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                this@ActivityCreateTopic.desc = editable?.toString()
                val length = if (TextUtils.isEmpty(this@ActivityCreateTopic.desc)) {
                    0
                } else {
                    this@ActivityCreateTopic.desc?.length
                }
                binding.topicDescNum.setText("$length/200")
            }

        })
        binding.topicFansEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                this@ActivityCreateTopic.fans = editable?.toString()
                val length = if (TextUtils.isEmpty(this@ActivityCreateTopic.fans)) {
                    0
                } else {
                    this@ActivityCreateTopic.fans?.length
                }
                binding.topicFansNum.setText("$length/15")
            }

        })
    }

    private fun judgeCreate() {
        // The file must exist on disk. A freshly reset `dest` has no file, so the button stays
        // disabled until a crop or copy writes it.
        val destAvailable = dest != null && dest!!.exists()

        // A name of only spaces, such as "   ", fails because no character differs from ' '. Other
        // whitespace, such as a tab, still counts.
        val topicAvailable = name != null && name!!.isNotEmpty() && name!!.any { it != ' ' }

        val canCreate = destAvailable && topicAvailable

        binding.create.isSelected = canCreate
        binding.create.isEnabled = canCreate
        binding.create.setTextColor(
            if (canCreate) {
                ContextCompat.getColor(this, R.color.color_btn_green_enable)
            } else {
                ContextCompat.getColor(this, R.color.color_btn_white_disable)
            }
        )
    }

    private fun loadCoverShow() {
        // A `dest` that is set but has no file yet shows the camera placeholder. Otherwise the
        // cover image and the refresh control are shown.
        if (dest != null && !dest!!.exists()) {
            binding.topicCoverCamera.visibility = View.VISIBLE
            binding.topicCoverImg.visibility = View.GONE
            binding.topicCoverRefresh.visibility = View.GONE
        } else {
            binding.topicCoverCamera.visibility = View.GONE
            binding.topicCoverImg.visibility = View.VISIBLE
            binding.topicCoverRefresh.visibility = View.VISIBLE

            Glide.with(this)
                .load(dest)
                .into(binding.topicCoverImg)
        }
    }

    private fun openMatisse() {
        PermissionHelper.instance
            .requestPermission(this,
                object : PermissionCallback {
                    override fun onResult(perms: List<String?>, isAllGranted: Boolean) {
                        super.onResult(perms, isAllGranted)
                    }

                    override fun onDismiss() {
                        // The picker is opened from `onDismiss` with request code 311, which
                        // `onActivityResult` matches to read the selection.
                        MatisseHelper.openImagePicker(this@ActivityCreateTopic, 311)
                    }

                }
            )
    }

    private fun resetDest() {
        // The name comes from the current time in milliseconds. Any file already at that path is
        // deleted so that the file only exists once the crop or copy has written it.
        dest = File(StorageHelper.getInstance().getDir("upload"), "${System.currentTimeMillis()}.jpg")
        if (dest!!.exists()) {
            dest!!.delete()
        }
    }

    private fun tryCreate() {
        // Mirrors `judgeCreate`, but only checks for emptiness here.
        if (TextUtils.isEmpty(name))
            return

        if (dest != null && !dest!!.exists())
            return

        binding.loadingLayout.visibility = View.VISIBLE

        viewModel.createTopic(
            name!!,
            dest!!.absolutePath,
            desc,
            fans,
            {
                binding.loadingLayout.visibility = View.GONE
                if (it == null) {
                    ToastUtil.show(getStringRes(R.string.maga_create_topic_error_tip))
                    return@createTopic
                } else {
                    val intent = Intent()
                    intent.putExtra(KEY_TOPIC, it)
                    setResult(RESULT_CODE, intent)
                    finish()
                }
            },
            {
                // Error callback. The overlay is hidden in every case, only a
                // `ClientErrorException` shows its message to the user, and every error is logged.
                binding.loadingLayout.visibility = View.GONE
                if (it is ClientErrorException) {
                    ToastUtil.show(it.errMessage())
                }
                LogUtil.logError(it)
            }
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 69 and 70 are the crop requests. If a crop did not succeed and wrote no file,
        // `dest` falls back, e.g. from a new empty file back to the earlier cover.
        if ((requestCode == 69 || requestCode == 70) && resultCode != Activity.RESULT_OK && dest?.exists() != true) {
            dest = previousDest
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            when(requestCode) {
                // crop finished
                69, 70 -> {
                    // The crop has written `dest`, so the button state and the preview are
                    // refreshed from the new file.
                    judgeCreate()
                    loadCoverShow()
                }
                // image picked
                311 -> {
                    val mediaList = MatisseHelper.getSelectedMedia(data)
                    if (mediaList.isNotEmpty()) {
                        // Only the first selected item is used.
                        val mediaItem = mediaList[0]
                        val origin = File(mediaItem.path)
                        val originUri = Uri.fromFile(origin)

                        try {
                            // The current cover must be saved before `resetDest` replaces `dest`,
                            // so that it can be restored later.
                            previousDest = dest
                            resetDest()
                            // The result arrives in `onActivityResult` under code 69 or 70. If
                            // this call throws, `startCropForResult` with code 70 is tried next.
                            CropHelper.startCrop(this, originUri, Uri.fromFile(dest!!), "crop")
                        } catch (e: Exception) {
                            try {
                                CropHelper.startCropForResult(
                                    activity = this,
                                    sourceFile = originUri,
                                    destFile = Uri.fromFile(dest!!),
                                    reqCode = 70
                                )
                            } catch (e: Exception) {
                                try {
                                    // Last fallback, reached only when both crop calls throw: the
                                    // original image is copied uncropped into `dest`.
                                    org.apache.commons.io.FileUtils.copyFile(origin, dest)
                                } catch (copyError: Exception) {
                                    LogUtil.logError(copyError)
                                    // When the copy also fails, the earlier cover is kept.
                                    dest = previousDest
                                }
                                // No activity result follows this path, so the screen is refreshed
                                // here directly.
                                judgeCreate()
                                loadCoverShow()
                            }
                        }

                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `binding` must be set before `initActivity`, because every listener and watcher set up
        // there reads it.
        binding = ActivityCreateTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initActivity()
    }
}
