/*
 * Composes a post from text, a topic and one kind of attachment (picked images or a video, a
 * parsed link, or a poll), then publishes it or saves it as a draft. A DraftPost from the intent,
 * or a new one, seeds the screen in onCreate. generateDraft, trySaveDraft and checkPostState copy
 * the editor, gallery, link and poll state back into that draft. The bottom select buttons use
 * isSelected as a lock that keeps attachment kinds apart, and checkPublisherStateCheck recomputes
 * the publish button after each change. Typing a topic name drives a paged search whose pages
 * arrive in result(), and shared content left in ShareIntentData is consumed once through
 * preconditionTodispatchShare.
 */
package com.garnenix.us.maga.ui.publish

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ContextProvider
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.galbelor.ktx.iar.InlineActivityResult
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.floatDpToPx
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.logDebug
import com.garnenix.us.maga.api.entity.PostContent
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityPublishPostBinding
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.draft.entity.DraftPost
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.post.TopicSheetActivity
import com.garnenix.us.maga.ui.post.holder.GalleryAddHolder
import com.garnenix.us.maga.ui.post.holder.GalleryCardHolder
import com.garnenix.us.maga.ui.post.model.TopicSheetViewModel
import com.garnenix.us.maga.ui.post.topic.TopicSearchCardHolder
import com.garnenix.us.maga.ui.post.topic.TopicSearchTitleHolder
import com.garnenix.us.maga.ui.publish.text.PollData
import com.garnenix.us.maga.ui.publish.topic.ActivitySelectPublishTopic
import com.garnenix.us.maga.ui.publish.topic.PublishTopicModel
import com.garnenix.us.maga.ui.publish.widget.LinkDispatchView
import com.garnenix.us.maga.ui.share.publish.ShareIntentData
import com.garnenix.us.maga.ui.widget.GridSpacingItemDecoration
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.util.CommonUIUtils
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Item
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BooleanHolder
import unnamed.DialogCallback
import unnamed.EmptyFailCallback
import unnamed.EventTracker
import unnamed.InputLinkCallback
import unnamed.KeyboardUtils
import unnamed.DispatchListener
import unnamed.IntCallback
import unnamed.LoadCallback
import unnamed.LoadingDialog
import unnamed.LogUtil
import unnamed.Logger
import unnamed.LoginActionHelper
import unnamed.MatisseHelper
import unnamed.MimeTypes
import unnamed.NoMoreData
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.PollResultCallback
import unnamed.PostEditEvent
import unnamed.PublishStats
import unnamed.MediaPicker
import unnamed.StatusBarHelper
import unnamed.ToastUtil
import unnamed.TopicPageResult
import unnamed.TopicSearchListener
import unnamed.TopicSearchTitle
import unnamed.UriUtils

/**
 * Implements TopicSearchListener so topicSheetViewModel.search reports pages through result() and
 * failures through onError.
 */
class PublishActivity : BaseMagaActivity(), TopicSearchListener {
    lateinit var binding: ActivityPublishPostBinding
    /**
     * Set in onCreate when a non-empty draft was restored; onBackPressed then saves even an
     * emptied draft instead of just closing.
     */
    private var hasCachedData = false
    private val topicSheetViewModel: TopicSheetViewModel by viewModels()
    /**
     * History topics fetched by setupTopic; result() puts them ahead of the search hits on a first
     * page and flags those also named in the history map.
     */
    private var loadHistoryTopics: TopicPageResult? = null
    /**
     * True for a first-page search, which replaces the list, and false for a load-more page, which
     * is appended after removing repeats.
     */
    private var searchFromRefresh = true
    /**
     * Ids of topics already shown in the search list, rebuilt on each first page and used to drop
     * repeats from appended pages.
     */
    private var topicIdSet: HashSet<Long> = hashSetOf()
    /**
     * Length of the topic text after the previous edit, so the 50-character warning fires only
     * once both the old and new lengths reach 50.
     */
    private var lastTopicNameLength: Int = 0

    private val topicTitleDispatcher = TopicSearchHolderMapper()

    /**
     * A topic passed in the launch intent; onCreate assigns it to the draft, replacing any topic
     * the draft carried.
     */
    private val topic by lazy {
        intent.getParcelableExtra<Topic>("__intent_data")
    }

    /**
     * Built in setupGallery. Its list holds LocalMedia entries and, when more may be added, a
     * trailing BooleanHolder add tile.
     */
    lateinit var galleryAdapter: FlowAdapter

    /**
     * draftPost根本不为空
     */
    private val draftPost: DraftPost by lazy {
        // Falls back to a new DraftPost when the intent carries none; the same instance is
        // rewritten in place by the draft builders and handed to DraftManager.
        intent.getParcelableExtra("__intent_extra") ?: DraftPost()
    }

    /**
     * Picker items from the last selection, kept so the next picker opens with those still in the
     * gallery preselected.
     */
    private val resultItems: ArrayList<Item> = ArrayList()
    /**
     * linkData holds a single parsed link shown in the link view; linkDataList holds a multi-item
     * link result shown in the gallery. setUpLink sets one and clears the other, and when either
     * is set it replaces the gallery media in the draft.
     */
    private var linkData: LocalMedia? = null
    private var linkDataList: ArrayList<LocalMedia>? = null
    /**
     * Current poll; when set, checkPollShow hides the gallery and locks the video, image and link
     * buttons.
     */
    private var pollData: PollData? = null
    /**
     * Whether the text editor had focus when the picker opened, read once by launchKeyboard on the
     * next onStart.
     */
    private var lastPostEditFocus = false
    /**
     * True while the current attachment came from an external share; publishPost reports shareFrom
     * only in that case, and picking other media, entering a link or deleting the link clears it.
     */
    private var isFromOutJumpShare = false
    private var shareFrom: String? = null
    /**
     * Shared text from the last external share, exposed through getText and setText.
     */
    private var text: String? = null


    /**
     * Registered on the gallery adapter so every insert, removal or change of gallery items
     * re-evaluates the publish button.
     */
    private val adapterDataObserver: RecyclerView.AdapterDataObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                checkPublisherStateCheck()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                checkPublisherStateCheck()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                checkPublisherStateCheck()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                checkPublisherStateCheck()
            }

            override fun onChanged() {
                checkPublisherStateCheck()
            }
        }
    }

    //输入话题名时触发话题搜索
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Searches only while the screen is resumed and the topic field has focus, so setText
            // calls from setupTopic or before resume don't start a search.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                val text = s?.toString()
                if (text != null && binding.topicName.isFocused) {
                    val content = s.toString()
                    // Example: going from 49 to 50 characters searches and records 50; typing a
                    // 51st character finds both lengths at 50 or more, shows the warning and skips
                    // the search. Deleting from 51 back to 50 still warns, and dropping to 49
                    // searches again.
                    if (content.length >= 50 && lastTopicNameLength >= 50) {
                        ToastUtil.showWarning(R.string.txt_topic_max_50.getStringRes())
                        lastTopicNameLength = content.length
                        return
                    }
                    onSearchTopic(content)
                    lastTopicNameLength = content.length
                }
            }
        }
    }

    /**
     * Set by the search list's scroll listener; makes the next dismissSearchView call a no-op
     * apart from clearing this flag.
     */
    private var isJustHintKeyboard = false

    private var isClickedPost = false

    /**
     * Closes through the base class, skipping this class's onBackPressed and its draft dialog;
     * used after publishing and after the exit dialog has been answered.
     */
    fun callSuperBackPressed() {
        super.onBackPressed()
    }

    /**
     * Counts as empty when there is no content entry, no media, and the poll is null or reports
     * isValid() as true, the same state hasPollData treats as no poll. trySaveDraft(true) must run
     * first so the draft reflects the screen.
     */
    private fun checkDraftEmpty(): Boolean {
        //文本为空，并且没有媒体，投票也为空
        return draftPost.content.isEmpty() && (draftPost.medias.isNullOrEmpty()) &&
                (draftPost.poll == null || draftPost.poll!!.isValid())
    }

    /**
     * With a poll, the gallery is hidden and video, image and link are locked; without one, the
     * gallery returns and those three unlock. The poll button itself is left unchanged.
     */
    private fun checkPollShow() {
        if (pollData == null) {
            binding.publishPoll.visibility = View.GONE
            binding.gallery.visibility = View.VISIBLE
            binding.selectVideo.isSelected = false
            binding.selectImg.isSelected = false
            binding.selectLink.isSelected = false
        } else {
            binding.publishPoll.visibility = View.VISIBLE
            binding.gallery.visibility = View.GONE
            binding.publishPoll.setPollData(pollData!!)
            binding.selectVideo.isSelected = true
            binding.selectImg.isSelected = true
            binding.selectLink.isSelected = true
        }
        checkPublisherStateCheck()
    }

    /**
     * Rebuilds only the draft's media, not its text or poll, by the same rule as generateDraft:
     * the gallery's LocalMedia entries, replaced by linkData or else by a non-empty linkDataList.
     */
    fun checkPostState() {
        checkPublisherStateCheck()
        draftPost.medias.clear()
        galleryAdapter.list.forEach {
            if (it is LocalMedia) {
                draftPost.medias.add(it)
            }
        }
        if (linkData != null) {
            draftPost.medias.clear()
            draftPost.medias.add(linkData!!)
        } else if (!linkDataList.isNullOrEmpty()) {
            draftPost.medias.clear()
            draftPost.medias.addAll(linkDataList!!)
        }

    }

    private fun checkPublisherStateCheck() {
        // Selected when media, non-blank text, a poll or link data is present; isNotInputContent
        // is the negation of this same test.
        binding.publishPost.isSelected = hasSelectedMedia() || hasPostContent() || hasPollData() || hasLinkData()
    }

    private fun dismissSearchView() {
        // A drag on the search list while the topic field was focused sets this flag; the next
        // dismiss only clears it and leaves the panel open.
        if (isJustHintKeyboard) {
            isJustHintKeyboard = !isJustHintKeyboard
            return
        }
        binding.searchContainer.visibility = View.GONE
        val topic = draftPost.topic
        val topicName = binding.topicName.text.toString()
        // Keeps the chosen topic only while its name still equals the field text, ignoring case;
        // otherwise the typed text no longer names it and the topic is dropped.
        if (topic != null) {
            if (topic.name.equals(topicName, true)) {
                return
            }
        }
        draftPost.topic = null
    }

    private fun externalShare() {
        // Consumes the pending share: its fields are read, then pendingData and pendingShareCount
        // are reset so later events or launches don't process it again.
        val data: ShareIntentData? = ShareIntentData.pendingData
        isFromOutJumpShare = true
        val requestType = data!!.intentType
        text = data.text
        val imageUris = data.uris
        val stringUrls = data.uris
        val shareFrom = data.from
        val stringFiles = data.files
        ShareIntentData.pendingData = null
        ShareIntentData.pendingShareCount = 0
        // shareFrom becomes "maga" only when the share's source equals "maga"; any other source
        // leaves the earlier value, which may have come from setShareFrom.
        if (interceptorAvalidateShare(shareFrom)) {
            this.shareFrom = "maga"
        }
        // Images and video go through handleSendMedia; text is parsed as a link; any other type
        // shows the upload-failed error.
        if (MimeTypes.isImageType(requestType) || MimeTypes.isVideoType(requestType)) {
            //视频和图片分享
            handleSendMedia(requestType!!, imageUris, stringFiles)
        } else if (MimeTypes.isTextType(requestType)) {
            //文字根据链接进行解析
            if (!TextUtils.isEmpty(text)) {
                parseLink(text)
            }
        } else {
            ToastUtil.showError(R.string.txt_upload_failed.getStringRes())
        }

    }

    /**
     * Builds the draft for publishing: trimmed editor text as a single "txt" entry (none when
     * blank), then media, then the poll. Always returns true, so publishPost never stops at this
     * step.
     */
    private fun generateDraft(): Boolean {
        draftPost.content.clear()
        val postEdit = binding.postEdit.text.toString().trim()
        if (postEdit.isNotEmpty()) {
            val content = PostContent()
            content.type = "txt"
            content.content = postEdit
            draftPost.content.add(content)
        }
        draftPost.medias.clear()
        galleryAdapter.list.forEach {
            if (it is LocalMedia) {
                draftPost.medias.add(it)
            }
        }

        if (linkData != null) {
            draftPost.medias.clear()
            draftPost.medias.add(linkData!!)
        } else if (!linkDataList.isNullOrEmpty()) {
            draftPost.medias.clear()
            draftPost.medias.addAll(linkDataList!!)
        }

        draftPost.poll = pollData
        return true
    }

    private fun handleSendMedia(
        mimeType: String,
        imageUris: List<Uri>?,
        stringFiles: List<File>?
    ) {
        // Keeps only URIs accepted by UriUtils.isSupported; the request fails only when neither
        // supported URIs nor files remain.
        val stringUrls: ArrayList<Uri>? = imageUris?.filterTo(ArrayList<Uri>()) {
            it is Uri && UriUtils.isSupported(it)
        }
        if (stringUrls.isNullOrEmpty() && stringFiles.isNullOrEmpty()) {
            ToastUtil.showError(R.string.txt_upload_failed.getStringRes())
            return
        }
        // Before loading, the gallery shows only the add tile, video, image and poll are locked
        // with link open, and any earlier link result is cleared so it cannot override the shared
        // media in the draft.
        galleryAdapter.itemsReset(listOf(getMediaAddData()))
        setSelectStatus(true, true, true, false)
        linkData = null
        linkDataList = null
        binding.publishLink.loadShareData(mimeType, stringUrls, stringFiles, object : LoadCallback {
            override fun onFailure() {
                ToastUtil.showError(R.string.txt_upload_failed.getStringRes())
                // On failure all four buttons unlock, leaving the screen as if nothing had been
                // shared.
                setSelectStatus(false, false, false, false)
            }

            override fun onSuccess(mediaList: ArrayList<LocalMedia>) {
                if (mediaList.isEmpty()) {
                    ToastUtil.showError(R.string.txt_upload_failed.getStringRes())
                    setSelectStatus(false, false, false, false)
                } else {
                    val resList = ArrayList<LocalMedia>()
                    // Example mime types: "video/mp4" gets 1, "image/gif" gets 3, "image/jpeg"
                    // gets 2; the video test runs first.
                    mediaList.forEachIndexed { index, element ->
                        // 1 视频, 3 gif, 2 图片
                        when {
                            element.mimeType.contains("video", true) -> {
                                element.type = 1
                            }
                            element.mimeType.contains("gif", true) -> {
                                element.type = 3
                            }
                            else -> {
                                element.type = 2
                            }
                        }
                        // Only the first nine items are kept: with twelve shared images, indexes 0
                        // to 8 reach the gallery. No add tile is appended here.
                        if (index < 9) {
                            resList.add(element)
                        }
                    }

                    galleryAdapter.itemsReset(resList)
                }
            }
        })
    }

    private fun hasLinkData(): Boolean {
        return (!linkDataList.isNullOrEmpty() || linkData != null)
    }

    /**
     * Decides whether an add tile follows the listed media. An empty list yields true; a list
     * starting with video yields false since its size is at least 1; a list starting with an image
     * yields true below nine items, so eight images get a tile and nine do not. Other mime types
     * yield false.
     */
    private fun hasOptional(list: List<LocalMedia>): Boolean {
        if (list.isEmpty()) {
            return true
        }
        val mimeType = list[0].mimeType
        return if (MimeType.isVideo(mimeType)) {
            list.size < 1
        } else {
            MimeType.isImage(mimeType) && list.size < 9
        }
    }

    private fun hasPollData(): Boolean {
        // A poll counts only when isValid() returns false; checkDraftEmpty uses the opposite test
        // for an empty draft.
        return pollData != null && !pollData!!.isValid()
    }

    private fun hasPostContent(): Boolean {
        // Whitespace-only text fails the blank check, so "   " does not enable publishing.
        if (binding.postEdit.text.isNotEmpty() && !binding.postEdit.text.isNullOrBlank()) {
            return true
        }
        return false
    }

    private fun hasSelectedMedia(): Boolean {
        // Relies on the add tile always following the media: a BooleanHolder in position 0 means
        // the gallery holds no media.
        return galleryAdapter.list.size > 0 && galleryAdapter.getItem(0) !is BooleanHolder
    }

    private fun hasTopicSelected(): Boolean {
        return draftPost.topic != null
    }

    private fun interceptorAvalidateShare(url: String?): Boolean {
        return "maga" == url
    }

    /**
     * True when no topic is set or its name differs from the field text ignoring case; topic
     * "Cats" with field "cats" needs no selection, while field "Cats2" does.
     */
    private fun isNeedSelectTopic(): Boolean {
        val topic = draftPost.topic
        return if (topic != null) {
            val topicName = topic.name
            !topicName.equals(binding.topicName.text.toString(), true)
        } else true
    }

    private fun isNotInputContent(): Boolean {
        val hasMedia = hasSelectedMedia()
        val hasPostContent = hasPostContent()
        val hasPoll = hasPollData()
        val hasLink = hasLinkData()
        return !(hasMedia || hasPostContent || hasPoll || hasLink)
    }

    private fun launchKeyboard() {
        // Called from onStart; when the editor had focus before the picker opened, focus and the
        // keyboard come back after 400 ms. The flag is cleared every time, so this happens once
        // per picker trip.
        if (lastPostEditFocus) {
            binding.postEdit.postDelayed({
                binding.postEdit.requestFocus()
                KeyboardUtils.show(binding.postEdit)
            }, 400)
        }
        lastPostEditFocus = false
    }

    /**
     * Replaces the gallery with the picker's selection. An empty selection leaves the gallery
     * empty, with no add tile and no button changes.
     */
    private fun onAddedMedia(data: Intent) {
        resultItems.clear()
        val selectList = MatisseHelper.getSelectedMedia(data)
        val result: MutableList<Any> = ArrayList<Any>(selectList)
        if (selectList.isNotEmpty()) {
            resultItems.addAll(MediaPicker.obtainSelectedItems(data))
            if (hasOptional(selectList)) {
                val mediaAddData = getMediaAddData()
                mediaAddData.enabled = true
                result.add(mediaAddData)
            }

            // Media locks poll and link. A video selection locks images and leaves video open; an
            // image selection locks video and leaves images open.
            binding.selectPoll.isSelected = true
            binding.selectLink.isSelected = true
            if (selectList[0].isVideo()) {
                binding.selectVideo.isSelected = false
                binding.selectImg.isSelected = true
            } else {
                binding.selectVideo.isSelected = true
                binding.selectImg.isSelected = false
            }
        }
        galleryAdapter.itemsReset(result)

        // Shows the keyboard 120 ms after the screen resumes, because activity results are
        // delivered before onResume.
        lifecycleScope.launchWhenResumed {
            delay(120)
            KeyboardUtils.show(binding.postEdit)
        }
    }

    /**
     * Starts a first-page search: shows the panel and progress, hides the retry hint, disables
     * load-more until result() reports more, and clears the seen topic ids.
     */
    private fun onSearchTopic(text: String) {
        binding.searchContainer.visibility = View.VISIBLE
        binding.progressSearch.visibility = View.VISIBLE
        binding.searchRetryHint.visibility = View.GONE
        binding.searchTopicRefresh.setEnableLoadMore(false)
        searchFromRefresh = true
        topicIdSet.clear()
        topicSheetViewModel.search(text.toString(), true, this)
    }

    /**
     * shouldPublish:直接发布
     */
    private fun onSelectPost(topic: Topic?, shouldPublish: Boolean) {

        // dismissSearchView runs before the new topic is stored, so its name check applies to the
        // previous topic.
        dismissSearchView()
        draftPost.topic = topic

        setupTopic()
        // Publishing comes from shouldPublish, or from a pending post click: isClickedPost set by
        // the publish button, a topic name that now matches the field, and content still present.
        if (shouldPublish) {
            publishPost()
        }
        binding.searchContainer.visibility = View.GONE
        if (isClickedPost && !isNeedSelectTopic() && !isNotInputContent()) {
            publishPost()
        }
    }

    /**
     * Shows the link view in place of the gallery and locks all four buttons until setUpLink's
     * listener reports success, failure or deletion.
     */
    private fun parseLink(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            binding.publishLink.visibility = View.VISIBLE
            binding.gallery.visibility = View.GONE
            binding.selectImg.isSelected = true
            binding.selectVideo.isSelected = true
            binding.selectPoll.isSelected = true
            binding.selectLink.isSelected = true
            binding.publishLink.loadLink(text!!)
        }
    }

    /**
     * With no pending share, a nonzero pendingShareCount means delayOpen opened this screen for a
     * share whose data is gone, so the error is shown. Otherwise permissions are requested and
     * externalShare runs once they are granted.
     */
    private fun preconditionTodispatchShare() {
        if (ShareIntentData.pendingData == null) {
            if (ShareIntentData.pendingShareCount != 0) {
                ToastUtil.showError(R.string.txt_upload_failed.getStringRes())
            }
            isFromOutJumpShare = false
            return
        }

        PermissionHelper.request(this, object : PermissionCallback {
            override fun onDenied(permissions: List<String>, never: Boolean) {
                ToastUtil.showText(resources.getString(R.string.common_permission_denied_msg))
            }

            override fun onGranted() {
                externalShare()
            }
        })
    }

    /**
     * Logged in: the draft goes to DraftManager.publish and the screen closes. Logged out: login
     * opens first and the same publishing steps run in its result callback; failures go to
     * EmptyFailCallback and thrown exceptions are logged.
     */
    private fun publishPost() {
        if (!generateDraft()) {
            return
        }
        if (AuthManager.isLoggedIn()) {
            hideKeyboard()
            PublishStats.record()
            EventTracker.instance().logEvent(this, "Send_Post")
            PublishTopicModel.onPublishPost(draftPost.topic)
            DraftManager.publish(UserProfileManager.currentUserId, draftPost)
            // The source is reported only for posts whose attachment came from an external share
            // with a known source.
            if (this.isFromOutJumpShare && !TextUtils.isEmpty(this.shareFrom)) {
                Logger.report("publisher", this.shareFrom!!)
                LogUtil.debug("PublishPost", "publish---report publish post is sharefrom 【${this.shareFrom}】")
            } else {
                LogUtil.debug("PublishPost", "publish---report publish post is sharefrom null")
            }
            callSuperBackPressed()
        } else {
            try {
                val activity = UiUtils.findActivity(this)
                if (activity is FragmentActivity) {
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.putExtra("from", "create_post")
                    LoginActionHelper.startForResult(activity, intent) {
                        it.data
                        hideKeyboard()
                        PublishStats.record()
                        EventTracker.instance().logEvent(this, "Send_Post")
                        PublishTopicModel.onPublishPost(draftPost.topic)
                        DraftManager.publish(UserProfileManager.currentUserId, draftPost)
                        if (isFromOutJumpShare && !TextUtils.isEmpty(shareFrom)) {
                            Logger.report("publisher", shareFrom!!)
                            LogUtil.debug("PublishPost", "publish---report publish post is sharefrom 【${shareFrom}】")
                        } else {
                            LogUtil.debug("PublishPost", "publish---report publish post is sharefrom null")
                        }
                        callSuperBackPressed()
                    }.onFail(EmptyFailCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtil.error("tryActionWithLogin", e)
            }
        }
    }

    /**
     * Opens TopicSheetActivity through LoginActionHelper and passes the returned "__intent_data"
     * topic, or null, to onSelectPost.
     */
    private fun selectTopic(toPublish: Boolean): InlineActivityResult {
        return LoginActionHelper.startForResult(this, Intent(this, TopicSheetActivity::class.java)) {
            val result = it.data
            val topic = result?.getParcelableExtra<Topic>("__intent_data")
            onSelectPost(topic, toPublish)
        }
    }

    private fun setRetryParseLink() {
        // Retrying a failed link repeats parseLink with the URL that the link view supplies.
        binding.publishLink.setRetryListener(object : LinkDispatchView.RetryListener {
            override fun onRetry(url: String?) {
                parseLink(url)
            }
        })
    }

    /**
     * A null argument leaves that button unchanged. isSelected acts as a lock: the bottom click
     * handlers ignore a selected button.
     */
    fun setSelectStatus(
        selectVideo: Boolean? = null, selectImg: Boolean? = null, selectPoll: Boolean? = null,
        selectLink: Boolean? = null
    ) {
        if (selectVideo != null) {
            binding.selectVideo.isSelected = selectVideo
        }
        if (selectImg != null) {
            binding.selectImg.isSelected = selectImg
        }
        if (selectPoll != null) {
            binding.selectPoll.isSelected = selectPoll
        }
        if (selectLink != null) {
            binding.selectLink.isSelected = selectLink
        }
    }

    fun setShareFrom(shareFrom: String?) {
        this.shareFrom = shareFrom
    }

    fun getText(): String? {
        return text
    }

    fun setText(text: String?) {
        this.text = text
    }

    private fun setUpLink() {
        binding.publishLink.setListener(object : DispatchListener {
            override fun onSuccess(result: ArrayList<LocalMedia>) {
                // More than one result fills the gallery as linkDataList; exactly one is shown in
                // the link view as linkData, with only the add tile in the gallery. An empty
                // result changes neither and only unlocks link and shows the keyboard.
                if (result.isNotEmpty() && result.size > 1) {
                    linkDataList = result
                    linkData = null
                    galleryAdapter.itemsReset(result)
                    binding.publishLink.visibility = View.GONE
                    binding.gallery.visibility = View.VISIBLE
                } else if (result.isNotEmpty() && result.size == 1) {
                    binding.publishLink.visibility = View.VISIBLE
                    binding.gallery.visibility = View.GONE
                    linkData = result[0]
                    galleryAdapter.itemsReset(mutableListOf(getMediaAddData()))
                    linkDataList = null
                }
                binding.selectLink.isSelected = false
                KeyboardUtils.show(binding.postEdit)
                checkPublisherStateCheck()
            }

            // Deleting the link restores the gallery with its add tile, unlocks all four buttons
            // and drops the share origin.
            override fun onDelete() {
                galleryAdapter.itemsReset(listOf(getMediaAddData()))
                binding.publishLink.visibility = View.GONE
                binding.gallery.visibility = View.VISIBLE
                binding.selectVideo.isSelected = false
                binding.selectImg.isSelected = false
                binding.selectPoll.isSelected = false
                binding.selectLink.isSelected = false
                linkData = null
                linkDataList = null
                isFromOutJumpShare = false
                checkPublisherStateCheck()
            }

            // A failed parse only unlocks the link button; the link view stays visible so its
            // retry can call parseLink again.
            override fun onFailure(link: String) {
                binding.selectLink.isSelected = false
            }
        })

    }

    private fun setUpPoll() {
        binding.publishPoll.setListener(object : IntCallback {
            override fun onValueChanged(action: Int) {
                // Action 0 removes the poll and 1 reopens the poll dialog with the current data;
                // other values are ignored.
                when (action) {
                    // 删除投票
                    0 -> {
                        pollData = null
                        checkPollShow()
                    }
                    // 编辑投票
                    1 -> {
                        showInputPollDialog()
                    }
                }
            }
        })
        // Restores a poll saved in the draft; checkPollShow reads galleryAdapter, so setupGallery
        // must run before this.
        pollData = draftPost.poll
        checkPollShow()
    }

    /**
     * 填充adapter
     */
    private fun setupGallery() {
        // Grid of SPAN_NUM columns with 10 dp spacing; item animations are turned off.
        val gallery = binding.gallery
        gallery.itemAnimator = null
        gallery.layoutManager =
            GridLayoutManager(applicationContext, SPAN_NUM)

        // Example: longSide 2400 over a width of 1080 gives about 2.22, taking the second branch
        // with 20 dp top padding and the decoration's last flag true; a ratio under 2 gets no top
        // padding and that flag false.
        val w = CommonUIUtils.getScreenWidth(this).toDouble()
        val weight = CommonUIUtils.longSide * 1f / w
        if (weight < 2) {
            val spacingItemSpace =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
            gallery.addItemDecoration(
                GridSpacingItemDecoration(
                    SPAN_NUM,
                    spacingItemSpace.toInt(), true, 0, false
                )
            )
            binding.gallery.setPadding(floatDpToPx(10f), floatDpToPx(0f), floatDpToPx(10f), 0)
        } else {
            val spacingItemSpace =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
            gallery.addItemDecoration(
                GridSpacingItemDecoration(
                    SPAN_NUM,
                    spacingItemSpace.toInt(), true, 0, true
                )
            )
            binding.gallery.setPadding(floatDpToPx(10f), floatDpToPx(20f), floatDpToPx(10f), 0)
        }
        galleryAdapter = FlowAdapter.Builder()
            .add(GalleryCardHolder::class.java)
            .add(GalleryAddHolder::class.java)
            .build()
        galleryAdapter.registerAdapterDataObserver(adapterDataObserver)
        // The add tile opens the picker limited to the kind already in the gallery: 2 for video, 1
        // for images, and 0 when the gallery holds no LocalMedia.
        galleryAdapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<GalleryAddHolder>() {
            override fun onSugarHolderCreated(holder: GalleryAddHolder) {
                super.onSugarHolderCreated(holder)
                holder.itemView.setOnClickListener {
                    dismissKeyboard()
                    if (!galleryAdapter.isEmpty()) {
                        val mc = galleryAdapter.list.firstOrNull {
                            it is LocalMedia
                        }
                        if (mc != null) {
                            val path = (mc as LocalMedia).mimeType
                            // 1 选图片, 2 选视频
                            val mimeType = if (path.contains("video", true)) {
                                2
                            } else {
                                1
                            }
                            startMatisse(mimeType)
                        } else {
                            startMatisse(0)
                        }
                    } else {
                        startMatisse(0)
                    }
                }
            }
        })
        binding.gallery.adapter = galleryAdapter
        // Starts with only the add tile; getMediaAddData reads the still empty list and builds
        // BooleanHolder(false).
        galleryAdapter.itemsReset(listOf(getMediaAddData()))
    }

    /**
     * Shows the draft's topic name in the field, or clears the field, without starting a search,
     * then loads history topics. The watcher is detached before setText so the change cannot fire
     * it, and reattached in a posted runnable.
     */
    @SuppressLint("SetTextI18n")
    private fun setupTopic(force: Boolean = true) {
        binding.topicName.removeTextChangedListener(textWatcher)
        val topic = draftPost.topic
        if (topic != null) {
            val topicName = topic.name

            if (!TextUtils.isEmpty(topicName)) {
                // An empty topic name leaves the field's previous text in place.
                binding.topicName.setText(topicName)
            }
            binding.topicName.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.maga_main_text_color
                )
            )
        } else {
            binding.topicName.setText("")
        }

        lifecycleScope.launch {
            // Loaded asynchronously; a search result that arrives before this finishes sees the
            // earlier loadHistoryTopics, null on the first load.
            loadHistoryTopics = topicSheetViewModel.loadHistory(Long.MAX_VALUE)
        }

        binding.topicName.post {
            // onCreate runs this twice; a watcher added twice would still search on the next setText
            binding.topicName.removeTextChangedListener(textWatcher)
            binding.topicName.addTextChangedListener(textWatcher)
        }

    }

    /**
     * Makes the bottom bar and the image and video buttons visible.
     */
    fun showBottomSelect() {
        binding.bottomBar.visibility = View.VISIBLE
        binding.selectImg.visibility = View.VISIBLE
        binding.selectVideo.visibility = View.VISIBLE
    }

    /**
     * A non-empty link typed in the dialog drops the share origin and is parsed like a shared
     * link.
     */
    private fun showInputLinkDialog() {
        PublishInputLinkDialog.showDialog(this, object : InputLinkCallback {
            override fun onInput(text: String?) {
                if (!TextUtils.isEmpty(text)) {
                    isFromOutJumpShare = false
                    parseLink(text)
                }
            }
        })
    }

    /**
     * Opens the poll dialog prefilled with the current poll; its result, null included, becomes
     * pollData and refreshes the poll view.
     */
    private fun showInputPollDialog() {
        PublishInputPollDialog.showDialog(this, pollData, object : PollResultCallback {
            override fun onResult(data: PollData?) {
                pollData = data
                checkPollShow()
            }
        })
    }

    /**
     * mineType 0 allows any media, 1 images and 2 video. The result returns under requestCode, 307
     * by default, which onActivityResult routes to onAddedMedia.
     */
    private fun startMatisse(mineType: Int = 0, requestCode: Int = 307) {
        lastPostEditFocus = binding.postEdit.hasFocus()
        binding.postEdit.clearFocus()

        PermissionHelper.request(this, object : PermissionCallback {
            override fun onDenied(permissions: List<String>, never: Boolean) {
                super.onDenied(permissions, never)
            }

            override fun onGranted() {
                val items = arrayListOf<Item>()
                // Keeps only remembered picker items whose id matches a gallery item's mediaID, so
                // media removed from the gallery isn't preselected again.
                for (item in resultItems) {
                    for (mediaData in galleryAdapter.list) {
                        if (mediaData is LocalMedia && item.id == mediaData.mediaID) {
                            items.add(item)
                        }
                    }
                }
                resultItems.clear()
                resultItems.addAll(items)
                MatisseHelper.openSelector(this@PublishActivity, resultItems, requestCode, mineType)
            }
        })
    }

    /**
     * Builds the draft the same way as generateDraft. With isFinished false, as from the close
     * button, it then calls onBackPressed, which rebuilds the draft with isFinished true and shows
     * the exit dialog; the true path returns early, so the two calls do not loop.
     */
    private fun trySaveDraft(isFinished: Boolean = false) {
        draftPost.content.clear()
        val postEdit = binding.postEdit.text.toString().trim()
        if (postEdit.isNotEmpty()) {
            val content = PostContent()
            content.type = "txt"
            content.content = postEdit
            draftPost.content.add(content)
        }
        draftPost.medias.clear()
        galleryAdapter.list.forEach {
            if (it is LocalMedia) {
                draftPost.medias.add(it)
            }
        }

        if (linkData != null) {
            draftPost.medias.clear()
            draftPost.medias.add(linkData!!)
        } else if (!linkDataList.isNullOrEmpty()) {
            draftPost.medias.clear()
            draftPost.medias.addAll(linkDataList!!)
        }

        draftPost.poll = pollData
        if (isFinished) {
            return
        }
        onBackPressed()
    }

    /**
     * 306 and 307 are picker results, and 1010101 is the topic picker opened by the publish and
     * topic buttons. Cancelling request 306 closes the screen. Every other outcome ends with
     * checkPostState, so the draft media and publish button follow the new state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                306 -> {
                    onAddedMedia(data)
                }
                307 -> {
                    onAddedMedia(data)
                }
                1010101 -> {
                    onSelectPost(data.getParcelableExtra("key_topic"), false)
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 306) {
            finish()
            return
        }
        checkPostState()
    }

    override fun onBackPressed() {
        // A non-empty draft prompts to save or discard. An empty one closes at once, but when the
        // screen opened with a restored draft, the now-empty draft is saved first.
        dismissKeyboard()
        trySaveDraft(true)
        if (!checkDraftEmpty()) {
            val dialog = MagaDialog(this)
            dialog.setCancelable(true)
            dialog.setDialogListener(
                R.string.dlg_detail_confirm_exit_title.getStringRes(),
                R.string.dlg_detail_confirm_exit_content.getStringRes(),
                R.string.dlg_detail_confirm_exit_left_button.getStringRes(),
                object : DialogCallback {
                    // Saving shows a loading dialog and closes only once DraftManager reports
                    // completion.
                    override fun onPositive(dialog: DialogInterface) {
                        dialog.dismiss()
                        LoadingDialog.show(this@PublishActivity)
                        DraftManager.saveDraft(UserProfileManager.currentUserId, draftPost) {
                            callSuperBackPressed()
                        }
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        // Discarding deletes the stored draft by its id before closing.
                        DraftManager.deleteDraftById(draftPost.draftId)
                        dialog.dismiss()
                        callSuperBackPressed()
                    }

                    override fun onCancel(dialog: DialogInterface) {

                    }
                })
            dialog.show()
        } else {
            if (hasCachedData) {
                DraftManager.saveDraft(UserProfileManager.currentUserId, draftPost) {
                    callSuperBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Order matters: the gallery is set up first because topic and poll setup end in
     * checkPublisherStateCheck, which reads galleryAdapter. A restored draft then fills the
     * gallery and editor, an intent topic overrides the draft's topic, and the click handlers are
     * attached.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPublishPostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.with(this).apply {
            darkStatusBar(true)
            fitWindow(true)
            commit()
        }

        setupGallery()
        setupTopic()
        setUpPoll()
        setUpLink()
        setRetryParseLink()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Dispatches a pending share here unless both isShareLaunch and isShareProcessed are set;
        // in that case photoProgress stays visible and event() dispatches the share when a
        // PostEditEvent arrives.
        if (!ShareIntentData.isShareLaunch || !ShareIntentData.isShareProcessed) {
            LogUtil.debug(
                getSimpleClassName(),
                "isShareFromGooglePhoto=${ShareIntentData.isShareLaunch}   isLoading=${ShareIntentData.isShareProcessed}"
            )
            preconditionTodispatchShare()
        }
        checkPhotoLoading()
        binding.publishClose.setOnClickListener {
            dismissKeyboard()
            trySaveDraft()
        }
        binding.publishPost.setOnClickListener {
            // Records whether content existed at click time; when the topic picker returns,
            // onSelectPost publishes only if this is true and content is still present.
            isClickedPost = !isNotInputContent()
            // A missing or mismatched topic takes priority over missing content, so the topic
            // picker opens even for an empty post.
            if (isNeedSelectTopic()) {
                val intent = Intent(this, ActivitySelectPublishTopic::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivityForResult(intent, 1010101, null)
                } else {
                    startActivityForResult(intent, 1010101)
                }
            } else if (isNotInputContent()) {
                ToastUtil.showError(R.string.txt_must_input_content.getStringRes())
            } else {
                publishPost()
                Logger.report("publisher")
            }
        }
        binding.topicName.setOnClickListener {
            val intent = Intent(this, ActivitySelectPublishTopic::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityForResult(intent, 1010101, null)
            } else {
                startActivityForResult(intent, 1010101)
            }
        }

        binding.searchRetryHint.setOnRetryListener {
            onSearchTopic(binding.topicName.text.toString())
        }

        binding.postEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkPublisherStateCheck()
            }
        })

        binding.searchTopicRefresh.setEnableLoadMore(false)
        binding.searchTopicRefresh.setEnableRefresh(false)
        // Load-more fetches the next page for the current field text; result() appends it.
        binding.searchTopicRefresh.setOnLoadMoreListener {
            val text = binding.topicName.text
            searchFromRefresh = false
            topicSheetViewModel.search(text.toString(), false, this)
        }

        binding.searchView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging the list while the topic field has focus makes the next
                // dismissSearchView call leave the panel open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (binding.topicName.isFocused) {
                        isJustHintKeyboard = true
                    } else {
                        isJustHintKeyboard = false
                    }
                }
            }
        })

        var hasLocalDraft = false

        // Restores a saved draft: its media, an add tile when hasOptional allows one, and only the
        // first content entry as the editor text.
        if (!checkDraftEmpty()) {
            val result = mutableListOf<Any>()
            result.addAll(draftPost.medias)
            if (hasOptional(draftPost.medias)) {
                // The tile carries whether media come before it, matching what getMediaAddData
                // builds.
                val mediaAddData = BooleanHolder(!draftPost.medias.isNullOrEmpty())
                result.add(mediaAddData)
            }
            galleryAdapter.itemsReset(result)
            val postContentList = draftPost.content
            if (!postContentList.isNullOrEmpty()) {
                binding.postEdit.setText(postContentList[0].content, TextView.BufferType.SPANNABLE)
                hasLocalDraft = true
            } else {
                hasLocalDraft = false
            }
            hasCachedData = true
            checkPostState()
        }
        binding.progressSearch.setText(R.string.txt_label_search_topic.getStringRes())
        if (topic != null) {
            draftPost.topic = topic
            setupTopic(false)
        } else {
            setupTopic()
        }

        // Without restored text, PostEditLayoutListener is attached to the editor's layout; with
        // restored text the bottom buttons are shown at once.
        if (!hasLocalDraft) {
            val postEdit = binding.postEdit
            val treeObserver = postEdit.viewTreeObserver
            treeObserver.addOnGlobalLayoutListener(
                PostEditLayoutListener(postEdit, treeObserver, this)
            )
        } else {
            showBottomSelect()
        }

        // A locked button only logs the forbidden-kind message; an open one drops the share origin
        // and opens the picker for images.
        binding.selectImg.setOnClickListener {
            if (it.isSelected) {
                logDebug(R.string.txt_picture_forbid.getStringRes())
                return@setOnClickListener
            } else {
                isFromOutJumpShare = false
                startMatisse(1)
            }
        }

        binding.selectVideo.setOnClickListener {
            if (it.isSelected) {
                logDebug(R.string.txt_video_forbid.getStringRes())
                return@setOnClickListener
            } else {
                isFromOutJumpShare = false
                startMatisse(2)
            }
        }

        binding.selectLink.setOnClickListener {
            if (it.isSelected) {
                logDebug(R.string.txt_video_forbid.getStringRes())
                return@setOnClickListener
            } else {
                showInputLinkDialog()
            }
        }

        binding.selectPoll.setOnClickListener {
            if (it.isSelected) {
                logDebug(R.string.txt_video_forbid.getStringRes())
                return@setOnClickListener
            } else {
                isFromOutJumpShare = false
                showInputPollDialog()
            }
        }

        // Touching or dragging the gallery hides the keyboard; returning false lets the list still
        // handle the event.
        binding.gallery.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    if (binding.postEdit.hasFocus()) {
                        dismissKeyboard()
                    }
                }
            }
            false
        }
        checkPublisherStateCheck()
    }

    /**
     * Shows photoProgress while ShareIntentData.isShareProcessed is set.
     */
    fun checkPhotoLoading() {
        if (ShareIntentData.isShareProcessed) {
            binding.photoProgress.visibility = View.VISIBLE
        } else {
            binding.photoProgress.visibility = View.GONE
        }
    }

    fun dismissKeyboard() {
        KeyboardUtils.hide(binding.postEdit)
    }

    /**
     * Delivered on the main thread; refreshes the share progress and, for a share launch, tries to
     * dispatch the pending share. Once externalShare has consumed it, a later event finds no data
     * and a zero count, so it only clears isFromOutJumpShare.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: PostEditEvent) {
        checkPhotoLoading()
        if (ShareIntentData.isShareLaunch) {
            LogUtil.debug(this.getSimpleClassName(), "event is ShareFromGooglePhoto")
            preconditionTodispatchShare()
        }
    }

    /**
     * The tile's flag is true when the gallery already holds media; after setupGallery's first
     * reset it is false.
     */
    fun getMediaAddData(): BooleanHolder {
        val list = galleryAdapter.list
        val hasMedia = !list.isNullOrEmpty() && hasSelectedMedia()
        return BooleanHolder(hasMedia)
    }

    /**
     * Undoes the observer and EventBus registrations made in setupGallery and onCreate.
     */
    override fun onDestroy() {
        galleryAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * A failed first page swaps the progress text for the retry hint; a failed load-more only
     * stops its spinner.
     */
    override fun onError(e: Exception?) {
        binding.searchTopicRefresh.finishLoadMore()
        if (binding.progressSearch.visibility == View.VISIBLE) {
            binding.progressSearch.visibility = View.GONE
            binding.searchRetryHint.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Restores editor focus after returning from the picker.
        launchKeyboard()
    }

    /**
     * Builds the search list. A first page is ordered as: a new-topic entry for the typed name,
     * then history topics, then a TopicSearchTitle, then the search hits. A load-more page appends
     * only hits not already shown.
     */
    override fun result(
        searchTopicHistory: MutableMap<String, Topic>?,
        searchTopicResult: MutableList<Topic>?,
        enableHistory: Boolean,
        hasMoreResult: Boolean
    ) {
        if (searchTopicHistory != null) {
            // History topics whose name is a key in searchTopicHistory are replaced by that map's
            // Topic, marked flagged; this happens only when the history list is an ArrayList.
            val topics = loadHistoryTopics?.list as? ArrayList<Topic>
            topics?.forEachIndexed { index, element ->
                searchTopicHistory[element.name]?.let { update ->
                    update.flagged = true
                    topics[index] = update
                }
            }
            topicSheetViewModel.resetHistorySearch()
        }
        binding.progressSearch.visibility = View.GONE
        binding.searchRetryHint.visibility = View.GONE
        var hasIderaTopic = false
        var hasDisplayName = false
        var topicName = binding.topicName.text.toString()
        val isEmpty = TextUtils.isEmpty(topicName)
        searchTopicResult?.let {
            if (it.isNotEmpty()) {
                val name = it[0].name
                var hasName = false
                if (!TextUtils.isEmpty(name) && !isEmpty) {
                    hasName = true
                }
                var matched = false
                it.forEach { it ->
                    if (it.name.equals(topicName, true)) {
                        matched = true
                    }
                }
                // Example: typed "cat" with hits ["Cats", "cat"]: the first name "Cats" is
                // non-empty, "cat" equals the text and "Cats" contains "cat", so both flags are
                // true and no new-topic entry is added. With hits ["dog", "cat"], "dog" lacks
                // "cat", so the entry is added.
                hasIderaTopic = hasName && matched
                hasDisplayName = hasName && name.contains(topicName, true)
            }
        }
        val result = mutableListOf<Any>()

        if (searchTopicResult != null && searchTopicResult.isNotEmpty()) {
            result.addAll(searchTopicResult)
        }
        // The title is inserted only on a first page with history enabled and at least one hit.
        if (enableHistory && result.isNotEmpty() && searchFromRefresh) {
            result.add(0, TopicSearchTitle())
        }
        if (enableHistory && searchFromRefresh) {
            loadHistoryTopics?.list?.let { result.addAll(0, it) }
        }
        // A topped Topic carrying the typed name lets the user create a new topic; it is offered
        // only on first pages with a non-empty field.
        if (!hasIderaTopic || !hasDisplayName) {
            if (!isEmpty && searchFromRefresh) {
                val t = Topic()
                t.topped = true
                t.name = topicName
                result.add(0, t)
            }
        }
        binding.searchContainer.visibility = View.VISIBLE

        // The adapter is built with the first result and reused for later pages.
        if (binding.searchView.adapter == null) {

            val adapter = FlowAdapter.Builder()
                .add(TopicSearchCardHolder::class.java)
                .add(TopicSearchTitleHolder::class.java)
                .add(NoMoreDataHolder::class.java)
                .build()
            adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<TopicSearchCardHolder>() {
                override fun onSugarHolderCreated(holder: TopicSearchCardHolder) {
                    super.onSugarHolderCreated(holder)
                    holder.itemView.setOnClickListener {
                        val data = holder.data
                        // The new-topic entry becomes a Topic with a negative random id between
                        // -(Long.MAX_VALUE - 1) and 0; an existing hit is passed on unchanged.
                        if (data.topped) {
                            binding.searchRetryHint.visibility = View.GONE
                            val topic = Topic()
                            topic.name = holder.data.name
                            // 新建的话题使用负数 id
                            topic.topicId = -Random.nextLong(java.lang.Long.MAX_VALUE)
                            onSelectPost(topic, false)
                        } else {
                            onSelectPost(data, false)
                        }
                        checkPublisherStateCheck()
                    }
                }
            })
            adapter.addDispatcher(TopicSearchTitle::class.java, topicTitleDispatcher)
            binding.searchView.layoutManager =
                LinearLayoutManager(ContextProvider.get(), RecyclerView.VERTICAL, false)
            binding.searchView.adapter = adapter
        }

        // A first page replaces the list and rebuilds topicIdSet from every Topic shown, history
        // and new-topic entry included.
        if (searchFromRefresh) {
            (binding.searchView.adapter as FlowAdapter).itemsReset(result)
            binding.searchView.scrollToPosition(0)
            topicIdSet.clear()
            result.forEach {
                if (it is Topic) {
                    topicIdSet.add(it.topicId)
                }
            }
        } else {
            // Load-more drops topics whose id was already shown, appends the rest and records
            // their ids.
            val temp = mutableListOf<Any>()
            if (result.isNotEmpty()) {
                result.forEach {
                    if (it is Topic && topicIdSet.contains(it.topicId)) {
                        temp.add(it)
                    }
                }
            }

            result.removeAll(temp)
            (binding.searchView.adapter as FlowAdapter).itemsAppend(result)
            result.forEach {
                if (it is Topic) {
                    topicIdSet.add(it.topicId)
                }
            }
        }

        // When no more pages exist, load-more is disabled and a NoMoreData row is appended after
        // the items.
        if (hasMoreResult) {
            binding.searchTopicRefresh.finishLoadMore()
            binding.searchTopicRefresh.setEnableLoadMore(true)
        } else {
            binding.searchTopicRefresh.setEnableLoadMore(false)
            binding.searchTopicRefresh.finishRefreshWithNoMoreData()
            (binding.searchView.adapter as FlowAdapter).itemsAppend(listOf(NoMoreData()))
        }
    }


    companion object {
        private const val SPAN_NUM = 3

        /**
         * Opens this screen 600 ms later for a pending share. The pendingShareCount check lets
         * only one launch be scheduled until externalShare resets the count to 0.
         */
        @JvmStatic
        fun delayOpen(context: Context) {
            if (ShareIntentData.pendingData != null && ShareIntentData.pendingShareCount < 1) {
                ShareIntentData.pendingShareCount++
                Handler(Looper.getMainLooper()).postDelayed({
                    context.startActivity(Intent(context, PublishActivity::class.java))
                }, 600L)
            }
        }
    }

}
