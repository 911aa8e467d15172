package unnamed

/**
 * Posted when the gender and age picker (UserInfoAnalyticActivity) came back, so the home feed loads.
 */
class UpdatedUserGender
