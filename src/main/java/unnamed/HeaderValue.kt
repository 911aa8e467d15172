/*
 * q holds the "q" parameter when it parses within 0..1, and null otherwise.
 */
package unnamed

data class HeaderValue(val value: String, val params: List<HeaderValueParam>) {

    val q = params.find { it.name == "q" }?.let {
        NumberParser.parseDouble(it.value).takeIf { v -> v in 0.0..1.0 }
    }
}
