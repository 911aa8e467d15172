/*
 * Runs a one-time profile prompt that asks for gender first and then an age bracket, and closes
 * with no transition once both pages have been shown. Two flags, seeded from the launching intent,
 * track which pages have already appeared. The activity writes those flags through
 * UserInfoSelectorManager so they persist, and it stores the picked values there in memory. Every
 * page display and click is reported through AppCommonReport with the advertising and Android IDs
 * attached. checkShowAgeState and recordShownAgeFinish decide whether a tap moves on to the age
 * page or closes the screen.
 */
package com.garnenix.us.maga.analytic.ui

import android.app.ContextProvider
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.core.view.isVisible
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.GooglePlayServiceIdManager
import com.garnenix.us.maga.app.BaseMagaActivity
import com.garnenix.us.maga.databinding.DialogSelectAgeExShortBinding
import com.garnenix.us.maga.getStringRes
import unnamed.AppLogger
import unnamed.DeviceIdProvider
import unnamed.EventLogger
import unnamed.StatusBarHelper
import unnamed.UserProfileEvents

class UserInfoAnalyticActivity : BaseMagaActivity() {



    /**
     * True once the age page has been shown or recorded as shown, either in this run or earlier.
     * When both this and isShownGender are true, the next step closes the screen.
     */
    private var isShownAge = false
    private var isShownGender = false

    lateinit var binding: DialogSelectAgeExShortBinding

    /**
     * Page state is read from view visibility instead of a separate field, so recordClick always
     * tags a click with whichever container is visible at that moment.
     */
    val isAgePage get() = binding.ageContainer.isVisible
    val isGenderPage get() = binding.genderContainer.isVisible


    /**
     * Called after a gender pick or a skip. In practice isShownGender is already true here because
     * onCreate sets it, so this either closes the screen (age already shown) or switches the view
     * to the age page.
     */
    private fun checkShowAgeState() {
        if(isShownGender && isShownAge) {
            // 直接结束
            recordShownAgeFinish()
        } else if(!isShownAge) {
            binding.genderContainer.isVisible = false
            binding.ageContainer.isVisible = true
            binding.title.text = getStringRes(com.garnenix.us.maga.R.string.age2)
            binding.des.text = getStringRes(com.garnenix.us.maga.R.string.user_age_hint)
            // The age flag is marked before the exposure is reported, so a skip on the age page
            // then falls into the finish branch.
            recordShownAge()
            recordShowAgeState()
        }
    }





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getColor(int) on Context is only available from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StatusBarHelper.setStatusBarColor(this, getColor(com.garnenix.us.maga.R.color.white))
        }

        binding = DialogSelectAgeExShortBinding.inflate(layoutInflater)
        setContentView(binding.root)

        StatusBarHelper.applyStatusBar(this)


        // 是否显示性别
        isShownGender = intent?.extras?.getBoolean("is_show_gender") ?: false

        // 是否显示年龄
        isShownAge = intent?.extras?.getBoolean("is_show_age") ?: false

        // Both pages were shown earlier, so close at once with no animation.
        if(isShownGender && isShownAge) {
            // 直接结束
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        } else if(!isShownGender) {
            binding.ageContainer.isVisible = false
            AppCommonReport.reportEvent("expose", "userprofile", "gender_page", null)
            binding.des.text = getStringRes(com.garnenix.us.maga.R.string.user_gender_hint)
        } else if(!isShownAge) {
            binding.genderContainer.isVisible = false
            binding.ageContainer.isVisible = true
            binding.title.text = getStringRes(com.garnenix.us.maga.R.string.age2)
            binding.des.text = getStringRes(com.garnenix.us.maga.R.string.user_age_hint)
            recordShowAgeState()
        }


        // A skip is reported with age 0 and gender 0 on whichever page is visible, then moves to
        // the next step the same way a gender pick does.
        binding.skip.setOnClickListener {
            mutableMapOf<String, Any>().apply {
                put("click_type", "click_skip")
                put("age", 0)
                put("gender", 0)
            }.also { recordClick(it) }
            checkShowAgeState()
        }


        // The gender flag is saved as soon as the gender page is displayed, not when a choice is
        // made. When only age remains, showing the age page marks age the same way.
        if(!isShownGender) {
            isShownGender = true
            UserInfoSelectorManager.recordSelected("is_show_gender", true)
        } else if(isShownGender && !isShownAge) {
            recordShownAge()
        }





        // Age codes do not follow bracket order: 1 means under 18, 5 through 8 cover 18 to 60, and
        // 4 means over 60. checkAndReportManAbove18 treats any code above 1 as adult.
        binding.age18.setOnClickListener { // 18岁以下
            reportClickAction("age", 1)
            UserProfileEvents.reportAgeUnder18()
            recordShownAgeFinish()
            UserInfoSelectorManager.selectedAge = 1
        }
        // selectedAge is set before recordShownAgeFinish here, so checkAndReportManAbove18 sees 5.
        // For example, with selectedGender 1 this reports the man-above-18 event.
        binding.age24.setOnClickListener { // 18~24岁
            reportClickAction("age", 5)
            UserProfileEvents.reportAge18To24()
            UserInfoSelectorManager.selectedAge = 5
            recordShownAgeFinish()
        }
        binding.age2534.setOnClickListener { // 25~34岁
            reportClickAction("age", 6)
            UserProfileEvents.reportAge25To34()
            UserInfoSelectorManager.selectedAge = 6
            recordShownAgeFinish()
        }
        binding.age3544.setOnClickListener { // 35~44岁
            reportClickAction("age", 7)
            UserProfileEvents.reportAge35To44()
            UserInfoSelectorManager.selectedAge = 7
            recordShownAgeFinish()
        }
        binding.age4560.setOnClickListener { // 45~60岁
            reportClickAction("age", 8)
            UserProfileEvents.reportAge45To60()
            UserInfoSelectorManager.selectedAge = 8
            recordShownAgeFinish()
        }
        binding.age60More.setOnClickListener {// 60岁以上
            reportClickAction("age", 4)
            UserProfileEvents.reportAgeOver60()
            UserInfoSelectorManager.selectedAge = 4
            recordShownAgeFinish()
        }

        // The icon and the label for each gender go to the same handler.
        binding.genderManImg.setOnClickListener { // 男
            onSelectMan()
        }
        binding.genderMan.setOnClickListener { // 男
            onSelectMan()
        }
        binding.genderWomenImg.setOnClickListener { // 女
            onSelectWomen()
        }

        binding.genderWomen.setOnClickListener { // 女
            onSelectWomen()
        }
    }


    override fun onStop() {
        super.onStop()

        AppLogger.release()
    }



    /**
     * Shared ending for every age choice: save the age flag, report the male-adult event when it
     * applies, then close with no animation.
     */
    private fun recordShownAgeFinish() {
        recordShownAge()

        // 激活的时候判断触发动作
        checkAndReportManAbove18()

        finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    private fun recordShownAge() {
        isShownAge = true
        UserInfoSelectorManager.recordSelected("is_show_age", true)
    }

    /**
     * The click is reported before checkShowAgeState switches pages, so it is tagged gender_page.
     */
    private fun onSelectMan() {
        reportClickAction("gender", 1)
        UserProfileEvents.reportMale()
        EventLogger.getInstance().logEvent(this, "Registration_Male")

        checkShowAgeState()

        UserInfoSelectorManager.selectedGender = 1
    }

    private fun onSelectWomen() {
        reportClickAction("gender", 2)
        UserProfileEvents.reportFemale()

        checkShowAgeState()

        UserInfoSelectorManager.selectedGender = 2
    }

    private fun recordShowAgeState() {
        mutableMapOf<String, Any>().also { map ->
            getDeviceId(map)
            AppCommonReport.reportEvent("expose", "userprofile", "age_page", map)
        }
    }

    /**
     * For example, gender 1 with age 6 reports the event, while age 1 (under 18) or the default -1
     * does not.
     */
    private fun checkAndReportManAbove18() {
        if(UserInfoSelectorManager.selectedGender == 1 && UserInfoSelectorManager.selectedAge > 1) {
            // 满足年龄段要求
            UserProfileEvents.reportManAbove18()
        }
    }

    /**
     * Starts from a click_submit map that already has the device IDs, then adds one entry, for
     * example "gender" to 2.
     */
    private fun reportClickAction(actionName: String, value: Int) {
        createClickData().let { map ->
            map[actionName] = value

            recordClick(map)
        }
    }

    /**
     * If neither container is visible, the click still counts as gender_page.
     */
    private fun recordClick(data: MutableMap<String, Any>?) {
        val pageName = if(isAgePage) {
            "age_page"
        } else if(isGenderPage) {
            "gender_page"
        } else {
            "gender_page"
        }

        // createClickData already added the IDs. Running this again only rewrites the same keys.
        getDeviceId(data)

        AppCommonReport.reportEvent("click", "userprofile", pageName, data)
    }

    /**
     * Each ID is added only when it is non-empty, so the map can end up with neither, one, or both
     * keys. A null map is left alone.
     */
    private fun getDeviceId(data: MutableMap<String, Any>?) {
        if(data == null) {
            return
        }
        GooglePlayServiceIdManager.advertisingId.also { adId ->
            if(!TextUtils.isEmpty(adId)) {
                data["gps_adid"] = adId
            }
        }

        // androidId
        DeviceIdProvider.getInstance().getAndroidId(ContextProvider.get())?.also { androidId ->
            if(!TextUtils.isEmpty(androidId)) {
                data["android_id"] = androidId
            }
        }
    }

    private fun createClickData(): MutableMap<String, Any> =
         mutableMapOf<String, Any>().apply {
             put("click_type", "click_submit")

        getDeviceId(this)
      }



}
