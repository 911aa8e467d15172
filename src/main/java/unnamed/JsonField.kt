package unnamed

/**
 * The JSON key of a field, with the other keys that the same value may arrive under.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class JsonField(val value: String, val alternate: Array<String> = [])
