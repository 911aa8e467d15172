/*
 * Decides whether the profile prompt still needs to appear, using two booleans saved in the
 * "Config" preferences, and launches UserInfoAnalyticActivity with those flags as extras. The
 * activity writes the flags back through recordSelected and stores the picked age and gender in
 * this object's fields for the life of the process. checkShow reads the flags and starts the
 * activity on an IO coroutine, while shouldShowUserInfo runs the same test synchronously.
 */
package com.garnenix.us.maga.analytic.ui

import android.app.Activity
import android.app.ContextProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UserInfoSelectorManager {

    /**
     * -1 means nothing has been picked yet. hasSelectedAge and hasSelectedGender compare against
     * these values.
     */
    val defaultAge = -1
    val defaultGender = -1

    /**
     * 选择的年龄
     */
    var selectedAge = defaultAge
    /**
     * 选择的性别
     */
    var selectedGender = defaultGender

    /**
     * 检查显示结果，开始显示界面
     */
    fun checkShow(activity: Activity?, call: (Boolean) -> Unit) {
        // The preference reads, the activity start and the callback all run on an IO dispatcher
        // thread, not the caller's. When activity is null, call is never invoked.
        GlobalScope.launch(Dispatchers.IO) {
            val isShownGender = getPreferences().getBoolean("is_show_gender", false)

            val isShownAge = getPreferences().getBoolean("is_show_age", false)

            if(activity != null) {
                var result = false
                // The prompt starts when either flag is false. For example, gender true and age
                // false passes both flags, so the activity opens straight on the age page.
                if(!activity.isFinishing && (!isShownGender || !isShownAge)) {
                    result = true

                    val requestCode = getRequestCode()

                    val intent = Intent(activity, UserInfoAnalyticActivity::class.java)
                    intent.putExtra("is_show_gender", isShownGender)
                    intent.putExtra("is_show_age", isShownAge)
                    // The startActivityForResult overload that takes an options Bundle needs API
                    // 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        activity.startActivityForResult(intent, requestCode, null)
                    } else {
                        activity.startActivityForResult(intent, requestCode)
                    }

                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(0, 0)
                }
                call(result)
            }
        }
    }

    /**
     * Same condition as checkShow, but it only returns the answer and reads preferences on the
     * calling thread.
     */
    fun shouldShowUserInfo(activity: Activity?): Boolean {
        // 是否显示了性别
        val isShownGender = getPreferences().getBoolean("is_show_gender", false)

        // 是否显示了年龄
        val isShownAge = getPreferences().getBoolean("is_show_age", false)

        if(activity != null && !activity.isFinishing && (!isShownGender || !isShownAge)) {
            return true
        }

        return false
    }

    fun hasSelectedAge() = selectedAge != defaultAge

    fun hasSelectedGender() = selectedGender != defaultGender

    private const val requestCode = 1001

    fun getRequestCode(): Int {
        return requestCode
    }

    fun getPreferences(): SharedPreferences {
        return ContextProvider.get().getSharedPreferences("Config", Context.MODE_PRIVATE)
    }

    /**
     * The write runs in a launched coroutine, so a read made right after this call returns may
     * still see the old value. A null or empty name writes nothing.
     */
    fun recordSelected(name: String?, value: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            if(!TextUtils.isEmpty(name)) {
                getPreferences().edit().putBoolean(name, value).apply()
            }
        }
    }

}
