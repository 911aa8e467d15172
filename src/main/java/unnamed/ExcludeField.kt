package unnamed

/**
 * A field that JSON leaves out both ways; JsonExclusions skips it.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeField
