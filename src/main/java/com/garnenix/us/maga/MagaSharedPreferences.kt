/*
 * Names the preference stores; UiUtils.getPreferences passes each constant's name to
 * PreferenceStore to pick its store.
 */
package com.garnenix.us.maga

enum class MagaSharedPreferences {
    Config,
    Usage,
    Debug,
    TimeDown,
    Splash,
    ABTest,
    CollectImg,
    HotImg,
    Epic,
    CommentLikeAnim,
    Feed,
    SearchHistory,
    HasReportReflux,
    Days,
    ADConfig,
    LoginGuide,
    ABRrefresh,
    SlideGuide,
    Common,
    PostHistory,
    ;
}
