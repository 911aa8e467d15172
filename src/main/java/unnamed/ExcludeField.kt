package unnamed

/**
 * A field that JSON leaves out both ways; JsonFieldNaming skips it.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeField
