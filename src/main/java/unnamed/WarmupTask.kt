package unnamed

/** On the way back to the foreground: renews the resolved API hosts before the first requests. */
object WarmupTask {
    @JvmStatic
    fun start() {
        NetworkRequester.instance().refresh(NetworkRequester.REFRESH_ALL)
    }
}
