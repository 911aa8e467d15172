/*
 * Keeps the signed-in member in memory and mirrors it as JSON in the usage preferences, plus
 * account details held only in memory. saveMember sets the field and writes the JSON; getMember
 * reloads from preferences when the field is empty, accepting the stored member only when its id
 * is positive; clearProfile drops both copies. currentUserId, currentName and isRegularUser all go
 * through getMember, so they trigger that lazy reload. profileData is filled only by
 * setProfileData and is what the phone and password checks read.
 */
package com.garnenix.us.maga

import android.app.ContextProvider
import android.content.SharedPreferences
import android.text.TextUtils
import cn.melbezo.frodo.social.SocialPlatform
import com.google.firebase.auth.FirebaseAuth
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.MyProfileData
import com.solvevio.json.JsonUtil
import unnamed.FacebookLoginPlatform
import unnamed.GoogleLoginHandler
import unnamed.Logger
import unnamed.SocialRegistry

/**
 * 负责用户profile信息的更新和查询
 */
object UserProfileManager {
    /**
     * Preference key holding the member JSON; written by saveMember, read by getMember and removed
     * by clearProfile.
     */
    private const val KEY_XC_PROFILE = "key_xc_profile"

    /**
     * In-memory copy of the member, guarded by the object's monitor in the synchronized methods.
     */
    private var member: Member? = null
    private var profileData: MyProfileData? = null

    /**
     * The "Usage" preferences (feed position, refresh times, report times).
     */
    @JvmStatic
    fun getUsagePrefs(): SharedPreferences = UiUtils.getPreferences(MagaSharedPreferences.Usage)

    /**
     * Falls back to 0 when no member is cached or stored.
     */
    @JvmStatic
    val currentUserId: Long
        get() = getMember()?.id ?: 0L

    @JvmStatic
    val currentName: String
        get() {
            val memberName = getMember()?.name
            // TextUtils.isEmpty covers both null and the empty string, so the non-null assertion
            // only runs on a non-empty name.
            return if (TextUtils.isEmpty(memberName)) "" else memberName!!
        }

    fun getPhoneNumber(): String? {
        return profileData?.accountInfo?.phoneNumber

    }

    /**
     * Yields null when the key is missing, the stored text is empty, or parsing throws.
     */
    fun <T> loadJsonFromPrefs(key: String, cls: Class<T>): T? {
        try {
            val string = getPref().getString(key, null)
            if (!TextUtils.isEmpty(string)) {
                return JsonUtil.fromJson(string, cls)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    private fun getPref(): SharedPreferences {
        return UiUtils.getPreferences(MagaSharedPreferences.Usage)
    }

    @Synchronized
    fun saveMember(member: Member) {
        this.member = member
        Logger.log("MamaUsage", JsonUtil.toJson(this.member))
        getPref().edit().putString(KEY_XC_PROFILE, JsonUtil.toJson(this.member)).apply()
    }

    @Synchronized
    fun getMember(): Member? {
        if (member == null) {
            val localMember = loadJsonFromPrefs(KEY_XC_PROFILE, Member::class.java)
            // A stored member without a positive id is ignored, leaving member null so the next
            // call reads preferences again.
            if (localMember?.id != null && localMember.id > 0) {
                member = localMember
                Logger.log("MamaUsage", JsonUtil.toJson(this.member))
            } else {
                Logger.log("MamaUsage", JsonUtil.toJson(this.member))
            }
        }
        return member
    }

    fun isRegularUser(): Boolean {
        // True only for a member whose gender is neither 1 nor 2; false when there is no member.
        return getMember()?.let { it.gender != 1 && it.gender != 2 } == true
    }

    @Synchronized
    fun clearProfile() {
        member = null
        Logger.log("MamaUsage", "clearProfile")
        getPref().edit().remove(KEY_XC_PROFILE).apply()
    }

    fun setProfileData(profileData: MyProfileData?) {
        this.profileData = profileData
    }

    fun setPhoneNumber(phoneNumber: String?) {
        // Does nothing until setProfileData has supplied data that has accountInfo.
        profileData?.accountInfo?.phoneNumber = phoneNumber
    }

    fun isHttpsAllowed(): Boolean {
        // The HTTPS flag reads as false until setHttpsAllowed has stored a value.
        return getPref().getBoolean("key_allow_Https", false)
    }

    fun setHttpsAllowed(flag: Boolean) {
        getPref().edit().putBoolean("key_allow_Https", flag).apply()
    }

    fun hasPhoneNumber(): Boolean {
        return profileData?.accountInfo?.phoneNumber?.length?.let { it > 0 } ?: false
    }

    fun hasPassword(): Boolean {
        return profileData?.accountInfo?.hasPwd == 1
    }
    /**
     * Logs out of Facebook and Google when those platforms are registered, then out of Firebase;
     * the stored member is left untouched, which is clearProfile's job.
     */
    fun signOutAll() {
        try {
            (SocialRegistry.getPlatform(SocialPlatform.Facebook) as FacebookLoginPlatform?)?.logout(ContextProvider.get())
            (SocialRegistry.getPlatform(SocialPlatform.Google) as GoogleLoginHandler?)?.signOut(ContextProvider.get())
            FirebaseAuth.getInstance().signOut()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
