package unnamed

/**
 * Told of the link typed in PublishInputLinkDialog when it closes: null when it was not confirmed.
 */
interface InputLinkCallback {
    fun onInput(text: String?)
}
