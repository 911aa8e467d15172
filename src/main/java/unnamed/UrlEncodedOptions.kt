package unnamed

import io.ktor.http.UrlEncodingOption

/**
 * Parameter values that also carry the URL encoding option to apply.
 */
interface UrlEncodedOptions : ParameterValues {
    /**
     * URL encoding option of these values.
     */
    val encodingOption: UrlEncodingOption

}
