package unnamed

/**
 * Puts a service interface on another base address than the API host (MagaHttpEngine.resolveHostFor).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceHost(val hostAddress: String)
