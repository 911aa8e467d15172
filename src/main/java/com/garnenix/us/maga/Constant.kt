package com.garnenix.us.maga

/**
 * Intent extra keys and values that tell a profile page where it was opened from.
 */
object Constant {
    const val KEY_REFERRER_ENTER_FROM = "referrer_enter_from"
    const val ENTER_FROM_MEMBER_SELF = "member_self"
    const val KEY_TAB_SOURCE = "tab_source"
    const val TAB_MY = "my"
}
