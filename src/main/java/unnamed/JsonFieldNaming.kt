package unnamed

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import java.lang.reflect.Field

/**
 * Makes Gson read the app's JSON annotations: JsonField gives a field's key and its alternate keys,
 * ExcludeField leaves a field out, and Expose (under its several names) leaves it out on each side
 * whose flag is false. Gson's own SerializedName still wins over JsonField.
 */
object JsonFieldNaming : FieldNamingStrategy {

    override fun translateName(f: Field): String =
        f.getAnnotation(JsonField::class.java)?.value ?: FieldNamingPolicy.IDENTITY.translateName(f)

    override fun alternateNames(f: Field): List<String> =
        f.getAnnotation(JsonField::class.java)?.alternate?.toList() ?: emptyList()

    private class Skip(private val serialize: Boolean) : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes): Boolean {
            if (f.getAnnotation(ExcludeField::class.java) != null) return true
            val expose = f.getAnnotation(Expose::class.java) ?: return false
            return if (serialize) !expose.serialize else !expose.deserialize
        }

        override fun shouldSkipClass(clazz: Class<*>): Boolean = false
    }

    /**
     * Sets the naming and the two exclusion strategies on builder and returns it.
     */
    fun applyTo(builder: GsonBuilder): GsonBuilder = builder
        .setFieldNamingStrategy(this)
        .addSerializationExclusionStrategy(Skip(true))
        .addDeserializationExclusionStrategy(Skip(false))
}
