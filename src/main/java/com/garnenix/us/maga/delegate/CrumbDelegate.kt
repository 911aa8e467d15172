package com.garnenix.us.maga.delegate

import android.app.Activity
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.UiUtils
import com.garnenix.us.maga.UserProfileManager
import com.garnenix.us.maga.api.entity.MyProfileData
import com.garnenix.us.maga.storage.AppDatabase
import com.garnenix.us.maga.ui.tabs.Tab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import unnamed.TabItem

/**
 * The red dots ("crumbs") of the app: unread notifications (likes, comments, new followers) and
 * chat messages, an incomplete profile, a password not yet set, and a new version.
 */
object CrumbDelegate {

    private const val KEY_PROFILE_EDIT_MID = "key_crumb_profile_edit_mid"
    private const val KEY_HAS_PWD_MID = "key_crumb_has_pwd_mid"

    var likeUnread = 0
    var commentUnread = 0
    var followUnread = 0

    private var chatUnread = 0
    private var upgradeRed = 0
    private var profileIncomplete = false
    private var hasPassword = true

    /** The phone number (else the e-mail) the account is bound to, from the last profile. */
    var bindAccount: String? = null
        private set

    private fun prefs() = UiUtils.getPreferences(MagaSharedPreferences.Usage)

    /** Takes the crumbs that the user's profile carries. */
    fun applyProfile(data: MyProfileData) {
        profileIncomplete = data.profileIncomplete
        hasPassword = data.accountInfo?.hasPwd == 1
        bindAccount = data.accountInfo?.phoneNumber?.takeIf { it.isNotEmpty() } ?: data.accountInfo?.emailNumber
    }

    /** Shown while the profile is incomplete, until this user has opened the profile editor. */
    fun isProfileEditRedShow(): Boolean =
        profileIncomplete && prefs().getLong(KEY_PROFILE_EDIT_MID, 0L) != UserProfileManager.currentUserId

    fun persistProfileEditMid() {
        prefs().edit().putLong(KEY_PROFILE_EDIT_MID, UserProfileManager.currentUserId).apply()
    }

    /** Shown while the account has no password, until this user has opened the password screen. */
    fun isNeedPasswordSet(): Boolean =
        !hasPassword && prefs().getLong(KEY_HAS_PWD_MID, 0L) != UserProfileManager.currentUserId

    fun persistHasPwdFlag() {
        prefs().edit().putLong(KEY_HAS_PWD_MID, UserProfileManager.currentUserId).apply()
    }

    /** The security center row of the me tab. */
    fun shouldShowMeTabRed(): Boolean = isNeedPasswordSet()

    /** The dot on the me tab of the bottom bar. */
    fun shouldShowAnyRed(): Boolean = isProfileEditRedShow() || shouldShowMeTabRed() || isUpgradeRedShow()

    fun refreshUpgradeRed() {
        upgradeRed = 1
    }

    fun getUpgradeRed(): Int = upgradeRed

    fun isUpgradeRedShow(): Boolean = upgradeRed > 0

    fun clearUpgradeRed() {
        upgradeRed = 0
    }

    /** Sets the me tab's dot of the main screen from the crumbs. */
    fun checkProfileRed(activity: Activity?, scope: CoroutineScope?) {
        (activity as? MainActivity)?.updateMeTabRedDot(shouldShowAnyRed())
    }

    fun hasSessionUnread(): Boolean = likeUnread + commentUnread + followUnread > 0

    fun hasChatUnread(): Boolean = chatUnread > 0

    fun getChatUnreadCount(): Int = chatUnread

    fun getTotalUnread(): Int = likeUnread + commentUnread + followUnread + chatUnread

    /**
     * Counts the unread chat messages of the user's sessions again; with notify, the message tab's
     * badge is then redrawn (TabItem 4 at position 1000).
     */
    fun refreshSessionUnread(notify: Boolean, scope: CoroutineScope? = null) {
        (scope ?: GlobalScope).launch(Dispatchers.IO) {
            try {
                chatUnread = AppDatabase.getInstance().messageDao().getUnreadCount(UserProfileManager.currentUserId)
            } catch (t: Throwable) {
                Logger.error("CrumbDelegate", t)
            }
            if (notify) {
                EventBus.getDefault().post(TabItem(4, Tab.TabId.TabMessage, null).apply { position = 1000 })
            }
        }
    }

    /** Forgets every crumb of the user who logged out. */
    fun clearState() {
        likeUnread = 0
        commentUnread = 0
        followUnread = 0
        chatUnread = 0
        profileIncomplete = false
        hasPassword = true
        bindAccount = null
    }
}
