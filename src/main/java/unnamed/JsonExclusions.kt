package unnamed

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose

/**
 * Makes Gson honour the app's JSON exclusions: ExcludeField leaves a field out, and Expose
 * leaves it out on each side whose flag is false.
 */
object JsonExclusions {

    private class Skip(private val serialize: Boolean) : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes): Boolean {
            if (f.getAnnotation(ExcludeField::class.java) != null) return true
            val expose = f.getAnnotation(Expose::class.java) ?: return false
            return if (serialize) !expose.serialize else !expose.deserialize
        }

        override fun shouldSkipClass(clazz: Class<*>): Boolean = false
    }

    /**
     * Sets the two exclusion strategies on builder and returns it.
     */
    fun applyTo(builder: GsonBuilder): GsonBuilder = builder
        .addSerializationExclusionStrategy(Skip(true))
        .addDeserializationExclusionStrategy(Skip(false))
}
