/*
 * Holds a header parameter's name and value and compares them case-insensitively.
 */
package unnamed

import java.util.Locale

class HeaderValueParam(
    val name: String,
    val value: String
) {
    fun getParamName(): String {
        return name
    }

    fun getParamValue(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        return if (other is HeaderValueParam) {
            other.name.equals(name, true) && other.value.equals(value, true)
        } else false
    }

    override fun hashCode(): Int {
        // Both parts are lowercased, so pairs differing only in case hash alike; the += makes the
        // result 32·hash(name)+hash(value).
        var result = name.lowercase(Locale.ROOT).hashCode()
        result += 31 * result + value.lowercase(Locale.ROOT).hashCode()
        return result
    }

    override fun toString(): String {
        return "HeaderValueParam(name=$name, value=$value)"
    }
}
