package unnamed

/**
 * The process-wide network set-up that MagaHttpEngine.init runs once before the first request.
 * The client needs none beyond what MagaHttpEngine builds itself, so nothing is set here.
 */
object NetworkSetup {
    fun prepare() {
    }
}
