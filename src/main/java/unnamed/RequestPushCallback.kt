package unnamed

/**
 * Hears the answer to the notification permission request made by ActivityRequestPush.
 */
interface RequestPushCallback {
    fun onGranted()
    fun onDenied()
}
