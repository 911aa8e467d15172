/*
 * Runs a comment input bar that is inflated once, added full size at the bottom of a host
 * ViewGroup and shown or hidden as the soft keyboard and a three-page emoji pager open and close.
 * Typed text and an attached media list kept in galleryAdapter feed the send button. The press
 * goes to a Listener as either a new comment or an edit of a ReviewModifyData. Reply mode
 * (hasDraft with draftText) lowers the media cap from 9 to 3, and edit mode (isEditing with
 * editData) hides both pickers and changes the send rule. The expected order is create, attachTo,
 * showIn and setListener, with detach at the end to unregister the adapter observer and drop the
 * listener.
 */
package com.garnenix.us.maga.ui.post.review

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.widget.emogi.PageTransformer

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.post.holder.GalleryAddHolder
import com.garnenix.us.maga.ui.post.review.hotimg.HotImgView
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable
import com.garnenix.us.maga.upload.LocalMedia
import com.vanniktech.emoji.EmojiEditText
import com.vanniktech.emoji.EmojiImageView
import com.vanniktech.emoji.a
import com.vanniktech.emoji.emoji.Emoji
import com.zhihu.matisse.internal.entity.Item

import org.greenrobot.eventbus.EventBus

import unnamed.ActivityTracker
import unnamed.AppStats
import unnamed.ReviewModifyData
import unnamed.EmojiGridView
import com.vanniktech.emoji.VariantEmojiManager
import unnamed.EmojiPageProvider
import unnamed.EmojiManager
import unnamed.EventLogger
import unnamed.InputFeedback
import unnamed.KeyboardToggleListener
import unnamed.KeyboardUtils
import unnamed.MatisseHelper
import unnamed.MediaPermission
import unnamed.MediaPicker
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.ReviewShowEvent
import unnamed.SwipeBackState
import unnamed.ToastUtil

/**
 * Holds one inflated input view for its whole life. Every view property is a lazy lookup inside
 * that view, so each one resolves the first time the init block touches it.
 */
@SuppressLint("InflateParams")
class ReviewInputController(private val context: Context) {

    companion object {
        fun create(context: Context): ReviewInputController {
            return ReviewInputController(context)
        }
    }

    /**
     * onSubmit carries the text and every LocalMedia in the gallery. onEditSubmit carries the
     * edited data. onVisibilityChanged can be called several times in a row with the same value,
     * because applyTarget and setInputVisible both report true.
     */
    interface Listener {
        fun onSubmit(result: String, images: List<LocalMedia>)
        fun onVisibilityChanged(visible: Boolean)
        fun onEditSubmit(modifyData: ReviewModifyData?)
    }

    /**
     * The input's events in the form PostDetailActivity's own InputListener takes them.
     */
    interface IInputInterceptor {
        fun onImagesPicked(images: List<LocalMedia>, await: Boolean)
        fun onModify(images: List<LocalMedia>, await: Boolean, review: Review?)
        fun onTextChanged(content: String, isEmpty: Boolean)
        fun onPanelShow(isEmpty: Boolean)
        fun onSend(review: Review?, images: List<LocalMedia>, await: Boolean)
        fun onCountLimit(countLimit: Int)
    }

    /**
     * Inflated with no parent, so the layout's root params are not applied. attachTo supplies
     * FrameLayout params, and setInputVisible casts them to MarginLayoutParams, so attachTo must
     * run before the bar is shown.
     */
    private val inputView: View = LayoutInflater.from(context).inflate(R.layout.view_review_input_maga, null)

    private val rootView: ConstraintLayout by lazy { inputView.findViewById<ConstraintLayout>(R.id.layout_input) }
    private val editText: EmojiEditText by lazy { inputView.findViewById<EmojiEditText>(R.id.po_input_editText) }
    private val inputContainer: ViewGroup by lazy { inputView.findViewById<ViewGroup>(R.id.po_input_container) }
    private val sendBtn: View by lazy { inputView.findViewById<View>(R.id.po_input_btn_send) }
    private val videoPicker: View by lazy { inputView.findViewById<View>(R.id.layout_input_matisse_6) }
    private val imagePicker: View by lazy { inputView.findViewById<View>(R.id.layout_input_matisse_0) }
    private val emojiSelector: ImageView by lazy { inputView.findViewById<ImageView>(R.id.po_input_selector_emoji) }
    private val mediaList: RecyclerView by lazy { inputView.findViewById<RecyclerView>(R.id.po_list_media) }
    /**
     * Built eagerly because its popupView becomes page 1 of the emoji pager and its listeners are
     * wired in init.
     */
    private val collectionPopup = CustomCollectionPopup(context, inputView)

    private var parentView: ViewGroup? = null

    // keyboard height
    private var softInputHeight = 0
    private var listener: Listener? = null

    /**
     * Stays null until showIn calls initEmoji, and every use is null-safe. While it is null,
     * setInputVisible(false) never hides the view, because null == false is false.
     */
    private var emojiPopup: a? = null

    // items selected in Matisse
    private val resultItems = arrayListOf<Item>()
    /**
     * Assigned in setupGallery, which init calls before registering adapterDataObserver.
     */
    private lateinit var galleryAdapter: FlowAdapter

    // reply target
    private var hasDraft = false
    /**
     * Reply name, used as the hint suffix and re-applied through applyTarget whenever a picker or
     * popup closes.
     */
    private var draftText: String? = null
    /**
     * Set true just before popupCallback toggles emojiPopup, so a hide that follows leaves
     * collectionPopup open. Each visibility change in setInputVisible resets it to false.
     */
    private var keepPopup = false

    // edit comment
    private var isEditing = false
    /**
     * The review being edited. updateSendEnabled compares against its content, and onSendClicked
     * overwrites that content before calling onEditSubmit.
     */
    private var editData: ReviewModifyData? = null

    /*-----------------------------------------------------------------------------*/
    /*-----------------------------     view-event     ----------------------------*/
    /*-----------------------------------------------------------------------------*/

    private val adapterDataObserver = object :RecyclerView.AdapterDataObserver() {

        // Runs only when the gallery becomes empty. It hides the list and clears both pickers'
        // selected flags so that both open the selector again, then recomputes the send button
        // from the current text.
        private fun resetScreen() {
            mediaList.visibility = View.GONE
            videoPicker.isSelected = false
            imagePicker.isSelected = false
            hasContent()
            updateSendEnabled(editText.text)
        }

        override fun onChanged() {
            super.onChanged()
            if (galleryAdapter.isEmpty()) {
                resetScreen()
            }
        }

        // Insertions only reveal the list; the picker flags are set by the code that appends.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            if (!galleryAdapter.isEmpty()) {
                mediaList.visibility = View.VISIBLE
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            if (galleryAdapter.isEmpty()) {
                resetScreen()
            }
        }
    }

    /*-----------------------------------------------------------------------------*/
    /*-----------------------------     view-listener     -------------------------*/
    /*-----------------------------------------------------------------------------*/

    private val popupCallback = object: CustomCollectionPopup.LocalImgListener {
        // Both callbacks post applyTarget to the edit text's queue, so the reply hint and keyboard
        // come back after the current event finishes. The selected media in onSelectedLocal is not
        // used here.
        override fun onCancel() {
            editText.post {
                applyTarget(draftText)
            }
            keepPopup = true
            emojiPopup?.toggle()
        }

        override fun onSelectedLocal(result: ArrayList<LocalMedia>) {
            editText.post {
                applyTarget(draftText)
            }
            keepPopup = true
            emojiPopup?.toggle()
        }
    }

    /**
     * Used by collectionPopup and by the hot-image page. Every media they pick passes the video
     * and count checks below before it is appended.
     */
    private val mediaCallback = object: CustomCollectionPopup.MediaListener {
        override fun onSelected(result: List<LocalMedia>) {
            // List visibility and the video picker flag are set before the checks, so they keep
            // these values even when the append is then refused.
            mediaList.visibility = if (result.isEmpty()) View.GONE else View.VISIBLE
            if (result.isNotEmpty()) {
                videoPicker.isSelected = true
            }
            var maxNum = 9
            var tip = getStringRes(R.string.error_max_img)

            // A video already in first place blocks any further media, so a video never shares the
            // gallery with other items.
            if (galleryAdapter.list != null && galleryAdapter.list.isNotEmpty()) {
                if (galleryAdapter.list.size > 0 && galleryAdapter.list[0] is LocalMedia && (galleryAdapter.list[0] as LocalMedia).isVideo()) {
                    ToastUtil.show(getStringRes(R.string.publish_video_select_hint_error))
                    return
                }
            }

            // reply to a comment
            if (isReplying()) {
                maxNum = 3
                tip = getStringRes(R.string.error_max_img_three)
            }
            // The append is refused when it would take the list past the cap (9, or 3 when
            // replying).
            if (galleryAdapter.list.size + result.size > maxNum) {
                ToastUtil.show(tip)
                return
            } else {
                // Not replying, 7 items plus 2 chosen gives 9, which is not over 9, so both are
                // appended. Replying, 2 plus 2 gives 4, which is over 3, so the tip toast is shown
                // instead. The count includes every adapter item.
                galleryAdapter.itemsAppend(result)
                updateSendEnabled(editText.text)
            }
        }
    }

    /**
     * Order matters: setupGallery creates galleryAdapter before the observer is registered.
     * initEmoji must not be called from here, because emojiPagerAdapter and keyboardListener are
     * initialized after this block.
     */
    init {
        emojiSelector.visibility = View.GONE
        videoPicker.isSelected = false
        imagePicker.isSelected = false

        // dismiss input
        inputView.setOnClickListener { onBackClicked(it) }

        collectionPopup.setLocalImgListener(popupCallback)
        collectionPopup.setMediaListener(mediaCallback)
        collectionPopup.setupCollectList()


        // input-box 6dp radius
        editText.apply {
            // 6dp is converted with the system display metrics and truncated. At density 3.0 it
            // becomes a radius of 18px.
            background = CommonShapeDrawable.Builder()
                    .solidColor(getColorCompat(R.color.CB_2))
                    .cornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt())
                    .build()

            // Only afterTextChanged does work, re-evaluating the send button after every edit,
            // including setText calls made by this class.
            addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    updateSendEnabled(p0)
                }
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }
            })
            setOnClickListener { onEditTextClicked(it) }
        }

        // set send-button
        with (sendBtn) {
            // Starts disabled; updateSendEnabled decides from then on.
            isEnabled = false
            setOnClickListener { onSendClicked(it) }
        }

        // set image Picker
        with (imagePicker) {
            setOnClickListener { onImagePickerClicked(it) }
        }

        // set video Picker
        with (videoPicker) {
            setOnClickListener { onVideoPickerClicked(it) }
        }

        // set Emoji
        with (emojiSelector) {
            setOnClickListener { onEmojiSelectorClicked(it) }
        }

        setupGallery()

        galleryAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    /**
     * Shows the emoji selector and builds emojiPopup on the given decor view. Without this call
     * emojiPopup stays null.
     */
    fun showIn(decorView: ViewGroup): ReviewInputController {
        emojiSelector.visibility = View.VISIBLE
        initEmoji(decorView)
        return this
    }

    /**
     * Adds the view full size with bottom gravity and hides it at once; it is first shown through
     * setInputVisible(true) or applyTarget.
     */
    fun attachTo(viewGroup: ViewGroup): ReviewInputController {
        parentView = viewGroup

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.BOTTOM
        parentView!!.addView(inputView, params)
        inputView.visibility = View.GONE
        return this
    }

    /**
     * Runs after a send while logged in: it clears text and gallery, records the post in AppStats
     * and EventLogger, hides the bar and dismisses emojiPopup if it is showing.
     */
    fun onCommentSent() {
        editText.text = SpannableStringBuilder()
        AppStats.onCommentPosted()
        EventLogger.getInstance().log(context, "Post_Comment")
        editText.setText("")
        galleryAdapter.itemsClear()
        hideInput()
        emojiPopup?.apply {
            if (isShowing()) {
                dismiss()
            }
        }
    }

    /**
     * Leaves edit mode first, so the TextWatcher fired by setText("") applies the non-edit send
     * rule.
     */
    fun resetEditState() {
        isEditing = false
        emojiPopup?.setEditing(isEditing)
        editData = null
        editText.setText("")
    }

    /**
     * Views and popups are kept; only the observer and the listener are released.
     */
    fun detach() {
        galleryAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        listener = null
    }

    fun hideEmoji() {
        emojiPopup?.toggle()
    }

    /*-----------------------------------------------------------------------------*/
    /*-----------------------------     event     ---------------------------------*/
    /*-----------------------------------------------------------------------------*/

    fun hideKeyboard() {
        KeyboardUtils.hide(editText)
    }

    fun isInputVisible(): Boolean {
        return inputView.visibility == View.VISIBLE
    }

    /**
     * Reached through emojiPopup's soft-input open and close callbacks. softInputType is ignored.
     */
    private fun setInputVisible(visible: Boolean, height: Int, @Suppress("UNUSED_PARAMETER") softInputType: Int) {
        val activity = ActivityTracker.currentActivity()
        // Acts only when the tracked activity has the same simple class name as this context, or
        // is LoginActivity; otherwise the call does nothing.
        if (context.javaClass.simpleName != activity?.javaClass?.simpleName && activity !is LoginActivity) {
            return
        }

        if (visible) {
            inputView.visibility = View.VISIBLE
            val layoutParams = inputView.layoutParams as ViewGroup.MarginLayoutParams
            // The bar sits the keyboard height above the parent's bottom. An 800px keyboard gives
            // an 800px bottom margin.
            layoutParams.bottomMargin = height
            softInputHeight = height
            inputView.layoutParams = layoutParams
            editText.requestFocus()
            emojiPopup?.apply {
                if (isShowing()) {
                    dismiss()
                }
            }
            listener?.onVisibilityChanged(true)
            keepPopup = false
        } else {
            // The view is hidden only when emojiPopup exists and is not showing, so the bar stays
            // up when the keyboard closes because the emoji panel took its place.
            if (emojiPopup?.isShowing() == false) {
                inputView.visibility = View.GONE

                if (context is PostSlideDetailActivity) {
                    // PostSlideDetailActivity hosts are told through the event bus with a
                    // ReviewShowEvent whose fields are zero or null.
                    EventBus.getDefault().post(ReviewShowEvent(0L, 0, null, null))
                }
                if (isEditing) {
                    resetEditState()
                }
            }
            listener?.onVisibilityChanged(false)
            // collectionPopup is closed on hide unless keepPopup was set by popupCallback.
            if (!keepPopup && collectionPopup.isPopupShowing()) {
                collectionPopup.dismissPopup()
            }
            keepPopup = false
        }
    }

    /**
     * In edit mode the text must be non-empty and differ from the original, and media are ignored:
     * original "hi" with text "hi" gives disabled, "hi!" gives enabled. Otherwise any text or any
     * gallery item enables the button.
     */
    private fun updateSendEnabled(s: Editable?) {
        if (isEditing) {
            sendBtn.isEnabled = s != null && s.length > 0 && s.toString() != editData?.content
        } else {
            sendBtn.isEnabled = !(galleryAdapter.isEmpty() && (s == null || s.isEmpty()))
        }
    }

    /**
     * Null or empty input leaves the current text untouched. The cursor is moved to the end.
     */
    fun fillText(text: String?) {
        if (text == null || text.isEmpty()) {
            return
        }
        editText.setText(text)
        editText.setSelection(text.length)
    }

    /**
     * Sets only the flag; isReplying also needs a non-empty draftText.
     */
    fun setReplying(value: Boolean) {
        hasDraft = value
    }

    /**
     * isEditing and editData are set before fillText, so the TextWatcher sees text equal to the
     * original content and leaves the send button disabled.
     */
    fun startEdit(modifyData: ReviewModifyData) {
        isEditing = true
        editData = modifyData
        emojiPopup?.setEditing(isEditing)
        fillText(modifyData.content)
    }

    fun setListener(listener: Listener): ReviewInputController {
        this.listener = listener
        return this
    }

    /**
     * Only stores the name; the hint changes on the next applyTarget.
     */
    fun setReplyName(name: String?) {
        draftText = name
    }

    /**
     * Sets the hint only and, unlike applyTarget, leaves reply state and media unchanged.
     */
    fun setHintText(name: String? = null) {
        editText.hint = if (!TextUtils.isEmpty(name)) getStringRes(R.string.reply_comment) + name else getStringRes(R.string.comment_hint)
    }

    // Emoji: setting of view-pager & output of result
    fun initEmoji(decorView: View) {
        // Soft-input open and close reach onEmojiPickerShown and onEmojiDismissed, which drive
        // setInputVisible. Page changes reach onPickerStateChanged, and the pages come from
        // emojiPagerAdapter.
        val emojPopUpBuilder = a.Builder.fromRootView(decorView)
            .setOnEditTextTouchListener(::onEditTouched)
            .setOnEmojiClickListener(::onEmojiCellTouched)
            .setOnEmojiPopupShownListener(::onEmojiShown)
            .setOnPageSelectedListener(::onPickerStateChanged)
            .setOnSoftInputOpenListener(::onEmojiPickerShown)
            .setOnEmojiPopupDismissListener(::onEmojiHidden)
            .setOnSoftInputCloseListener(::onEmojiDismissed)
            .setPageTransformer(PageTransformer())
            .setEmojiPageProvider(emojiPagerAdapter)
            .setOnKeyboardToggleListener(keyboardListener)
            .setOffscreenPageLimit(1)

        emojiPopup = emojPopUpBuilder.build(editText)
    }

    /**
     * getPages ignores position and builds all three pages on each call, in a fixed order: emoji
     * grid at 0, collection at 1, hot images at 2. onPickerStateChanged relies on index 1 being
     * the collection.
     */
    private val emojiPagerAdapter: EmojiPageProvider = object : EmojiPageProvider {

        override fun getPages(position: Int): ArrayList<View> {
            val categories = arrayListOf<View>()
            categories.add(createEmojiPage())
            categories.add(createGalleryPage())
            categories.add(createHotImgPage())
            return categories
        }

        override fun getPageCount(): Int {
            return 3
        }

        private fun createHotImgPage(): View {
            // Hot-image picks go through mediaCallback, so the same video and count limits apply.
            val hotImgView = HotImgView(context, inputView)
            hotImgView.setOnClickToSend(mediaCallback)
            hotImgView.setSoftHeight(softInputHeight)
            return hotImgView
        }

        private fun createGalleryPage(): View {
            // The offset is taken from softInputHeight at the time the page is built.
            collectionPopup.setAnchorOffsetDummy(softInputHeight)
            return collectionPopup.popupView
        }

        private fun createEmojiPage(): View {
            val frameLayout = FrameLayout(context)
            val emojiView = EmojiGridView(context)
            val options = EmojiManager.getInstance().categories
            // Only the first category from EmojiManager is shown. Tap and long press are routed
            // through onEmojiSelected and onEmojiLongClicked.
            emojiView.setup(OnEmojiClickListener { view, emoji -> onEmojiSelected(view, emoji) }, { view, emoji -> onEmojiLongClicked(view, emoji) }, options[0], VariantEmojiManager(rootView.context))
            frameLayout.addView(emojiView)
            // button in the bottom-right corner of the emoji page
            val keyboardButton = ImageView(context)
            // Size and margins are raw pixels, not dp: 108x80 with 30px from the right and bottom
            // edges.
            val img = FrameLayout.LayoutParams(108, 80)
            img.rightMargin = 30
            img.bottomMargin = 30
            img.gravity = Gravity.BOTTOM or Gravity.RIGHT
            keyboardButton.setImageResource(R.drawable.emoji_button)
            frameLayout.addView(keyboardButton, img)
            keyboardButton.setOnClickListener { onEmojiButtonClicked(it) }
            return frameLayout
        }
    }

    /*-----------------------------------------------------------------------------*/
    /*--------------------------     media-view    ----------------------------------*/
    /*-----------------------------------------------------------------------------*/

    private fun setupGallery() {
        // Horizontal list. The holder listener is typed on GalleryAddHolder, and a tap on such a
        // holder hides the keyboard and opens the selector at index 0.
        mediaList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        galleryAdapter = FlowAdapter.Builder()
                .add(ReviewGalleryCardHolder::class.java)
                .build()
        galleryAdapter.addSugarHolderListener(object: FlowAdapter.SugarHolderListener<GalleryAddHolder>() {
            override fun onSugarHolderCreated(holder: GalleryAddHolder) {
                super.onSugarHolderCreated(holder)
                holder.itemView.setOnClickListener {
                    hideKeyboard()
                    startMatisse()
                }
            }
        })
        mediaList.adapter = galleryAdapter
        galleryAdapter.itemsClear()
        mediaListScrollAndSwipeBad()
    }

    /**
     * Posts SwipeBackState(false) on touch down and SwipeBackState(true) on touch up. It returns
     * false, so the RecyclerView still handles its own scrolling.
     */
    fun mediaListScrollAndSwipeBad() {
        mediaList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    EventBus.getDefault().post(SwipeBackState(false))
                } else if (e.action == MotionEvent.ACTION_UP) {
                    EventBus.getDefault().post(SwipeBackState(true))
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })
    }

    /*-----------------------------------------------------------------------------*/
    /*-----------------------------     function     -------------------------------*/
    /*-----------------------------------------------------------------------------*/

    fun isReplying(): Boolean {
        // Both parts are needed: setReplying(true) with a null or empty name still returns false.
        return hasDraft && !draftText.isNullOrEmpty()
    }

    /**
     * Edit mode hides both pickers. A non-empty name enters reply mode and clears the whole
     * gallery if it holds more than 3 items, so 5 become 0 while 3 are kept. The method then shows
     * the keyboard and reports the bar visible.
     */
    fun applyTarget(name: String?) {
        if (isEditing) {
            imagePicker.visibility = View.GONE
            videoPicker.visibility = View.GONE
        } else {
            imagePicker.visibility = View.VISIBLE
            videoPicker.visibility = View.VISIBLE
        }
        // reply to a comment or default
        editText.hint = if (!TextUtils.isEmpty(name)) {
            setReplying(true)
            this.draftText = name
            if (galleryAdapter.list.size > 3) {
                galleryAdapter.itemsClear()
            }
            getStringRes(R.string.reply_comment) + name
        } else {
            setReplying(false)
            this.draftText = null
            getStringRes(R.string.comment_hint)
        }
        KeyboardUtils.show(editText)
        listener?.onVisibilityChanged(true)
    }

    /**
     * index is 0 from the add holder, 1 from the image picker and 2 from the video picker. The
     * context must be an Activity for the permission cast.
     */
    fun startMatisse(index: Int = 0) {
        // permission check
        PermissionHelper.request(context as Activity, object : PermissionCallback {
            override fun onGranted() {
                // Keeps only items still present in the gallery, so media removed there are not
                // preselected again.
                val iterator = resultItems.iterator()
                val list = arrayListOf<Item>()

                while (iterator.hasNext()) {
                    val item = iterator.next()
                    for (localMedia in galleryAdapter.list) {
                        if (localMedia is LocalMedia) {
                            if (item.id == localMedia.mediaID) {
                                list.add(item)
                            }
                        }
                    }
                }
                resultItems.clear()
                resultItems.addAll(list)

                val maxSelectable = when {
                    isReplying() -> {
                        3
                    }
                    else -> {
                        9
                    }
                }
                val activity = UiUtils.findActivity(context)
                // Uses request code 307. It passes countImages() and the cap, which is 3 when
                // replying and 9 otherwise.
                if (activity != null) {
                    // show Matisse window
                    MatisseHelper.openMediaSelector(activity, resultItems, 307, index, countImages(), maxSelectable,
                            { _, resultCode, data ->
                                if (resultCode == Activity.RESULT_OK && data != null) {
                                    resultItems.clear()
                                    val selected = MatisseHelper.getSelectedMedia(data)
                                    val newItems = ArrayList(selected)
                                    mediaList.visibility = if (selected.isEmpty()) View.GONE else View.VISIBLE
                                    if (selected.isNotEmpty()) {
                                        // The first selected item decides: a video marks
                                        // imagePicker selected, an image marks videoPicker
                                        // selected, and the marked picker then only shows a toast.
                                        videoPicker.isSelected = !selected[0].isVideo()
                                        imagePicker.isSelected = selected[0].isVideo()
                                        resultItems.addAll(MediaPicker.obtainSelectedItems(data))
                                    }
                                    // drop album items that are no longer selected, keep the rest
                                    for (position in galleryAdapter.list.size - 1 downTo 0) {
                                        // Walks backwards so removals do not shift indexes still
                                        // to be visited. With gallery [A,B] and selection [B,C], A
                                        // is removed, B is kept and dropped from newItems, and
                                        // only C is appended. Non-album items are always kept.
                                        val media = galleryAdapter.list[position]
                                        if (media is LocalMedia && media.isLocalMedia && !newItems.contains(media)) {
                                            galleryAdapter.itemRemoved(position)
                                        } else {
                                            newItems.remove(media)
                                        }
                                    }
                                    galleryAdapter.itemsAppend(newItems)
                                    editText.post {
                                        applyTarget(draftText)
                                    }
                                    updateSendEnabled(editText.text)
                                }
                            },
                            { _, _, _ ->
                                editText.post {
                                    // On cancel the reply hint and keyboard are restored in the
                                    // same way.
                                    applyTarget(draftText)
                                }
                            })
                }
            }
        })
    }

    /**
     * Counts gallery items whose isLocalMedia is false. For a gallery holding two album photos and
     * one hot image, the result is 1.
     */
    fun countImages(): Int {
        var num = 0
        for (data in galleryAdapter.list) {
            if (data is LocalMedia && !data.isLocalMedia) {
                num++
            }
        }
        return num
    }

    /**
     * True when there is text, otherwise true when the gallery has any item.
     */
    fun hasContent(): Boolean {
        return if (editText.text?.isNotEmpty() == true) {
            true
        } else !galleryAdapter.isEmpty()
    }

    fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismissInput()
    }

    /**
     * Hides unconditionally, unlike setInputVisible(false), and leaves both popups as they are.
     */
    fun hideInput() {
        hideKeyboard()
        inputView.visibility = View.GONE
        if (isEditing) {
            resetEditState()
        }
        listener?.onVisibilityChanged(false)
    }

    /**
     * Full close: it hides the bar, closes collectionPopup and emojiPopup if they are showing, and
     * notifies PostSlideDetailActivity hosts.
     */
    fun dismissInput() {
        val isPostSlideDetailActivity = context is PostSlideDetailActivity
        hideInput()
        if (collectionPopup.isPopupShowing()) {
            collectionPopup.dismissPopup()
        }
        emojiPopup?.apply {
            if (isShowing()) {
                dismiss()
            }
        }
        if (isPostSlideDetailActivity) {
            EventBus.getDefault().post(ReviewShowEvent(0L, 0, null, null))
        }
    }


    fun onEditTextClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (collectionPopup.isPopupShowing()) {
            collectionPopup.dismissPopup()
        }
    }

    /**
     * Every LocalMedia in the gallery is collected, but only the new-comment path uses them. The
     * edit path writes the text into the shared editData first. The reset runs only when
     * AuthManager reports a login, otherwise text and media remain.
     */
    fun onSendClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val uploadImageList = arrayListOf<LocalMedia>()
        for (localMediaList in galleryAdapter.list) {
            if (localMediaList is LocalMedia) {
                uploadImageList.add(localMediaList)
            }
        }
        if (isEditing) {
            editData?.content = editText.text.toString()
            listener?.onEditSubmit(editData)
        } else {
            listener?.onSubmit(editText.text.toString(), uploadImageList)
        }
        if (AuthManager.isLoggedIn()) {
            onCommentSent()
            collectionPopup.dismissPopup()
        }
    }


    /**
     * isSelected is true when the current selection holds a video, so a toast is shown instead of
     * the selector.
     */
    fun onImagePickerClicked(view: View) {
        if (!view.isSelected) {
            hideKeyboard()
            startMatisse(1)
        } else {
            ToastUtil.show(getStringRes(R.string.publish_img_select_hint_error))
        }
    }

    /**
     * isSelected is true when images are attached or media came from mediaCallback.
     */
    fun onVideoPickerClicked(view: View) {
        if (!view.isSelected) {
            hideKeyboard()
            startMatisse(2)
        } else {
            ToastUtil.show(getStringRes(R.string.publish_video_select_hint_error))
        }
    }

    private fun onEditTouched(@Suppress("UNUSED_PARAMETER") view: View) {
    }

    private fun onEmojiCellTouched(@Suppress("UNUSED_PARAMETER") imageView: EmojiImageView, @Suppress("UNUSED_PARAMETER") emoji: Emoji) {

    }

    fun onEmojiButtonClicked(view: View) {
        emojiPopup?.switchToKeyboard(view)
    }

    fun onEmojiSelectorClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        emojiPopup?.toggle()
    }

    /**
     * Swaps the selector icon and closes collectionPopup so the two are not open together.
     */
    private fun onEmojiShown() {
        emojiSelector.setImageResource(R.drawable.review_keyboard)
        if (collectionPopup.isPopupShowing()) {
            collectionPopup.dismissPopup()
        }
    }

    /**
     * Page 1 is the collection. Items are loaded in both branches; logged-in users also get the
     * media permission state.
     */
    private fun onPickerStateChanged(page: Int) {
        if (page == 1) {
            if (!AuthManager.isLoggedIn()) {
                collectionPopup.setLoginPromptVisible(true)
                collectionPopup.loadCollectItems()
            } else {
                collectionPopup.setLoginPromptVisible(false)
                collectionPopup.loadCollectItems()
                if (!MediaPermission.isGranted()) {
                    collectionPopup.setPermissionGranted(false)
                } else {
                    collectionPopup.setPermissionGranted(true)
                }
            }
        }
    }

    /**
     * The parameter shadows the field; setInputVisible stores it into softInputHeight.
     */
    private fun onEmojiPickerShown(softInputHeight: Int) {
        setInputVisible(true, softInputHeight, 0)
    }

    private fun onEmojiHidden() {
        emojiSelector.setImageResource(R.drawable.ic_emoji)
    }

    private fun onEmojiDismissed() {
        setInputVisible(false, 0, 0)
    }

    /**
     * Runs InputFeedback.perform() before forwarding the tap to emojiPopup.
     */
    private fun onEmojiSelected(view: EmojiImageView, emoji: Emoji) {
        InputFeedback.perform()
        emojiPopup?.onEmojiClick(view, emoji)
    }

    private fun onEmojiLongClicked(view: EmojiImageView, emoji: Emoji) {
        InputFeedback.perform()
        emojiPopup?.onEmojiLongClick(view, emoji)
    }

    /**
     * Opening re-applies the reply hint and reports the bar visible; closing hides the keyboard.
     */
    private val keyboardListener = object: KeyboardToggleListener {
        override fun onToggle(open: Boolean) {
            if (open) {
                applyTarget(draftText)
            } else {
                hideKeyboard()
            }
        }
    }

}
