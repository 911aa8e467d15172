package unnamed

/**
 * Matches one character at a time, so "a-b c" becomes "a_b_c".
 */
internal val UNSAFE_CHARS: Regex = Regex("[^\\p{L}\\p{Digit}]")

/**
 * Sanitizes [name] by replacing every *unsafe character* with an underscore(`_`).
 *
 * An *unsafe character* is any character that is not a letter or digit (a-z, A-Z, 0-9, and unicode equivalents).
 */
fun sanitize(name: String): String = UNSAFE_CHARS.replace(name, "_")
