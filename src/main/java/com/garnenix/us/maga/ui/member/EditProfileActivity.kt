/*
 * Lets the signed-in member edit nickname, signature, gender, birthday, avatar and cover image,
 * then sends them all in one submit. onCreate loads the cached member into mMe, fills the form
 * from it, and seeds mAvatarId and mBirthdayTimestamp. Every input change calls checkModifyEnable,
 * which turns the save and done buttons on or off. Image picks and crops come back through
 * onActivityResult by request code; they are uploaded, and the returned id is stored in mAvatarId
 * or mBgImageId. Save or done runs modifyInfo and then doModify, which copies the server's member
 * into mMe and the cache and then finishes with RESULT_OK.
 */
package com.garnenix.us.maga.ui.member

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.TextView
import androidx.activity.viewModels
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.ActivityEditProfileBinding
import com.garnenix.us.maga.getColorCompat
import com.garnenix.us.maga.getStringRes
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.logError
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.ui.auth.model.ProfileViewModel
import com.garnenix.us.maga.ui.dialog.MagaProgressDialog
import com.solvevio.json.JsonUtil
import com.solvevio.network.ClientErrorException
import unnamed.BgImageEvent
import unnamed.BirthFormatter
import unnamed.DefaultIcon
import unnamed.ImageLoader
import unnamed.MaxLengthFilter
import unnamed.MatisseHelper
import unnamed.AppLogger
import unnamed.OptionItem
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.RegistrationStats
import unnamed.StorageHelper
import unnamed.FileUtils
import unnamed.TextFormatter
import unnamed.ToastUtil
import unnamed.CropHelper
import unnamed.BottomSheetView
import unnamed.EventTracker
import java.io.File
import java.util.Calendar
import java.util.TimeZone
import org.json.JSONObject

/**
 * Runs in one of two modes, chosen by the FROM_TYPE extra: personal edit, with a back button and a
 * save button, or first registration, with no back button, a done button, a blocked back key and
 * registration events.
 */
class EditProfileActivity : BaseMagaActivity() {

    private lateinit var binding: ActivityEditProfileBinding

    /**
     * An intent carrying FROM_TYPE equal to FROM_PERSONAL_EDIT opens edit mode. A missing extra
     * reads as 0, and it or any other value selects first-registration mode.
     */
    companion object {
        @JvmStatic
        val FROM_TYPE = "from_type"

        @JvmStatic
        val FROM_PERSONAL_EDIT = 1
    }

    /**
     * Resolved lazily from the extras. It is null when the key is absent or not an Int, and it is
     * only compared in initMemberInfo during first registration.
     */
    private val loginType by lazy { intent?.extras?.get("__intent_third_auth") as? Int }
    /**
     * Holds seconds, not milliseconds; showDatePickDialog multiplies by 1000. Zero means no
     * birthday, which is why a picked date that lands on 0 is bumped to 1.
     */
    private var mBirthdayTimestamp: Long = 0
    private var isFirstRegist = false
    /**
     * Kept in a field so the listener can unregister itself after its first run.
     */
    private var onGlobalLayoutListener: OnGlobalLayoutListener? = null
    private val profileViewModel by viewModels<ProfileViewModel>()
    /**
     * Filled by requestDefaultIcons in onCreate. showChooseDefaultIconSheet reads it with a
     * one-position offset for the album entry.
     */
    private val defaultItems = mutableListOf<DefaultIcon>()
    /**
     * Sent to submitInfo as the avatar. It starts as the member's avatar and is replaced by a
     * chosen default icon or an uploaded image id.
     */
    private var mAvatarId: Long = 0
    /**
     * Starts at 0 and is only set by the cover upload callback (request code 71) in
     * onActivityResult.
     */
    private var mBgImageId: Long = 0
    private var mMe: Member? = null

    /**
     * Holds "<uid>.jpg" in the upload directory. It is both the crop output and the file that
     * trySubmit uploads as the avatar.
     */
    private lateinit var dest: File
    private lateinit var progressDialog: MagaProgressDialog
    /**
     * Compared against ClientErrorException.errCode() in the failure branch of doModify.
     */
    val ERR_MODIFY_SAVE_NAME = -5

    /**
     * Does nothing while mMe is null. Runs after every keystroke, gender tap, date pick,
     * default-icon pick and upload, so the buttons always follow the current form. The enabled
     * flag depends only on the gender part: any selected gender enables the buttons.
     */
    fun checkModifyEnable() {
        mMe?.let {
            val nick = binding.nick.text.toString()
            val sign = binding.sign.text.toString()
            // Gender mapping shared with doModify and modifyInfo: male 1, female 2, neither 0. It
            // is read from the inner views, not the containers.
            var gender = 0
            if (binding.editProfileMale.isSelected) {
                gender = 1
            } else if (binding.editProfileFemale.isSelected) {
                gender = 2
            }
            val isAvatarModify = mAvatarId != it.avatar
            val isBgImageModify = mBgImageId != it.cover
            val isNameModify = !TextFormatter.equal(nick, it.name)
            val isSignModify = !TextFormatter.equal(sign, it.sign)
            val isGenderModify = !(gender == it.gender && !it.genderModifyEnable)
            val isBirthModify = !(mBirthdayTimestamp == it.birth && !it.birthModifyEnable)
            // Example: nothing selected (0), member gender 0 and genderModifyEnable false
            // disables save and done. The same state with genderModifyEnable true enables them.
            val enabled = gender != 0 || isGenderModify
            // Both buttons are updated even though only one is visible in each mode.
            binding.save.resetEnable(enabled)
            binding.done.resetEnable(enabled)
            AppLogger.d(
                ActivityEditProfileBinding::class.java.simpleName,
                "call checkModifyEnable save enable: $enabled"
            )
        }
    }

    /**
     * Hides the keyboard, then submits every field, changed or not, through the view model with a
     * success callback and a failure callback.
     */
    private fun doModify() {
        hideKeyboard()
        var gender = 0
        if (binding.editProfileMale.isSelected) {
            gender = 1
        } else if (binding.editProfileFemale.isSelected) {
            gender = 2
        }
        profileViewModel.submitInfo(
            binding.nick.text.toString(), mAvatarId, mBgImageId,
            gender, binding.sign.text.toString(), mBirthdayTimestamp,
            { data ->
                if (data == null) {
                    AppLogger.d(binding.javaClass.simpleName, "start doModify back data : is null")
                } else {
                    AppLogger.d(
                        binding.javaClass.simpleName,
                        "start doModify back data : " + JsonUtil.toJson(data)
                    )
                }
                // When the response carries a member, its fields are copied into mMe in place and
                // the returned member is saved to UserProfileManager. With a null data or a null
                // member nothing is copied, but the toast, RESULT_OK and finish still happen.
                mMe?.let {
                    if (data != null && data.member != null) {
                        val me = data.member!!
                        it.name = me.name
                        it.avatar = me.avatar
                        it.cover = me.cover
                        it.coverUrls = me.coverUrls
                        it.birth = me.birth
                        it.sign = me.sign
                        gender = me.gender
                        it.genderModifyEnable = me.genderModifyEnable
                        it.birthModifyEnable = me.birthModifyEnable
                        UserProfileManager.saveMember(me)
                    }
                }
                ToastUtil.show(getStringRes((R.string.magapp_edit_profile_success)))
                setResult(RESULT_OK)
                finish()
            }) { it ->
            AppLogger.d(binding.javaClass.simpleName, "start doModify back exception: $it")
            // A ClientErrorException shows the server's message, and any other error shows the
            // generic system-error string. Either way the activity stays open, so the user can
            // press save again.
            if (it is ClientErrorException) {
                ToastUtil.show(it.message)
                val code = it.errCode()
                if (code == ERR_MODIFY_SAVE_NAME) {

                }
            } else {
                ToastUtil.show(getStringRes((R.string.magapp_common_sys_err)))
            }
        }
        // These registration events are logged right after the submit call, in first-registration
        // mode only, and do not depend on which callback later runs.
        if (isFirstRegist) {
            EventTracker.instance().logEvent(this, "Registration_Complete")
            RegistrationStats.onRegistrationComplete()
        }

    }

    /**
     * Returns at once for a null member. Must run before initMemberInfo so the filters and text
     * watchers are in place before setText fills the fields.
     */
    private fun initBasicView(me: Member?) {
        me ?: return
        me.avatarUrls?.aspectLow?.firstUrl?.let {
            ImageLoader.loadUrl(binding.editProfileAvatar, it)
        }
        if (!me.name.isNullOrEmpty()) {
            // Runs on the first layout pass after initMemberInfo has set the nickname and puts the
            // cursor at the end of the text. It then removes itself and clears the field, so it
            // fires only once.
            onGlobalLayoutListener = OnGlobalLayoutListener {
                val span = binding.nick.text
                if (span != null && !TextUtils.isEmpty(span.toString())) {
                    binding.nick.setSelection(span.length)
                }
                if (onGlobalLayoutListener != null && binding.nick.viewTreeObserver != null) {
                    binding.nick.viewTreeObserver.removeOnGlobalLayoutListener(
                        onGlobalLayoutListener
                    )
                }
                onGlobalLayoutListener = null
            }
            binding.nick.viewTreeObserver
                .addOnGlobalLayoutListener(onGlobalLayoutListener)
        }

        // nick
        binding.nick.filters = arrayOf<InputFilter>(
            MaxLengthFilter(
                20,
                resources.getString(R.string.magapp_filter_nick_tips)
            )
        )
        // onTextChanged receives the full new text, so the counter shows the whole length; typing
        // "abc" shows "3/20". Because the watcher is added before initMemberInfo calls setText,
        // the prefilled name also updates the counter.
        binding.nick.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.nickSize.text = "${s.length}/20"
                checkModifyEnable()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // sign
        binding.sign.filters = arrayOf<InputFilter>(
            MaxLengthFilter(
                200,
                getStringRes((R.string.magapp_filter_sign_tips))
            )
        )
        // Same pattern as the nickname watcher, against a limit of 200 that matches the
        // MaxLengthFilter argument.
        binding.sign.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.signSize.text = s.length.toString() + "/200"
                checkModifyEnable()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Back hides the keyboard before finishing. Avatar taps go straight to the image picker, and
     * cover taps go to EditBgImageUtils, whose results return through onActivityResult.
     */
    private fun initListener() {
        binding.back.setOnClickListener {
            hideKeyboard()
            finish()
        }
        binding.editProfileAvatar.setOnClickListener {
            openImagePicker()
        }
        binding.editBgImage.setOnClickListener { EditBgImageUtils.pickBgImage(this) }
        binding.editBgChange.setOnClickListener { EditBgImageUtils.pickBgImage(this) }
        // The two gender containers behave as a radio pair. Each tap selects its own container and
        // inner view and clears the other pair, because the gender readers check only the inner
        // views.
        binding.editProfileMaleContainer.setOnClickListener {
            binding.editProfileMaleContainer.isSelected = true
            binding.editProfileMale.isSelected = true
            binding.editProfileFemaleContainer.isSelected = false
            binding.editProfileFemale.isSelected = false
            checkModifyEnable()
        }
        binding.editProfileFemaleContainer.setOnClickListener {
            binding.editProfileFemaleContainer.isSelected = true
            binding.editProfileFemale.isSelected = true
            binding.editProfileMaleContainer.isSelected = false
            binding.editProfileMale.isSelected = false
            checkModifyEnable()
        }
        // Both buttons share the modifyInfo handler; onCreate shows only one of them, depending on
        // mode.
        binding.save.setConfirmClick()
        binding.done.setConfirmClick()
    }

    /**
     * Copies mMe into the form state. On first registration the nickname is filled only for the
     * two third-party login types; otherwise the name appears only as a hint and the field starts
     * empty. In edit mode the name is always filled.
     */
    private fun initMemberInfo() {
        mMe?.let {
            mBirthdayTimestamp = it.birth
            mAvatarId = it.avatar
            it.avatarUrls?.aspectLow?.firstUrl?.let {
                ImageLoader.loadUrl(binding.editProfileAvatar, it)
            }
            if (!TextUtils.isEmpty(it.name)) {
                if (isFirstRegist) {
                    if (loginType == LoginType.Facebook.type) {
                        binding.nick.setText(it.name)
                    } else if (loginType == LoginType.Google.type) {
                        binding.nick.setText(it.name)
                    } else {
                        binding.nick.hint = it.name
                    }
                } else {
                    binding.nick.setText(it.name)
                }
            }
            if (!TextUtils.isEmpty(it.sign)) {
                binding.sign.setText(it.sign)
            }
            // A stored birthday is shown formatted in the purple color. Both branches attach the
            // date picker, so the birthday can always be opened.
            if (it.birth != 0L) {
                binding.birth.setTextColor(getColorCompat(R.color.magapp_color_text_purple))
                binding.birth.text = BirthFormatter.format(it.birth)
                binding.birth.setOnClickListener {
                    showDatePickDialog()
                }
                mBirthdayTimestamp = it.birth
            } else {
                val title = binding.titleBirth.text
                binding.titleBirth.text = title
                binding.birth.setOnClickListener {
                    showDatePickDialog()
                }
            }
            // Mirrors the member's gender onto the two selectors. A gender value other than 0, 1
            // or 2 leaves their selection as it is.
            if (it.gender == 0) {
                binding.editProfileMaleContainer.isSelected = false
                binding.editProfileMale.isSelected = false
                binding.editProfileFemaleContainer.isSelected = false
                binding.editProfileFemale.isSelected = false
            } else if (it.gender == 1) {
                binding.editProfileMaleContainer.isSelected = true
                binding.editProfileMale.isSelected = true
                if (it.genderModifyEnable) {

                }
                binding.editProfileFemaleContainer.isSelected = false
                binding.editProfileFemale.isSelected = false
            } else if (it.gender == 2) {
                binding.editProfileFemaleContainer.isSelected = true
                binding.editProfileFemale.isSelected = true
                if (it.genderModifyEnable) {

                }
                binding.editProfileMaleContainer.isSelected = false
                binding.editProfileMale.isSelected = false
            }
            binding.titleGender.let {
                val text = it.text
                it.text = TextFormatter.format(text.toString())
            }
            // Re-evaluates the buttons after the whole form has been filled.
            checkModifyEnable()
        }
    }

    /**
     * Requires a non-null mMe, which onCreate ensures by finishing before any listener is
     * attached. The gender and birthday comparison only decides whether selection stats are
     * recorded: male logs stats and an event, female only stats. doModify runs in every case.
     */
    private fun modifyInfo() {
        AppLogger.d(binding.javaClass.simpleName, "start modifyInfo")
        var gender = 0
        if (binding.editProfileMale.isSelected) {
            gender = 1
        } else if (binding.editProfileFemale.isSelected) {
            gender = 2
        }
        val isGenderModify = gender != mMe!!.gender
        val isBirthModify = mBirthdayTimestamp != mMe!!.birth
        if (isGenderModify || isBirthModify) {
            when (gender) {
                1 -> {
                    RegistrationStats.onMaleSelected()
                    EventTracker.instance().logEvent(this, "Registration_Male")
                }
                2 -> {
                    RegistrationStats.onFemaleSelected()
                }
                else -> {}
            }
            doModify()
        } else {
            doModify()
        }
    }

    /**
     * The picker is launched from the permission callback's onDismiss with request code 311, which
     * onActivityResult handles.
     */
    private fun openImagePicker() {
        PermissionHelper.requestPermission(this, object : PermissionCallback {
            override fun onDismiss() {
                MatisseHelper.openImagePicker(this@EditProfileActivity, 311)
            }
        })
    }

    /**
     * Sets clickable, selected and enabled together, so the button's look and its click guard in
     * setConfirmClick always agree.
     */
    private fun TextView.resetEnable(enable: Boolean) {
        if (enable) {
            this.isClickable = true
            this.setSelected(true)
            this.setEnabled(true)
        } else {
            this.isClickable = false
            this.setSelected(false)
            this.setEnabled(false)
        }
    }

    /**
     * Checks isClickable at click time, so a tap on a button that resetEnable turned off does
     * nothing.
     */
    private fun View.setConfirmClick() {
        setOnClickListener {
            if (this.isClickable) {
                modifyInfo()
            }
        }
    }

    /**
     * Finishes right away, without inflating a layout, when no member is cached. The binding must
     * be set before any view access, and dest and progressDialog must be created before later
     * calls such as trySubmit use these lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMe = UserProfileManager.getMember()
        if (mMe == null) {
            finish()
            return
        }
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStatusBar { }
        // Anything other than an explicit personal-edit launch is treated as first registration.
        if (intent.getIntExtra(FROM_TYPE, 0) != FROM_PERSONAL_EDIT) {
            binding.back.visibility = View.GONE
            isFirstRegist = true
        }
        mMe?.let {
            val uid = it.id
            // 初始化一个文件图，存放选择的图片
            val dir = StorageHelper.getInstance().getDir("upload")
            FileUtils.prepareDir(dir)
            // Removes a file left by an earlier session, so only an image produced in this session
            // is uploaded.
            dest = File(dir, "$uid.jpg")
            if (dest.exists()) {
                dest.delete()
            }
            progressDialog = MagaProgressDialog(this)
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.setCancelable(true)
            initBasicView(it)
            initMemberInfo()
            // Fills defaultItems in place for the avatar sheet.
            profileViewModel.requestDefaultIcons(defaultItems)
            checkModifyEnable()
            updateUI()
        }
        if (!isFirstRegist) {
            binding.save.visibility = View.VISIBLE
            binding.done.visibility = View.GONE
        } else {
            binding.done.visibility = View.VISIBLE
            binding.save.visibility = View.GONE
        }
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }

    /**
     * Returning true turns off swipe-back for this screen.
     */
    override fun disableSwipeBack(): Boolean {
        return true
    }

    /**
     * Row 0 is the album option, and default icons fill positions 1 onward. index is incremented
     * before use, so each icon's index equals its sheet position. An icon is shown as selected
     * when its id equals mAvatarId.
     */
    private fun showChooseDefaultIconSheet() {
        AppLogger.d(javaClass.simpleName, "click button edit avatar showChooseDefaultIconSheet ")
        val items = mutableListOf<OptionItem>()
        items.add(OptionItem(getStringRes((R.string.magapp_from_ablum)), R.drawable.ic_choose_ablum, 0))
        var index = 0
        for (item in defaultItems) {
            index++
            var url: String? = null
            item.urlStruct?.aspectLow?.let {
                url = it.firstUrl
            }
            var uri: Uri? = Uri.parse(url)
            val option = OptionItem(
                item.name,
                0,
                index,
                uri, mAvatarId == item.id
            )
            items.add(option)
        }
        val sheetView = BottomSheetView(this)
        sheetView.setTitle(getStringRes((R.string.magapp_choose_avatar_dialog_title)))
        sheetView.addOptions(items)
        sheetView.setOnItemClickListener(object : BottomSheetView.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (position == 0) {
                    AppLogger.d(
                        javaClass.simpleName,
                        "select new Avtar"
                    )
                    openImagePicker()
                } else {
                    AppLogger.d(
                        javaClass.simpleName,
                        "select default one of some Avtar"
                    )
                    // Converts a sheet position back to a list index; position 3 maps to
                    // defaultItems[2]. The bounds check skips any position past the list.
                    val itemPosition = position - 1
                    if (itemPosition < defaultItems.size) {
                        val icon = defaultItems[itemPosition]
                        mAvatarId = icon.id
                        var url: String? = null
                        icon.urlStruct?.aspectLow?.let {
                            url = it.firstUrl
                        }
                        ImageLoader.loadUrl(binding.editProfileAvatar, url)
                    }
                    checkModifyEnable()
                }
            }
        })
        sheetView.show()
    }

    /**
     * Builds a date picker whose range and start date come from the "user_born_config" object in
     * MagaConfig, falling back to 2009, 1920 and 1980. When that object exists, a missing key
     * reads as 0 through optInt instead of the fallback.
     */
    private fun showDatePickDialog() {
        AppLogger.d(javaClass.simpleName, "show select the data dialog")
        var calendarBirth = Calendar.getInstance(TimeZone.getDefault())
        calendarBirth.timeInMillis = mBirthdayTimestamp * 1000
        val calendarMax = Calendar.getInstance(TimeZone.getDefault())
        var config = MagaConfig.config
        if (config != null) {
            // opt returns null for a missing key, and a value that is not a JSONObject is also
            // treated as absent, so the fallback years apply.
            var optConfig = config.opt("user_born_config")
            if (optConfig != null) {
                if (optConfig !is JSONObject) {
                    optConfig = null
                }
            }
            config = optConfig as JSONObject?
        }
        var maxYear = 2009
        var minYear = 1920
        var select = 1980
        if (config != null) {
            maxYear = config.optInt("max_year")
            minYear = config.optInt("min_year")
            select = config.optInt("select")
        }
        // Sets the calendar to 1 January of maxYear at 00:00:00; the trailing 0 fills the seconds.
        // Milliseconds keep the current value, and the truncation below removes them.
        calendarMax[maxYear, 0, 1, 0, 0] = 0
        val calendarMin = Calendar.getInstance(TimeZone.getDefault())
        calendarMin[minYear, 0, 1, 0, 0] = 0
        // Truncates to a whole second and subtracts 1 ms, so the latest selectable day is 31
        // December of the year before maxYear. With the fallback of 2009 that day is 31 December
        // 2008. minTime is exactly 00:00:00 on 1 January of minYear.
        val maxTime = calendarMax.timeInMillis / 1000 * 1000 - 1
        val minTime = calendarMin.timeInMillis / 1000 * 1000
        // A stored birthday inside the range is the start date. Otherwise the picker starts at 1
        // January of select, or at the member's birthFromAge when mMe is present.
        if (mBirthdayTimestamp != 0L && minTime <= mBirthdayTimestamp * 1000 && mBirthdayTimestamp * 1000 <= maxTime) {
            calendarBirth.timeInMillis = mBirthdayTimestamp * 1000
        } else {
            calendarBirth[select, 0, 1, 0, 0] = 0
            mMe?.let {
                calendarBirth.timeInMillis = it.birthFromAge * 1000
            }
        }
        try {
            val dialog = DatePickerDialog(
                this,
                R.style.BirthPickerDialog,
                { datePicker, year, month, dayOfMonth ->
                    AppLogger.d(javaClass.simpleName, "show select the data dialog : $year-$month-$dayOfMonth")
                    // Sets year, month and day and keeps the time of day already in the calendar.
                    // The result is then stored in seconds.
                    calendarBirth[year, month] = dayOfMonth
                    mBirthdayTimestamp = calendarBirth.timeInMillis / 1000
                    if (mBirthdayTimestamp == 0L) {
                        mBirthdayTimestamp = 1
                    }
                    binding.birth.text = BirthFormatter.format(mBirthdayTimestamp)
                    binding.birth.setTextColor(getColorCompat(R.color.magapp_color_text_purple))
                    checkModifyEnable()
                },
                calendarBirth[Calendar.YEAR],
                calendarBirth[Calendar.MONTH],
                calendarBirth[Calendar.DAY_OF_MONTH]
            )
            // Restricts picking to the range minTime through maxTime computed above.
            dialog.datePicker.maxDate = maxTime
            dialog.datePicker.minDate = minTime
            dialog.show()
        } catch (e: Throwable) {
            AppLogger.d(javaClass.simpleName, "show select the data dialog Exception: $e")
        }
    }

    /**
     * Handles only RESULT_OK. Codes 69 and 70 mean a crop has written dest, so it is uploaded; 311
     * is the picker result; 9 reopens the picker; 312 and 71 go to EditBgImageUtils for the cover.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                69 -> trySubmit()
                311 -> {
                    val medias = MatisseHelper.getSelectedMedia(data)
                    if (medias.isNullOrEmpty()) {
                        return
                    }
                    // Only the first selected item is used. An empty or null selection returns
                    // without cropping.
                    val media = medias.first()
                    val file = File(media.path)
                    val src = Uri.fromFile(file)

                    // first try the default crop screen
                    try {
                        // Tries up to three steps in order. Every crop writes to dest, and the
                        // last step copies the original into dest, so trySubmit always uploads
                        // that same file.
                        CropHelper.startCrop(this, src, Uri.fromFile(dest), "\u526a\u88c1\u5934\u50cf")
                    } catch (ignore: Exception) {
                        // then the crop screen started for result
                        try {
                            CropHelper.startCropForResult(this, src, Uri.fromFile(dest), 70)
                        } catch (e: Exception) {
                            //directly use the original picked image
                            org.apache.commons.io.FileUtils.copyFile(file, dest)
                            trySubmit()
                        }
                    }
                }
                9 -> {
                    openImagePicker()
                }
                70 -> trySubmit()
                312 -> EditBgImageUtils.cropPickedImage(
                    data,
                    this
                )
                // After the cover upload, the returned cover id becomes mBgImageId and the buttons
                // are re-evaluated.
                71 -> EditBgImageUtils.trySubmit(this, false) { coverId ->
                    val params = BgImageEvent(file = EditBgImageUtils.bgImage)
                    EditBgImageUtils.loadBgImage(params, binding.editBgImage)
                    mBgImageId = coverId
                    checkModifyEnable()
                }
            }
        }
    }

    /**
     * Shows the progress dialog and uploads dest. On success the JSON "id" becomes mAvatarId
     * (optLong gives 0 when it is missing) before the buttons are re-evaluated and the image at
     * "url" is shown. On failure the dialog is dismissed, the error is logged and mAvatarId is
     * kept.
     */
    private fun trySubmit() {
        progressDialog.show()
        profileViewModel.submitAvatar(dest, {
            progressDialog.dismiss()
            mAvatarId = it.optLong("id")
            checkModifyEnable()
            ImageLoader.loadUrl(binding.editProfileAvatar, it.optString("url"))
        }) {
            it.printStackTrace()
            progressDialog.dismiss()
            logError(this, it)
        }
    }

    /**
     * Reads the member again from UserProfileManager instead of mMe, then loads the avatar and the
     * cover from it.
     */
    private fun updateUI() {
        UserProfileManager.getMember()?.let {
            ImageLoader.loadMember(binding.editProfileAvatar, it)
            val params = BgImageEvent(member = it)
            EditBgImageUtils.loadBgImage(params, binding.editBgImage)
        }
    }

    /**
     * While the back button is hidden, which is first-registration mode, every back-key event is
     * consumed, so the screen can only be left through done.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.back.visibility == View.GONE) {
                true
            } else super.dispatchKeyEvent(event)
        } else super.dispatchKeyEvent(event)
    }
}
